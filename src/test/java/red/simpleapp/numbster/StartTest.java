/*
 * Checks the state the app reaches on start: a signed-in Parse user whose object id is stored as
 * owener and copied into the search screen, Rubik fonts set in place of the default sans serif and
 * serif faces, and this device's Parse installation subscribed to the global channel. The channel
 * check queries the Parse server's installations endpoint directly and repeats it through waitFor
 * until the result matches.
 */
package red.simpleapp.numbster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.parse.ParseInstallation;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.AppTest;
import app.ui.fragments.MainFragment;
import e.c.a.a.b_2;

public class StartTest extends AppTest {

    @Test
    public void startsSignedInOnTheSearchScreen() {
        MainActivity main = startApp();
        MainFragment fragment = (MainFragment) shown(main);
        assertNotNull(fragment.countryPicker);
        // The stored owener value must equal the current user's object id.
        assertEquals(ParseUser.getCurrentUser().getObjectId(), b_2.a().a("owener", ""));
        assertEquals(ParseUser.getCurrentUser().getObjectId(), fragment.owner);
        // Reads the font family the shadow recorded for each default typeface, which must point at
        // the bundled font files.
        assertEquals("font/Rubik-Regular.ttf", ((ShadowLegacyTypeface) Shadow.extract(Typeface.SANS_SERIF)).getFontDescription().getFamilyName());
        assertEquals("font/Rubik-Medium.ttf", ((ShadowLegacyTypeface) Shadow.extract(Typeface.SERIF)).getFontDescription().getFamilyName());
    }

    @Test
    public void installationIsSubscribedToGlobal() throws Exception {
        String id = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The where clause is JSON matching this installation id, URL-encoded for the query
        // string.
        String where = URLEncoder.encode("{\"installationId\":\"" + id + "\"}", "UTF-8");
        waitFor(() -> channels(where).equals("[\"global\"]"));
    }

    /** Channels of the installations found on the server, read with the master key. */
    private static String channels(String where) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://127.0.0.1:1337/parse/installations?where=" + where).openConnection();
            connection.setRequestProperty("X-Parse-Application-Id", "ksanumba");
            // Parse Server lists installations only with the master key, so the client key would
            // not do here.
            connection.setRequestProperty("X-Parse-Master-Key", "ksanumba-master-key");
            try (InputStream in = connection.getInputStream()) {
                JSONObject found = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // Exactly one match returns its channels array as JSON text, e.g. ["global"]; none
                // or several give an empty string, and a missing channels field gives "null", so
                // the wait keeps polling in those cases.
                return found.getJSONArray("results").length() == 1
                        ? String.valueOf(found.getJSONArray("results").getJSONObject(0).optJSONArray("channels")) : "";
            }
        } catch (Exception e) {
            // Wrapped in AssertionError so any I/O or JSON failure fails the test with its cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
