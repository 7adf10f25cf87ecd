/*
 * Maps drawable resource ids from the app's R class onto static int constants of the same names;
 * the values are ids to pass to a resource lookup, not drawables.
 */
package app.resource;

import com.calvora.onlineshopkeeper.R;

/**
 * Drawables of the load views, dialogs, toasts and popups.
 */
public final class DrawableRes {
    /**
     * The four loading entries cover the animation, the progress bar and the error and no-data
     * states.
     */
    public static final int hhsoft_loading_anim = R.drawable.hhsoft_loading_anim;
    public static final int hhsoft_loading_progress_bar = R.drawable.hhsoft_loading_progress_bar;
    public static final int hhsoft_loading_state_error = R.drawable.hhsoft_loading_state_error;
    public static final int hhsoft_loading_state_no_data = R.drawable.hhsoft_loading_state_no_data;
    public static final int hhsoft_shape_dialog_frame_bg = R.drawable.hhsoft_shape_dialog_frame_bg;
    public static final int hhsoft_shape_dialog_tip_bg = R.drawable.hhsoft_shape_dialog_tip_bg;
    public static final int hhsoft_shape_share_frame_bg = R.drawable.hhsoft_shape_share_frame_bg;
    public static final int hhsoft_shape_toast_custom_bg = R.drawable.hhsoft_shape_toast_custom_bg;
}
