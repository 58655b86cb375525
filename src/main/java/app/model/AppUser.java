package app.model;

import com.parse.ParseClassName;
import com.parse.ParseUser;

/** The signed-in user of the app. */
@ParseClassName("_User")
public class AppUser extends ParseUser {
}
