// Stand-in for the app's preferences library (no registry serves it): a(Context) sets it up,
// a() gives the store, a(key, default) reads a string and b(key, value) writes one.
package e.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class b_2 {
    private static b_2 store;
    private final SharedPreferences preferences;

    private b_2(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void a(Context context) {
        store = new b_2(context);
    }

    public static b_2 a() {
        return store;
    }

    public String a(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void b(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
