/*
 * Maps a server-stored comment row. The static getQuery selects this class, and the setters and
 * getter read and write the user, number and text fields through the key constants, which queries
 * can also filter on.
 */
package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/** A user's comment on a number. */
@ParseClassName("Comment")
public class Comment extends ParseObject {
    public static final String USER = "user";
    public static final String NUMBER = "number";
    public static final String TEXT = "text";

    public static ParseQuery<Comment> getQuery() {
        return ParseQuery.getQuery(Comment.class);
    }

    public void setUser(AppUser user) {
        put(USER, user);
    }

    public void setNumber(String number) {
        put(NUMBER, number);
    }

    public String getText() {
        return getString(TEXT);
    }

    public void setText(String text) {
        put(TEXT, text);
    }
}
