package material.button.helper;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * The button's background from API 21: a ripple over the inset fill-and-stroke layer, masked by a
 * shape of the same corners.
 */
@TargetApi(21)
class MaterialButtonBackgroundDrawable extends RippleDrawable {

    /**
     * The mask gives the ripple the same corners as the fill. RippleDrawable only exists from API
     * 21, so callers must check the version first.
     */
    MaterialButtonBackgroundDrawable(ColorStateList color, InsetDrawable content, Drawable mask) {
        super(color, content, mask);
    }
}
