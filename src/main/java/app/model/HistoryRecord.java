package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;

import e.c.a.a.b_2;

/**
 * A number that an owner searched or opened. Name, phone and country are stored on the server;
 * expanded is list state only.
 */
@ParseClassName("History")
public class HistoryRecord extends ParseObject {
    public static final String OWNER = "owner";
    public static final String NAME = "name";
    public static final String LABEL = "label";
    public static final String PHONE = "phone";
    public static final String COUNTRY = "country";
    public static final String COMMENTED = "commented";

    /**
     * Never put() into the object, so it is never stored and starts as false on every new instance
     * of a row.
     */
    private boolean expanded;

    public static ParseQuery<HistoryRecord> getQuery() {
        return ParseQuery.getQuery(HistoryRecord.class);
    }

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        put(NAME, name);
    }

    public void setLabel(String label) {
        put(LABEL, label);
    }

    public String getPhone() {
        return getString(PHONE);
    }

    public void setPhone(String phone) {
        put(PHONE, phone);
    }

    public String getCountry() {
        return getString(COUNTRY);
    }

    public void setCountry(String country) {
        put(COUNTRY, country);
    }

    public void setOwner(String owner) {
        put(OWNER, owner);
    }

    public void setCommented(Boolean commented) {
        put(COMMENTED, commented);
    }

    /**
     * The server's creation time, so null until the first save has finished.
     */
    public Date getDate() {
        return getCreatedAt();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Keeps an opened row as the signed-in owner's history entry; a row that is already stored
     * stays as it is.
     */
    public void saveRecord() {
        // A null id means the row was never saved; this keeps an already stored row from being
        // stored again.
        if (getObjectId() == null) {
            // The "owener" key must stay spelled as in SplashActivity.openMain.
            setOwner(b_2.a().a("owener", ""));
            // Returns at once; a failed save is not reported here and leaves the id null.
            saveInBackground();
        }
    }
}
