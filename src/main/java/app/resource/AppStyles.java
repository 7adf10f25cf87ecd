package app.resource;

import com.calvora.onlineshopkeeper.R;

/**
 * Styles of the popup windows.
 */
public final class AppStyles {
    /**
     * A style resource ID, not a style object.
     */
    public static final int ZenviRix_Window_Fade_Anim = R.style.ZenviRix_Window_Fade_Anim;
}
