// Stand-in for the app's typeface-override library (no registry serves it): a(context, name,
// asset) makes the font asset the default typeface named "SERIF", "SANS" or "MONOSPACE".
package h.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public final class a_2 {

    public static void a(Context context, String name, String fontAsset) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAsset);
        try {
            Field field = Typeface.class.getDeclaredField(name.equals("SANS") ? "SANS_SERIF" : name);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (ReflectiveOperationException e) {
            Log.e("a_2", "cannot set the " + name + " typeface", e);
        }
    }
}
