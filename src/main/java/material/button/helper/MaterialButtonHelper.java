/*
 * Builds and updates the background of a MaterialButton from its styled values: insets, corner
 * radius, stroke width and color, background tint and ripple color. loadFromAttributes runs first:
 * it reads the values, builds the background for the running API level and widens the padding by
 * the insets. On API 21 and above the background is a ripple around an inset layer holding a white
 * fill shape and a transparent stroke shape; below 21 it is an inset layer of a tinted fill and a
 * ripple-colored shape, and the stroke is painted by drawStroke with strokePaint. Each setter
 * stores its value, then adjusts the built drawables in place or rebuilds or invalidates.
 */
package material.button.helper;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.ViewUtils;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.ripple.RippleUtils;

class MaterialButtonHelper {
    /**
     * Fixed once per process; it picks which background is built and which drawables the setters
     * touch.
     */
    private static final boolean isLollipop = Build.VERSION.SDK_INT >= 21;
    /**
     * Used only by drawStroke; its width and color follow strokeWidth and strokeColor through the
     * setters.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * bounds and strokeBounds are reused by every drawStroke call.
     */
    private final Rect bounds = new Rect();
    private final RectF strokeBounds = new RectF();
    private final MaterialButton button;
    /**
     * The pre-Lollipop fields stay null on API 21 and above, and the lollipop fields stay null
     * below it, so setters check for null before using them.
     */
    private GradientDrawable preLollipopShape;
    private Drawable preLollipopBackground;
    private GradientDrawable preLollipopRippleShape;
    private Drawable preLollipopRippleBackground;
    private GradientDrawable lollipopShape;
    private GradientDrawable lollipopStrokeShape;
    private GradientDrawable lollipopRippleShape;
    private int insetTop;
    private int insetBottom;
    private int insetLeft;
    private int insetRight;
    private int cornerRadius;
    private int strokeWidth;
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList backgroundTint;
    private ColorStateList strokeColor;
    private ColorStateList rippleColor;
    private boolean tintApplied = false;

    public MaterialButtonHelper(MaterialButton button) {
        this.button = button;
    }

