/*
 * Tests the settings and about screens and WebDialog: logging out, the FAQ page on the back stack,
 * the request to become the default dialer, the mail chooser behind the contact button, and the
 * web dialog's loading and error toasts. Each screen test starts the app through open(), which
 * clicks a navigation item and keeps the activity in main for later checks on the intents it
 * started. The logout test also queries the Parse server directly through session(), confirming
 * that the old session token stops working there and not only on the device.
 */
package app.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.telecom.TelecomManager;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.parse.ParseUser;
import com.rodah.ksanumba.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import app.AppTest;
import app.util.JavascriptBridge;
import app.view.WebDialog;
import red.simpleapp.numbster.MainActivity;
import red.simpleapp.numbster.SplashActivity;

public class SettingsTest extends AppTest {
    private MainActivity main;

    /**
     * Generic so callers assign the shown fragment to their own type without a cast; the unchecked
     * cast is erased, so a wrong type fails only where the result is assigned, as a
     * ClassCastException.
     */
    private <T> T open(int navButton) {
        main = startApp();
        main.findViewById(navButton).performClick();
        return (T) shown(main);
    }

    /** HTTP status of /users/me for a session token: 200 while the session lives. */
    private static int session(String token) throws Exception {
        // Calls the Parse REST users/me endpoint with the given token beside the app's id and
        // client key headers; getResponseCode() returns the status without reading a body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/users/me").openConnection();
        c.setRequestProperty("X-Parse-Application-Id", "ksanumba");
        c.setRequestProperty("X-Parse-Client-Key", "ksanumba-client-key");
        c.setRequestProperty("X-Parse-Session-Token", token);
        return c.getResponseCode();
    }

    @Test
    public void logOutEndsSessionsAndSplashSignsInAgain() throws Exception {
        SettingsFragment settings = open(R.id.nav_settings);
        // Token and object id are read before logout, because afterwards
        // ParseUser.getCurrentUser() is null.
        String token = ParseUser.getCurrentUser().getSessionToken();
        String oldId = ParseUser.getCurrentUser().getObjectId();
        assertEquals(200, session(token));
        settings.logoutButton.performClick();
        assertNull(ParseUser.getCurrentUser());
        assertNull(FirebaseAuth.getInstance().getUid());
        // Logout must revoke the token on the server as well, so the same token no longer gets
        // 200.
        assertNotEquals(200, session(token));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // Back can't return
        // Running the splash screen with the logout intent must sign in again on both services,
        // finish, and hand over to MainActivity.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next).setup();
        waitFor(() -> splash.get().isFinishing());
        assertNotNull(FirebaseAuth.getInstance().getUid());
        // A different Parse user, not the old one restored.
        assertNotEquals(oldId, ParseUser.getCurrentUser().getObjectId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqShowsTextOnBackStackAndBackReturns() {
        SettingsFragment settings = open(R.id.nav_settings);
        settings.faqButton.performClick();
        FaqFragment faq = (FaqFragment) shown(main);
        // The FAQ fragment's root is a ViewGroup whose first child is the TextView holding
        // faq_text.
        TextView text = (TextView) ((android.view.ViewGroup) faq.getView()).getChildAt(0);
        assertEquals(main.getString(R.string.faq_text), text.getText().toString());
        // Two entries: settings and the FAQ pushed on it; Back pops one, and settings comes back
        // as the same instance.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        assertSame(settings, shown(main));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void defaultDialerAsksOnlyWhenSomethingHandlesIt() {
        SettingsFragment settings = open(R.id.nav_settings);
        // Drains activities started for result during launch, so the next check sees only what the
        // dialer button starts.
        while (shadowOf(main).getNextStartedActivityForResult() != null) { } // the launcher's starts
        settings.defaultDialer.performClick(); // nothing handles it: only a log
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // With no activity resolving the intent, the fragment writes this message under the tag d
        // instead of starting anything.
        assertEquals("No Intent available to handle action", ShadowLog.getLogsForTag("d").get(0).msg);
        // Registers a resolver for ACTION_CHANGE_DEFAULT_DIALER, so the package manager finds a
        // handler and the fragment starts the request.
        ResolveInfo telecom = new ResolveInfo();
        telecom.activityInfo = new ActivityInfo();
        telecom.activityInfo.packageName = "com.android.server.telecom";
        telecom.activityInfo.name = "com.android.server.telecom.ChangeDefaultDialerActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER), telecom);
        settings.defaultDialer.performClick();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, asked.intent.getAction());
        // The extra names this app's package as the one to become the default dialer.
        assertEquals("com.rodah.ksanumba",
                asked.intent.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));
        // Masking with 0xffff keeps the low 16 bits, which hold the request code the fragment
        // passed; it must be 1.
        assertEquals(1, asked.requestCode & 0xffff); // FragmentActivity puts the fragment's index above
    }

    @Test
    public void contactOffersMailChooserElseToast() {
        AboutFragment about = open(R.id.nav_about);
        // checkActivities(true) makes startActivity throw for intents nothing resolves, as with no
        // mail app; the fragment must catch it and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no mail app
        about.contactButton.performClick();
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Switched off again, so the chooser is recorded as started even without a resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        about.contactButton.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT; the address, subject
        // and body are read from that intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("مرحبا ، ارغب في تعديل الرقم", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("اكتب هنا   رقمك و الاسم الصحيح و سيتم تعديله ، يسعدنا تواصلك معنا ",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webDialogLoadsUrlWithBridgeAndToastsLoadErrors() {
        main = startApp();
        String url = "http://127.0.0.1:1337/parse/health";
        // Built directly on a started activity rather than reached through a screen.
        WebDialog dialog = new WebDialog(main, url);
        dialog.show();
        // Running the main looper lets pending work from show() complete before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        ShadowWebView web = shadowOf(dialog.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(dialog.webView.getSettings().getJavaScriptEnabled());
        // The object registered under the JavaScript name Android must be a JavascriptBridge
        // holding the activity the dialog was built with.
        JavascriptBridge bridge = (JavascriptBridge) web.getJavascriptInterface("Android");
        assertSame(main, bridge.activity);
        // Feeds the WebViewClient a load error with code -2, WebViewClient.ERROR_HOST_LOOKUP; the
        // dialog must toast the description unchanged.
        web.getWebViewClient().onReceivedError(dialog.webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
