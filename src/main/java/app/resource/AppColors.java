/*
 * Copies colour resource ids from the app's R class into static int constants under the names the
 * SDK classes look up; each value is a resource id, not a colour, so it has to be resolved through
 * the resources before it is drawn.
 */
package app.resource;

import com.calvora.onlineshopkeeper.R;

/**
 * Colours the SDK classes and bases name; each one is the colour resource of the same meaning.
 */
public final class AppColors {
    /**
     * Each constant is fixed to the id R assigns, so renaming or removing one of these colour
     * resources breaks compilation here.
     */
    public static final int defaultBackground = R.color.default_background;
    public static final int defaultBlackLight = R.color.default_black_light;
    public static final int defaultBlackText = R.color.default_black_text;
    public static final int defaultBlackTranslucent = R.color.default_black_translucent;
    public static final int defaultDialogActionTextColorNegative = R.color.default_dialog_action_text_color_negative;
    public static final int defaultDialogActionTextColorNeutral = R.color.default_dialog_action_text_color_neutral;
    public static final int defaultDialogActionTextColorPositive = R.color.default_dialog_action_text_color_positive;
    public static final int defaultGrayText = R.color.default_gray_text;
    public static final int defaultHalfTransparent = R.color.default_half_transparent;
    public static final int defaultTransparent = R.color.default_transparent;
    public static final int defaultWhite = R.color.default_white;
    public static final int transparent = R.color.transparent;
}
