package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.parse.ParseReset;
import com.rodah.ksanumba.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.ids.ViewIds;
import red.simpleapp.numbster.MainActivity;
import red.simpleapp.numbster.SplashActivity;

/** Runs the app under Robolectric against the Parse server and lookup stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Parse and the broadcast manager are kept in statics that outlive each test's app. */
    @After
    public void resetStatics() {
        ParseReset.reset();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Runs the main looper, 10 ms at a time, until the condition holds: server answers, broadcasts
     * and layout passes arrive on it.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Fails with an AssertionError after 45 s; a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleMainLooper moves only the looper's clock; the real sleep gives background
            // threads time to post their results.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher as the system would and goes on to the main screen it opens. */
    public static MainActivity startApp() {
        // setup runs create, start and resume; Robolectric records the activity started next but
        // never launches it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash finishes only in openMain, after a Parse user is found or signed in.
        waitFor(() -> splash.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the fragment commit posted in MainActivity.onCreate.
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static Fragment shown(MainActivity activity) {
        // commit is asynchronous; idling first applies pending transactions before the lookup.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Message of the newest CustomDialog shown. */
    public static String dialogMessage() {
        // Throws NullPointerException when no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDescription)).getText().toString();
    }
}