    /**
     * Both layers are white shapes whose shown color comes from their tint lists, so a new
     * backgroundTint or rippleColor only needs a new tint. DrawableCompat wraps them so tinting
     * works below API 21, and the whole stack is inset.
     */
    private Drawable createPreLollipopBackground() {
        preLollipopShape = new GradientDrawable();
        preLollipopShape.setCornerRadius(cornerRadius + 0.00001F);
        preLollipopShape.setColor(Color.WHITE);
        preLollipopBackground = DrawableCompat.wrap(preLollipopShape);
        DrawableCompat.setTintList(preLollipopBackground, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(preLollipopBackground, backgroundTintMode);
        }
        preLollipopRippleShape = new GradientDrawable();
        preLollipopRippleShape.setCornerRadius(cornerRadius + 0.00001F);
        preLollipopRippleShape.setColor(Color.WHITE);
        preLollipopRippleBackground = DrawableCompat.wrap(preLollipopRippleShape);
        DrawableCompat.setTintList(preLollipopRippleBackground, rippleColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                preLollipopBackground,
                preLollipopRippleBackground
        });
        return insetDrawable(layerDrawable);
    }

    /**
     * The fill is layer 0 and the stroke layer 1 of one LayerDrawable, inset together and passed
     * with the ripple color and lollipopRippleShape to MaterialButtonBackgroundDrawable;
     * getFillShape and getStrokeShape rely on exactly this nesting.
     */
    @TargetApi(21)
    private Drawable createLollipopBackground() {
        lollipopShape = new GradientDrawable();
        lollipopShape.setCornerRadius(cornerRadius + 0.00001F);
        lollipopShape.setColor(Color.WHITE);
        applyLollipopTint();

        lollipopStrokeShape = new GradientDrawable();
        lollipopStrokeShape.setCornerRadius(cornerRadius + 0.00001F);
        lollipopStrokeShape.setColor(Color.TRANSPARENT);
        lollipopStrokeShape.setStroke(strokeWidth, strokeColor);
        InsetDrawable backgroundInsetDrawable =  insetDrawable(new LayerDrawable(new Drawable[]{
                lollipopShape,
                lollipopStrokeShape
        }));

        lollipopRippleShape = new GradientDrawable();
        lollipopRippleShape.setCornerRadius(cornerRadius + 0.00001F);
        lollipopRippleShape.setColor(Color.WHITE);
        return new MaterialButtonBackgroundDrawable(RippleUtils.convertToRippleDrawableColor(rippleColor), backgroundInsetDrawable, lollipopRippleShape);
    }

    /**
     * Walks the live background along the nesting from createLollipopBackground: RippleDrawable
     * layer 0, its InsetDrawable, the inner LayerDrawable, then layer 0; null below API 21 or with
     * no background.
     */
    private GradientDrawable getFillShape() {
        if (!isLollipop || button.getBackground() == null) {
            return null;
        }
        return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0);
    }

    /**
     * Same path as getFillShape but takes layer 1, the stroke.
     */
    private GradientDrawable getStrokeShape() {
        if (!isLollipop || button.getBackground() == null) {
            return null;
        }
        return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1);
    }

    /**
     * On API 21 and above the background is rebuilt only if it was built before, so a setter
     * called before loadFromAttributes just changes the field; below 21 the stroke is no layer, so
     * invalidating makes drawStroke repaint with the new paint.
     */
    private void refreshBackground() {
        if (isLollipop && lollipopStrokeShape != null) {
            button.setInternalBackground(createLollipopBackground());
        } else if (!isLollipop) {
            button.invalidate();
        }
    }

    /**
     * Does nothing until lollipopShape exists; a null mode leaves the shape's tint mode as it was.
     */
    private void applyLollipopTint() {
        if (lollipopShape != null) {
            DrawableCompat.setTintList(lollipopShape, backgroundTint);
            if (backgroundTintMode != null) {
                DrawableCompat.setTintMode(lollipopShape, backgroundTintMode);
            }
        }
    }

    /**
     * Every background built here is inset by the four values read in loadFromAttributes.
     */
    private InsetDrawable insetDrawable(Drawable drawable) {
        return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * The stroke is drawn centered on its path, so the rectangle is pulled in by half the width
     * plus the inset. Example: background bounds 0,0,200,100, strokeWidth 4, all insets 6 give
     * 8,8,192,92.
     */
    void drawStroke(Canvas canvas) {
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            bounds.set(button.getBackground().getBounds());
            strokeBounds.set(
                    bounds.left + (strokeWidth / 2F) + insetLeft,
                    bounds.top + (strokeWidth / 2F) + insetTop,
                    bounds.right - (strokeWidth / 2F) - insetRight,
                    bounds.bottom - (strokeWidth / 2F) - insetBottom);
            // Shrinking the radius by the same half width keeps the stroke's outer edge on the
            // fill's corner, e.g. radius 10 and width 4 give 8.
            float cornerRadius = this.cornerRadius - (strokeWidth / 2F);
            canvas.drawRoundRect(strokeBounds, cornerRadius, cornerRadius, strokePaint);
        }
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    ColorStateList getRippleColor() {
        return rippleColor;
    }

    ColorStateList getStrokeColor() {
        return strokeColor;
    }

    int getStrokeWidth() {
        return strokeWidth;
    }

    ColorStateList getBackgroundTint() {
        return backgroundTint;
    }

    PorterDuff.Mode getBackgroundTintMode() {
        return backgroundTintMode;
    }

    boolean isTintApplied() {
        return tintApplied;
    }

    /**
     * Values are read before any drawable is built, since both builders and strokePaint use them;
     * a missing tint mode attribute reads as -1 and falls back to SRC_IN.
     */
    public void loadFromAttributes(TypedArray attributes) {
        insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);

        cornerRadius = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        backgroundTintMode = ViewUtils.parseTintMode(attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        backgroundTint = MaterialResources.getColorStateList(button.getContext(), attributes, R.styleable.MaterialButton_backgroundTint);
        strokeColor = MaterialResources.getColorStateList(button.getContext(), attributes, R.styleable.MaterialButton_strokeColor);
        rippleColor = MaterialResources.getColorStateList(button.getContext(), attributes, R.styleable.MaterialButton_rippleColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The stroke color is resolved for the button's current drawable state, or 0 when there is
        // no stroke color.
        strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);

        // Padding is read before the background is replaced and set back widened by the insets,
        // e.g. a start padding of 16 with insetLeft 4 becomes 20, so content stays inside the
        // inset area.
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();

        button.setInternalBackground(isLollipop ? createLollipopBackground() : createPreLollipopBackground());
        ViewCompat.setPaddingRelative(button, paddingStart + insetLeft, paddingTop + insetTop, paddingEnd + insetRight, paddingBottom + insetBottom);
    }

    /**
     * Sets the fill shape's own color, not its tint; does nothing before a background is built.
     */
    void setBackgroundColor(int color) {
        if (isLollipop && lollipopShape != null) {
            lollipopShape.setColor(color);
        } else if (!isLollipop && preLollipopShape != null) {
            preLollipopShape.setColor(color);
        }
    }

    /**
     * Records that the tint has been handed to the button's support tint setters.
     */
    void applyTint() {
        tintApplied = true;
        button.setSupportBackgroundTintList(backgroundTint);
        button.setSupportBackgroundTintMode(backgroundTintMode);
    }

    /**
     * Checked against the stored radius, so an equal value does nothing. On API 21 exactly, the
     * shapes inside the live background are also updated; below 21 an invalidate makes the redraw
     * use the new radius.
     */
    void setCornerRadius(int radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            if (isLollipop && lollipopShape != null && lollipopStrokeShape != null && lollipopRippleShape != null) {
                if (Build.VERSION.SDK_INT == 21) {
                    getFillShape().setCornerRadius(radius + 0.00001F);
                    getStrokeShape().setCornerRadius(radius + 0.00001F);
                }
                lollipopShape.setCornerRadius(radius + 0.00001F);
                lollipopStrokeShape.setCornerRadius(radius + 0.00001F);
                lollipopRippleShape.setCornerRadius(radius + 0.00001F);
            } else if (!isLollipop && preLollipopShape != null && preLollipopRippleShape != null) {
                preLollipopShape.setCornerRadius(radius + 0.00001F);
                preLollipopRippleShape.setCornerRadius(radius + 0.00001F);
                button.invalidate();
            }
        }
    }

    /**
     * The check compares references, so a different ColorStateList with the same colors still
     * updates. On API 21 and above the color goes straight to the RippleDrawable background; below
     * 21 the ripple layer is retinted.
     */
    void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            if (isLollipop && (button.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) button.getBackground()).setColor(rippleColor);
            } else if (!isLollipop && preLollipopRippleBackground != null) {
                DrawableCompat.setTintList(preLollipopRippleBackground, rippleColor);
            }
        }
    }

    /**
     * Without a stroke color the paint becomes transparent; refreshBackground then rebuilds or
     * invalidates.
     */
    void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : Color.TRANSPARENT);
            refreshBackground();
        }
    }

    void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(strokeWidth);
            refreshBackground();
        }
    }

    /**
     * Below API 21 only the wrapped fill layer is retinted; the ripple layer keeps its own tint.
     */
    void setBackgroundTint(ColorStateList backgroundTint) {
        if (this.backgroundTint != backgroundTint) {
            this.backgroundTint = backgroundTint;
            if (isLollipop) {
                applyLollipopTint();
            } else if (preLollipopBackground != null) {
                DrawableCompat.setTintList(preLollipopBackground, backgroundTint);
            }
        }
    }

    /**
     * Below API 21 a null mode is stored but not passed to the drawable, which keeps its previous
     * mode.
     */
    void setBackgroundTintMode(PorterDuff.Mode backgroundTintMode) {
        if (this.backgroundTintMode != backgroundTintMode) {
            this.backgroundTintMode = backgroundTintMode;
            if (isLollipop) {
                applyLollipopTint();
            } else if (preLollipopBackground != null && backgroundTintMode != null) {
                DrawableCompat.setTintMode(preLollipopBackground, backgroundTintMode);
            }
        }
    }

    /**
     * The ripple shape spans the inset area, e.g. right 200, bottom 100 and all insets 6 give
     * 6,6,194,94; does nothing before the API 21 background exists.
     */
    void setRippleBounds(int bottom, int right) {
        if (lollipopRippleShape != null) {
            lollipopRippleShape.setBounds(insetLeft, insetTop, right - insetRight, bottom - insetBottom);
        }
    }
}
