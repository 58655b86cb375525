/*
 * Drives the app's two search screens end to end under Robolectric. MainFragment and
 * CallHistoryFragment each take a number, look it up and list the names found in a RecyclerView.
 * Static helpers start the app on either screen, wait until a row has a view holder, and tap views
 * inside a row, running the main looper afterwards so the click's posted work is done. The tests
 * cover the names listed for a number, the dialogs and toasts for bad input, lost connectivity and
 * each lookup failure, and row actions. They also check that a repeat search does not leave more
 * Volley dispatcher threads alive than before.
 */
package app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.rodah.ksanumba.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.AppTest;
import red.simpleapp.numbster.MainActivity;

public class SearchTest extends AppTest {

    public static MainFragment mainFragment() {
        // The cast fails unless the first fragment shown after startApp() is a MainFragment; the
        // wait on the empty animation makes callers start from the screen's idle state.
        MainFragment fragment = (MainFragment) shown(startApp());
        waitFor(() -> fragment.emptyAnimation.getVisibility() == View.VISIBLE);
        return fragment;
    }

    public static CallHistoryFragment callHistoryFragment() {
        // Calls startApp() again instead of reusing an activity from mainFragment(), then switches
        // tabs by clicking the navigation item.
        MainActivity main = startApp();
        main.findViewById(R.id.nav_calls).performClick();
        CallHistoryFragment fragment = (CallHistoryFragment) shown(main);
        waitFor(() -> fragment.emptyAnimation.getVisibility() == View.VISIBLE);
        return fragment;
    }

