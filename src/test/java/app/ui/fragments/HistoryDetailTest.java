/*
 * End-to-end checks of the history list and the number details screen against the running server.
 * Each test starts the app through AppTest, drives MainFragment's static request methods, then
 * waits on server counts or view text, since results arrive asynchronously. Numbers come from
 * newNumber so that rows left by earlier runs do not match, and owner-scoped queries keep other
 * owners' rows out of the counts.
 */
package app.ui.fragments;

import static app.ui.fragments.SearchTest.mainFragment;
import static app.ui.fragments.SearchTest.row;
import static app.ui.fragments.SearchTest.rowName;
import static app.ui.fragments.SearchTest.tap;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.rodah.ksanumba.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.AppTest;
import app.model.Comment;
import app.model.ContactRecord;
import app.model.HistoryRecord;
import red.simpleapp.numbster.MainActivity;

@Config(qualifiers = "h1500dp")
public class HistoryDetailTest extends AppTest {

    /** A valid Saudi mobile number that no earlier run has used. */
    public static String newNumber() {
        // nextInt(8999999) plus 1000000 keeps the suffix between 1000000 and 9999998, always seven
        // digits, so numbers are twelve digits long.
        return "96650" + (1000000 + new Random().nextInt(8999999));
    }

    public static int count(com.parse.ParseQuery<?> query) {
        try {
            // The blocking count runs on the test thread, so waitFor can poll it; a server error
            // fails the test.
            return query.count();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static DetailFragment details(MainFragment fragment, String number) {
        // Requests the details screen directly, then takes whatever fragment the activity now
        // shows as the DetailFragment.
        MainFragment.requestDetails(fragment, number, "search", 0);
        return (DetailFragment) shown((MainActivity) fragment.getActivity());
    }

    /** Opens the first found row's details and comes back to the list, which reloads. */
    public static void openAndReturn(MainFragment fragment, String number, int listed) {
        MainFragment.requestLookup(fragment, number);
        // Waits until the lookup result, not an older list, holds exactly this number.
        waitFor(() -> fragment.contacts.size() == 1 && number.equals(fragment.contacts.get(0).getPhone()));
        tap(fragment.historyList, 0, R.id.btn_profile);
        // Waits for the owner's stored history to reach listed after the tap on the profile
        // button.
        waitFor(() -> count(HistoryRecord.getQuery().whereEqualTo(HistoryRecord.OWNER, fragment.owner)) == listed);
        // Keeps the current list object so that the wait below can tell when a reload has replaced
        // it.
        List<HistoryRecord> found = fragment.contacts;
        // Popping the back stack returns to the list, which then reloads from the server.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
        waitFor(() -> fragment.contacts != found && fragment.contacts.size() == listed);
    }

    @Test
    public void openedRowsAreThisOwnersHistoryNewestFirst() throws ParseException {
        // A row of another owner, saved first, must never show in this owner's list and must
        // survive the clear.
        String otherOwner = "owner " + newNumber();
        HistoryRecord other = new HistoryRecord();
        other.setOwner(otherOwner);
        other.setName("Not mine");
        other.save();
        MainFragment fragment = mainFragment();
        openAndReturn(fragment, "201001234567", 1);
        openAndReturn(fragment, "447400123456", 2);
        // Newest first: the second opened number leads, with its country name taken from its
        // prefix.
        assertEquals("Oliver Pennington", rowName(fragment.historyList, 0));
        assertEquals("Karim Mansour", rowName(fragment.historyList, 1));
        assertEquals("United Kingdom", text(row(fragment.historyList, 0), R.id.txt_country));

        // After tapping row 0 and then row 1, only row 1 is expanded, so opening one row closes
        // the other.
        tap(fragment.historyList, 0, 0);
        tap(fragment.historyList, 1, 0);
        assertEquals(View.GONE, row(fragment.historyList, 0).findViewById(R.id.sub_item).getVisibility());
        assertEquals(View.VISIBLE, row(fragment.historyList, 1).findViewById(R.id.sub_item).getVisibility());

        HistoryRecord unnamed = new HistoryRecord();
        unnamed.setOwner(fragment.owner);
        // An empty name makes the row show the number with a leading plus instead.
        unnamed.setName("");
        unnamed.setPhone("33612345678");
        unnamed.save();
        // loadHistory reloads on demand; being the newest, the new row comes first.
        fragment.loadHistory();
        waitFor(() -> fragment.contacts.size() == 3);
        assertEquals("+33612345678", rowName(fragment.historyList, 0));

        // Clear empties both the shown list and this owner's rows on the server, and nothing else.
        fragment.clearButton.performClick();
        waitFor(() -> fragment.historyList.getAdapter().getItemCount() == 0
                && count(HistoryRecord.getQuery().whereEqualTo(HistoryRecord.OWNER, fragment.owner)) == 0);
        assertEquals(1, count(HistoryRecord.getQuery().whereEqualTo(HistoryRecord.OWNER, otherOwner)));
    }

    @Test
    public void detailsShowNamesRatingAndComments() throws ParseException {
        String number = newNumber();
        // Seeds a record with two names and 7 points over 2 votes, plus one comment, before the
        // details open.
        ContactRecord record = new ContactRecord();
        record.setNumber(number);
        record.setNames(Arrays.asList("Sami", "Sami Office"));
        record.setTotalRating(7);
        record.setVoteCount(2);
        record.save();
        Comment comment = new Comment();
        comment.setNumber(number);
        comment.setText("Delivery");
        comment.save();

        DetailFragment details = details(mainFragment(), number);
        View root = details.getView();
        // Waits until both server reads, the comment count and the vote count, have reached the
        // views.
        waitFor(() -> text(root, R.id.comments_btn).equals("Comments: 1") && text(root, R.id.based_text).equals("Based on 2 votes"));
        assertEquals("+" + number, text(root, R.id.phone_txt));
        assertEquals("Saudi Arabia", text(root, R.id.txt_country));
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.show_name)).getAdapter().getItemCount());
        // Integer division of 7 by 2 gives 3, the average these fields yield.
        assertEquals(3, ReflectionHelpers.<Integer>getField(details, "totalRating") / ReflectionHelpers.<Integer>getField(details, "voteCount"));
    }

    @Test
    public void newNumberIsRegisteredThenCommentedAndRatedOncePerUser() {
        String number = newNumber();
        DetailFragment details = details(mainFragment(), number);
        View root = details.getView();
        // An unknown number shows the not-registered text and gets exactly one new record created
        // for it.
        waitFor(() -> text(root, R.id.based_text).equals(details.getString(R.string.not_registred))
                && count(ContactRecord.getQuery().whereEqualTo(ContactRecord.NUMBER, number)) == 1);

        Button send = root.findViewById(R.id.send_btn);
        // Sending empty text is refused with a dialog, before anything is saved.
        send.performClick();
        assertEquals(details.getString(R.string.comment_empty), dialogMessage());
        ((EditText) root.findViewById(R.id.enter_message)).setText("Spam calls");
        send.performClick();
        // Waits for the saved dialog, the refreshed comment count and the fragment's commented
        // flag.
        waitFor(() -> dialogMessage().equals(details.getString(R.string.comment_saved))
                && text(root, R.id.comments_btn).equals("Comments: 1")
                && Boolean.TRUE.equals(ReflectionHelpers.getField(details, "commented")));
        ((EditText) root.findViewById(R.id.enter_message)).setText("Again");
        // A second comment from the same user is refused, and the server still holds one.
        send.performClick();
        assertEquals(details.getString(R.string.comment_yes), dialogMessage());
        assertEquals(1, count(Comment.getQuery().whereEqualTo(Comment.NUMBER, number)));

        Button rate = root.findViewById(R.id.button_rate);
        // Rating before any star is chosen shows the set_rating prompt.
        rate.performClick();
        assertEquals(details.getString(R.string.set_rating), dialogMessage());
        View stars = root.findViewById(R.id.rate);
        long now = SystemClock.uptimeMillis();
        // A touch at 70% of the bar's width sets the rating that the server later holds as a total
        // of 4 from one vote.
        float x = stars.getWidth() * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        rate.performClick();
        waitFor(() -> dialogMessage().equals(details.getString(R.string.rating_saved)));
        // A second rating by the same user is refused.
        rate.performClick();
        waitFor(() -> dialogMessage().equals(details.getString(R.string.voited)));
        assertEquals(1, count(ContactRecord.getQuery().whereEqualTo(ContactRecord.NUMBER, number).whereEqualTo(ContactRecord.TOTAL_RATING, 4).whereEqualTo(ContactRecord.VOTE_COUNT, 1)));
    }

    @Test
    public void commentThatFailsToSaveIsReportedAndKept() throws ParseException {
        String number = newNumber();
        DetailFragment details = details(mainFragment(), number);
        View root = details.getView();
        waitFor(() -> text(root, R.id.based_text).equals(details.getString(R.string.not_registred)));
        ParseQuery.getQuery(ParseSession.class).getFirst().delete(); // the session ends elsewhere
        EditText message = root.findViewById(R.id.enter_message);
        message.setText("Spam calls");
        // The save fails because the stored session token is no longer valid on the server.
        root.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The server's error text is shown unchanged, and the typed comment is not cleared.
        assertEquals("Invalid session token", dialogMessage());
        assertEquals("Spam calls", message.getText().toString());
    }
}
