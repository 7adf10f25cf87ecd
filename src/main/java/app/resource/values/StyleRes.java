package app.resource.values;

import com.calvora.onlineshopkeeper.R;

/**
 * Dialog theme of the SDK dialogs.
 */
public final class StyleRes {
    /**
     * Style resource ID, passed where a dialog theme is expected.
     */
    public static final int ZenviRix_Dialog_Base = R.style.ZenviRix_Dialog_Base;
}
