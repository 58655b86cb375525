package red.simpleapp.numbster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/** The app as installed on a device: the normal permissions of its manifest are granted first. */
public class TestApps extends Apps {
    @Override
    public void onCreate() {
        // Granted before super.onCreate, so it already holds for anything the app does while
        // starting.
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
