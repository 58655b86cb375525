/*
 * Starts the app, waits until the main screen's empty view is visible, draws the window's decor
 * view into a PNG under target, and prints the signed-in owner id followed by the text and hint of
 * every TextView on screen, walking the view tree depth first. NATIVE graphics mode is what makes
 * draw() produce real pixels.
 */
package red.simpleapp.numbster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.AppTest;

/** The start command (scripts/start.sh): runs the app to its main screen and reports what it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> main.findViewById(com.rodah.ksanumba.R.id.empty).getVisibility() == View.VISIBLE);
        View screen = main.getWindow().getDecorView();
        // Sized from the decor view after layout; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen (target/main-screen.png), signed in as " + main.getSharedPreferences(
                main.getPackageName() + "_preferences", 0).getString("owener", "") + ", shows:");
        print(screen);
    }

    private static void print(View view) {
        // isShown() is false under a hidden or gone parent, so only text that is actually on
        // screen is listed.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
