package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/** One user's rating of a ContactRecord; its value is added to the record's totals. */
@ParseClassName("Vote")
public class Vote extends ParseObject {
    /**
     * Server column names; USER and CONTACT point to the rating user and the rated ContactRecord.
     */
    public static final String USER = "user";
    public static final String CONTACT = "contact";

    public static ParseQuery<Vote> getQuery() {
        return ParseQuery.getQuery(Vote.class);
    }

    public void setContact(ContactRecord contact) {
        put(CONTACT, contact);
    }

    public void setUser(AppUser user) {
        put(USER, user);
    }
}
