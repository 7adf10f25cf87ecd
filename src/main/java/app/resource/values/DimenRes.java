/*
 * Exposes three dimension resource ids from the app's R class as int constants; callers resolve
 * them to pixel sizes through the resources.
 */
package app.resource.values;

import com.calvora.onlineshopkeeper.R;

/**
 * Dimensions that size the SDK dialog.
 */
public final class DimenRes {
    public static final int zenvirix_dialog_horizontal_margin = R.dimen.zenvirix_dialog_horizontal_margin;
    public static final int zenvirix_dialog_max_width = R.dimen.zenvirix_dialog_max_width;
    public static final int zenvirix_dialog_vertical_margin = R.dimen.zenvirix_dialog_vertical_margin;
}
