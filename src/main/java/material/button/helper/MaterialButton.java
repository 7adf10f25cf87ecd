package material.button.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.R;

/**
 * Button whose background (fill, stroke, ripple and insets) is built by MaterialButtonHelper from
 * the MaterialButton attributes.
 */
public class MaterialButton extends AppCompatButton {
    private final MaterialButtonHelper materialButtonHelper;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        // Defaults to the theme's materialButtonStyle, so a style set there applies when the
        // layout gives none.
        this(context, attrs, R.attr.materialButtonStyle);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default style resource is 0, so values come only from the XML attributes and the
        // theme's style attribute.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton, defStyleAttr, 0);
        materialButtonHelper = new MaterialButtonHelper(this);
        // The helper has to read every value it needs here, because the array is recycled on the
        // next line.
        materialButtonHelper.loadFromAttributes(attributes);
        attributes.recycle();
    }

    /**
     * Installs the background the helper built, bypassing any override of setBackgroundDrawable.
     */
    void setInternalBackground(Drawable background) {
        // Package-private so the helper in this package can install the background.
        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The arguments are height first, then width.
        super.onLayout(changed, left, top, right, bottom);
        // The ripple mask follows the button's size, inside the insets.
        materialButtonHelper.setRippleBounds(bottom - top, right - left);
    }
}
