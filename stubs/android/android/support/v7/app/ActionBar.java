// Stand-in for the old support library's ActionBar, which the served video player (jiaozivideoplayer) still names.
package android.support.v7.app;

/**
 * The members the video player calls on an action bar.
 */
public abstract class ActionBar {
    public abstract void show();

    public abstract void hide();

    public abstract void setShowHideAnimationEnabled(boolean enabled);
}
