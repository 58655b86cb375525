/*
 * Maps the server row holding a number's known names and its rating sums. Every accessor goes
 * through the key constants, so a query from getQuery can filter on the same keys, as the tests do
 * by number, total and vote count.
 */
package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/** The names known for a number and the sum and count of its ratings. */
@ParseClassName("ContactRecord")
public class ContactRecord extends ParseObject {
    public static final String NUMBER = "number";
    public static final String NAMES = "names";
    public static final String TOTAL_RATING = "totalRating";
    public static final String VOTE_COUNT = "voteCount";

    public static ParseQuery<ContactRecord> getQuery() {
        return ParseQuery.getQuery(ContactRecord.class);
    }

    /**
     * Returns the whole names list; getList gives null when the field was never set.
     */
    public List<String> getName() {
        return getList(NAMES);
    }

    public void setNames(List<String> names) {
        put(NAMES, names);
    }

    public void setNumber(String number) {
        put(NUMBER, number);
    }

    /**
     * getInt yields 0 for an unset field, so a fresh record reads as no rating and no votes.
     */
    public int getTotalRating() {
        return getInt(TOTAL_RATING);
    }

    public void setTotalRating(int totalRating) {
        put(TOTAL_RATING, totalRating);
    }

    public int getVoteCount() {
        return getInt(VOTE_COUNT);
    }

    public void setVoteCount(int voteCount) {
        put(VOTE_COUNT, voteCount);
    }
}
