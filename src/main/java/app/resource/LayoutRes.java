/*
 * Mirrors layout resource ids from the app's R class as static int constants with unchanged names,
 * so each value is an id for a layout inflater.
 */
package app.resource;

import com.calvora.onlineshopkeeper.R;

/**
 * Layouts of the SDK's dialog, load views and pull-to-refresh header and footer.
 */
public final class LayoutRes {
    /**
     * Every id here must exist as a layout resource, or this class fails to compile.
     */
    public static final int hhsoft_dialog_view = R.layout.hhsoft_dialog_view;
    public static final int hhsoft_include_load_view_default = R.layout.hhsoft_include_load_view_default;
    public static final int hhsoft_include_load_view_progress = R.layout.hhsoft_include_load_view_progress;
    public static final int hhsoft_include_load_view_progress_and_drawable = R.layout.hhsoft_include_load_view_progress_and_drawable;
    public static final int hhsoft_include_refresh_list_footer = R.layout.hhsoft_include_refresh_list_footer;
    public static final int hhsoft_include_refresh_list_header = R.layout.hhsoft_include_refresh_list_header;
}
