// Stand-in for the old support library's ContextThemeWrapper, which the served video player (jiaozivideoplayer) still names.
package android.support.v7.view;

/**
 * The video player unwraps contexts of this type to find their activity.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