    public static View row(RecyclerView list, int position) {
        // A view holder exists only once the RecyclerView has laid that position out, so this
        // waits until findViewHolderForAdapterPosition stops returning null; a position past the
        // adapter's end never gets a holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of a row; the row's broadcast and rebinding arrive on the main looper. */
    public static void tap(RecyclerView list, int position, int id) {
        // An id of 0 means the row itself; any other id picks a child of the row, and findViewById
        // returns null for an id the row lacks, so performClick would throw.
        View view = id == 0 ? row(list, position) : row(list, position).findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static String rowName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name_users)).getText().toString();
    }

    /** Volley's network threads alive in this process. */
    public static long networkThreads() {
        // Counts live threads that are Volley NetworkDispatcher instances; starting a RequestQueue
        // starts a pool of these, so the count would grow if a search built and started a new
        // queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Searches again and checks that the screen's request queue took it, with no new threads. */
    public static void searchAgain(Button search, RecyclerView list) {
        // Baseline taken before the click, so the check after the results arrive compares against
        // the threads already running.
        long threads = networkThreads();
        RecyclerView.Adapter<?> shown = list.getAdapter();
        search.performClick();
        // A finished search installs a new adapter instance, so a reference comparison with the
        // adapter shown before tells when the new results arrived.
        waitFor(() -> list.getAdapter() != shown);
        assertTrue(networkThreads() <= threads);
    }

    @Test
    public void searchListsTheNamesFound() {
        MainFragment fragment = mainFragment();
        fragment.countryPicker.setFullNumber("+966501234567");
        fragment.searchButton.performClick();
        // Results arrive asynchronously; getAdapter() is checked for null first because no adapter
        // is set before the first response, then the list must hold both names.
        waitFor(() -> fragment.historyList.getAdapter() != null && fragment.historyList.getAdapter().getItemCount() == 2);
        assertEquals("Layla Al-Harbi", rowName(fragment.historyList, 0));
        // The second row may not be laid out, so its name is read from the adapter's list instead
        // of a row view.
        assertEquals("Layla's Office", fragment.historyAdapter.names.get(1).getName());
        assertEquals(View.VISIBLE, fragment.historyList.getVisibility());
        searchAgain(fragment.searchButton, fragment.historyList);

        // Repeats the same flow on the call history screen, which has its own picker, button and
        // list fields.
        CallHistoryFragment calls = callHistoryFragment();
        calls.countryCodePicker.setFullNumber("+447400123456");
        calls.searchButton.performClick();
        waitFor(() -> calls.recyclerView.getAdapter() != null && calls.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Oliver Pennington", rowName(calls.recyclerView, 0));
        searchAgain(calls.searchButton, calls.recyclerView);
    }

    @Test
    public void invalidNumberAndNoNetworkAreReported() {
        MainFragment fragment = mainFragment();
        // With no number entered the search is rejected with the incorrect_phone dialog.
        fragment.searchButton.performClick();
        assertEquals(fragment.getString(R.string.incorrect_phone), dialogMessage());
        // A number too short to be valid is rejected the same way.
        fragment.countryPicker.setFullNumber("+96650");
        fragment.searchButton.performClick();
        assertEquals(fragment.getString(R.string.incorrect_phone), dialogMessage());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screens see no connection, so a valid number now
        // gets the connectivity toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        fragment.countryPicker.setFullNumber("+966501234567");
        fragment.searchButton.performClick();
        assertEquals("Check your internet and try again", ShadowToast.getTextOfLatestToast());
        // The call history screen does its own connectivity check, tested here with the network
        // still off.
        CallHistoryFragment calls = callHistoryFragment();
        calls.countryCodePicker.setFullNumber("+966501234567");
        calls.searchButton.performClick();
        assertEquals("Check your internet and try again", ShadowToast.getTextOfLatestToast());
    }

    /** The lookup stand-in answers these numbers with each kind of failure. */
    @Test
    public void eachLookupFailureHasItsToast() {
        String[][] cases = {
                {"0000", "No data found"},
                {"999", "No data found"},
                {"500", "Server error occurred"},
                {"401", "Authentication failed"},
                {"502", "Network error, please check your internet connectivity"},
                {"408", "Connection timeout, please check your internet connectivity"}};
        MainFragment fragment = mainFragment();
        CallHistoryFragment calls = callHistoryFragment();
        // One good lookup per screen first, so each list has a row; those rows must survive every
        // failure below.
        MainFragment.requestLookup(fragment, "33612345678");
        calls.lookupName("4915123456789");
        // Both adapters must be set before the failures start, or the taps at the end would find
        // no rows.
        waitFor(() -> fragment.historyList.getAdapter() != null && calls.recyclerView.getAdapter() != null);
        for (String[] failure : cases) {
            // After the reset getTextOfLatestToast() is null until this lookup's toast appears, so
            // the wait cannot be met by the previous case's toast.
            ShadowToast.reset();
            MainFragment.requestLookup(fragment, failure[0]);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // failure[0] doubles as the assertion message, so a failing case names the number that
            // caused it.
            assertEquals(failure[0], failure[1], ShadowToast.getTextOfLatestToast());
            // On failure the main screen must also hide its progress bar, not only show the toast.
            assertEquals(View.GONE, fragment.progressBar.getVisibility());
            ShadowToast.reset();
            calls.lookupName(failure[0]);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(failure[0], failure[1], ShadowToast.getTextOfLatestToast());
        }
        // the rows found before stay, and their buttons still act on them
        tap(fragment.historyList, 0, R.id.btn_contact);
        // The contact button still acts on the row found earlier; for a number not in the
        // phonebook it shows the phonebook_not dialog.
        assertEquals(fragment.getString(R.string.phonebook_not), dialogMessage());
        tap(calls.recyclerView, 0, R.id.btn_contact);
        assertEquals(fragment.getString(R.string.phonebook_not), dialogMessage());
    }

    @Test
    public void blockKeepsTheNumberInTheSilentListOnce() {
        CallHistoryFragment calls = callHistoryFragment();
        // Emptying list_number and reloading makes the silent list start empty, so the exact
        // counts below hold.
        calls.databaseHelper.getWritableDatabase().delete("list_number", null, null);
        calls.loadSavedNumbers();
        calls.lookupName("4915123456789");
        // Tapping the row itself first opens its sub item, where the block button sits.
        tap(calls.recyclerView, 0, 0);
        // Dialogs shown so far, so the first block can be checked to open exactly one more.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(calls.recyclerView, 0, R.id.btn_block);
        assertEquals(calls.getString(R.string.silent_add), dialogMessage());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // savedNumbers holds the number just as it was passed to lookupName, with no plus sign.
        assertEquals("[4915123456789]", calls.savedNumbers.toString());
        // Blocking the same number again is answered with phonebook_yes and adds nothing: the
        // table still holds one row.
        tap(calls.recyclerView, 0, R.id.btn_block);
        assertEquals(calls.getString(R.string.phonebook_yes), dialogMessage());
        assertEquals(1, calls.databaseHelper.getReadableDatabase().query("list_number", null, null, null, null, null, null).getCount());
    }

    @Test
    public void rowActionsCallOpenAndLookUpTheContact() {
        MainFragment fragment = mainFragment();
        MainFragment.requestLookup(fragment, "33612345678");
        // Tapping the row opens its sub_item, which holds the call, contact and profile buttons
        // used below.
        tap(fragment.historyList, 0, 0);
        assertEquals(View.VISIBLE, row(fragment.historyList, 0).findViewById(R.id.sub_item).getVisibility());

        tap(fragment.historyList, 0, R.id.btn_call);
        // The call button must start ACTION_CALL with a tel: URI built from the row's number, e.g.
        // tel:33612345678.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:33612345678", call.getDataString());

        tap(fragment.historyList, 0, R.id.btn_contact);
        assertEquals(fragment.getString(R.string.phonebook_not), dialogMessage());

        tap(fragment.historyList, 0, R.id.btn_profile);
        // The profile button shows a DetailFragment whose arguments carry the number and, under
        // owener, the signed-in owner id, which only needs to be non-empty.
        DetailFragment details = (DetailFragment) shown((MainActivity) fragment.getActivity());
        assertEquals("33612345678", details.getArguments().getString("number"));
        assertTrue(details.getArguments().getString("owener").length() > 0);
    }
}
