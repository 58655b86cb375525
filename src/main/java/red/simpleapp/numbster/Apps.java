/*
 * Runs once at process start to configure the app before any component uses it. It enables vector
 * drawables from resources and makes calls to a_2 and b_2 with the application context. It then
 * registers the Parse model subclasses and initialises Parse from string resources. Finally it
 * records this installation and subscribes it to push on the "global" channel.
 */
package red.simpleapp.numbster;

import android.app.Application;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.rodah.ksanumba.R;

import e.c.a.a.b_2;

import h.a.a.a_2;

import app.model.AppUser;
import app.model.Comment;
import app.model.ContactRecord;
import app.model.HistoryRecord;
import app.model.Vote;

public class Apps extends Application {

    public String senderId = "000000";
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        a_2.a(getApplicationContext(),"SERIF","fonts/Cabin-Regular.ttf");
        b_2.a(getApplicationContext());
        // The subclasses are registered before Parse.initialize, the order the Parse SDK expects
        // for queries to return these model types.
        ParseObject.registerSubclass(ContactRecord.class);
        ParseObject.registerSubclass(AppUser.class);
        ParseObject.registerSubclass(HistoryRecord.class);
        ParseObject.registerSubclass(Comment.class);
        ParseObject.registerSubclass(Vote.class);
        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(this);
        // The application id, client key and server URL all come from string resources.
        builder.applicationId(getString(R.string.back4app_app_id));
        builder.clientKey(getString(R.string.back4app_client_key));
        builder.server(getString(R.string.back4app_server_url));
        Parse.initialize(builder.build());
        ParseObject installation = ParseInstallation.getCurrentInstallation();
        // The sender id is stored on the installation and saved asynchronously, with no callback,
        // so a failed save goes unreported.
        installation.put("GCMSenderId",senderId);
        installation.saveInBackground();
        // The subscription is asynchronous and startup does not wait for it; the callback only
        // logs success or the exception.
        ParsePush.subscribeInBackground("global", new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(e == null )
                    Log.d("com.parse.push", "successfully subscribed to the broadcast channel.");
                else
                    Log.e("com.parse.push", "failed to subscribe for push", e);
            }
        });
        // These three calls pass the family names SERIF, SANS and MONOSPACE with font asset paths,
        // after the earlier SERIF call near the top.
        a_2.a(getApplicationContext(),"SERIF","font/Rubik-Medium.ttf");
        a_2.a(getApplicationContext(),"SANS","font/Rubik-Regular.ttf");
        a_2.a(getApplicationContext(),"MONOSPACE","font/Rubik-Light.ttf");

    }
}
