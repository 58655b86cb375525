/*
 * Starts an anonymous sign-in with the auth service when it has no user id. Then it reuses the
 * cached Parse user or logs one in anonymously, and hands that user to openMain. openMain stores
 * the user's object id under the owener key, starts the main screen and finishes.
 */
package red.simpleapp.numbster;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseUser;

import e.c.a.a.b_2;

/**
 * Launcher: signs in (the sign-in service and an anonymous Parse user), keeps the user's id as
 * the owner of the history, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getUid() == null) {
            // The call's result is not awaited; the Parse path below runs at once.
            auth.signInAnonymously();
        }
        if (ParseUser.getCurrentUser() != null) {
            openMain(ParseUser.getCurrentUser());
            // Returning here keeps the anonymous log-in from also running and opening the main
            // screen a second time.
            return;
        }
        ParseAnonymousUtils.logIn(new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (e == null) {
                    openMain(user);
                } else {
                    // On failure no screen is started and the splash stays open; only the log
                    // records it.
                    Log.e("SplashActivity", "sign-in failed", e);
                }
            }
        });
    }

    public void openMain(ParseUser user) {
        b_2.a().b("owener", user.getObjectId());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
