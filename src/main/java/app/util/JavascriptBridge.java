package app.util;

import android.app.Activity;

/** The object that WebDialog's page reaches as "Android". */
public class JavascriptBridge {
    /**
     * Held for as long as the bridge lives, which keeps the activity referenced.
     */
    public final Activity activity;

    public JavascriptBridge(Activity activity) {
        this.activity = activity;
    }
}
