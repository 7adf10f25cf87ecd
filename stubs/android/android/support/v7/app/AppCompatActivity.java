// Stand-in for the old support library's AppCompatActivity, which the served video player (jiaozivideoplayer) still names.
package android.support.v7.app;

import android.app.Activity;

/**
 * The video player checks whether its context is one of these before it hides the action bar; the
 * app's screens are AndroidX activities, so the check fails and the player takes its plain path.
 */
public class AppCompatActivity extends Activity {
    /**
     * Always null here. The support library's version gives the action bar the theme provides.
     */
    public ActionBar getSupportActionBar() {
        return null;
    }
}
