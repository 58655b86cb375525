/*
 * Runs calls through CallService and CallActivity without a real Telecom. ring() builds a Call by
 * reflection whose adapter is a dynamic proxy that records each method Telecom would be asked to
 * run, hands the call to the service and starts the activity the service launched. becomes() then
 * moves the call through states. The tests check the buttons and name the screen shows in each
 * state, the adapter calls made by answer and hang up, and the delayed finish after disconnect.
 * The RxJava computation scheduler is replaced by a TestScheduler before each test, so that delay
 * passes only when clock is advanced.
 */
package red.simpleapp.numbster;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.InCallService;
import android.telecom.Phone;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.rodah.ksanumba.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.AppTest;
import app.call.CallManager;
import app.model.ContactRecord;

public class CallTest extends AppTest {
    /**
     * Virtual time for the tests; nothing scheduled on it runs until advanceTimeBy moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Names of IInCallAdapter methods invoked on the call, in order, e.g. answerCall then
     * disconnectCall.
     */
    private final List<String> telecom = new ArrayList<>();
    /**
     * A fresh number each run: nextInt(9000000) plus 1000000 is 1000000 to 9999999, so the number
     * is always 96650 followed by seven digits, e.g. 966501234567.
     */
    private final String number = "96650" + (1000000 + new Random().nextInt(9000000));
    private CallService service;
    private Call call;
    private CallActivity screen;

    @Before
    public void useTestClock() {
        // Every later Schedulers.computation() lookup, which RxJava's timed operators such as
        // delay and timer use by default, now returns clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetClock() {
        // Restores the default schedulers so the test clock does not carry into other tests.
        RxJavaPlugins.reset();
    }

    /** Binds CallService, hands it a call in the given state and starts the screen it opens. */
    private ActivityController<CallActivity> ring(int state) {
        // Details built without a constructor; only the handle is set, and it carries the number
        // that ends up as the started activity's data URI.
        Call.Details details = Shadow.newInstanceOf(Call.Details.class);
        ReflectionHelpers.setField(details, "mHandle", Uri.parse("tel:+" + number));
        // Each IInCallAdapter method records its name and returns null, so void calls such as
        // answerCall succeed and show up in telecom.
        Object adapter = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IInCallAdapter.class},
                (proxy, method, args) -> { telecom.add(method.getName()); return null; });
        // Call's hidden constructor: no Phone, call id 1, the recording adapter, the starting
        // state, a calling package and target SDK version 35.
        call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, "1"),
                from(InCallAdapter.class, new InCallAdapter((IInCallAdapter) adapter)), from(int.class, state),
                from(String.class, "test"), from(int.class, 35));
        shadowOf(call).setDetails(details);
        service = Robolectric.buildService(CallService.class).create().bind().get();
        service.onCallAdded(call); // what Telecom's Phone does; ShadowInCallService.addCall(Call) does not call it
        assertSame(call, CallManager.currentCall);
        // The service must have started CallActivity with the call's tel: URI as its data.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tel:+" + number, started.getDataString());
        // setup() runs create, start and resume, so the screen is showing and subscribed when it
        // is returned.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, started).setup();
        screen = controller.get();
        return controller;
    }

    /** Telecom moves the call to a new state. */
    private void becomes(int state) {
        // The state is set before the callbacks fire, so listeners that read getState() see the
        // new value.
        shadowOf(call).setState(state);
        shadowOf(call).triggerStateChanged(state);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void wholeCall() throws Exception {
        // Saves names for the number first; the ringing screen must find them and show them joined
        // with a comma.
        ContactRecord record = new ContactRecord();
        record.setNumber(number);
        record.setNames(Arrays.asList("Layla", "Office"));
        record.save();
        // Resolves the in-call service declared for this package, checking that the manifest
        // exposes CallService behind BIND_INCALL_SERVICE.
        Intent bind = new Intent(InCallService.SERVICE_INTERFACE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ServiceInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0).serviceInfo;
        assertEquals(CallService.class.getName(), declared.name);
        assertEquals(Manifest.permission.BIND_INCALL_SERVICE, declared.permission);
        ring(Call.STATE_RINGING);
        assertEquals("+" + number, text(R.id.callInfo));
        // The country shown comes from the number's 966 calling code.
        assertEquals("Saudi Arabia", text(R.id.call_country));
        // The saved names are shown asynchronously, so the test waits for them.
        waitFor(() -> text(R.id.name_call).equals("Layla, Office"));
        assertTrue(shown(R.id.name_call) && shown(R.id.answer) && shown(R.id.hangup));

        screen.findViewById(R.id.answer).performClick();
        // Answering only asks Telecom; the screen changes once the state does, below.
        assertEquals(Arrays.asList("answerCall"), telecom);
        becomes(Call.STATE_ACTIVE);
        assertFalse(shown(R.id.answer) || shown(R.id.name_call));
        assertTrue(shown(R.id.hangup));

        screen.findViewById(R.id.hangup).performClick();
        assertEquals(Arrays.asList("answerCall", "disconnectCall"), telecom);
        becomes(Call.STATE_DISCONNECTED);
        assertFalse(shown(R.id.hangup));
        // The screen finishes one second after disconnect: at 999 ms it is still open, at 1000 ms
        // it is finishing.
        clock.advanceTimeBy(999, MILLISECONDS);
        assertFalse(screen.isFinishing());
        clock.advanceTimeBy(1, MILLISECONDS);
        assertTrue(screen.isFinishing());

        // Removing the call must clear CallManager.currentCall.
        service.onCallRemoved(call);
        assertNull(CallManager.currentCall);
    }

    @Test
    public void buttonsAndNameFollowTheState() {
        ring(Call.STATE_DIALING);
        assertRules(Call.STATE_DIALING);
        // Feeds every int from STATE_NEW to STATE_SIMULATED_RINGING in turn and checks the screen
        // after each.
        for (int state = Call.STATE_NEW; state <= Call.STATE_SIMULATED_RINGING; state++) {
            becomes(state);
            assertRules(state);
        }
    }

    private void assertRules(int state) {
        String at = "state " + state;
        // Answer and name show only while ringing; hang up shows while dialing, ringing or active
        // and is hidden for every other value.
        assertEquals(at, state == Call.STATE_RINGING, shown(R.id.answer));
        assertEquals(at, state == Call.STATE_RINGING, shown(R.id.name_call));
        assertEquals(at, state == Call.STATE_DIALING || state == Call.STATE_RINGING || state == Call.STATE_ACTIVE,
                shown(R.id.hangup));
    }

    @Test
    public void stopReleasesTheStateStreamAndStartTakesItAgain() {
        ActivityController<CallActivity> controller = ring(Call.STATE_RINGING);
        // After pause and stop the screen is unsubscribed from call states, so the disconnect and
        // the second on the clock change nothing.
        controller.pause().stop();
        becomes(Call.STATE_DISCONNECTED);
        clock.advanceTimeBy(1, SECONDS);
        assertTrue(shown(R.id.answer) && shown(R.id.hangup));
        assertFalse(screen.isFinishing());

        // On start the screen subscribes again and shows the current, disconnected state at once;
        // only then does the one-second finish delay run.
        controller.start();
        assertFalse(shown(R.id.answer) || shown(R.id.hangup));
        clock.advanceTimeBy(1, SECONDS);
        assertTrue(screen.isFinishing());
    }
}
