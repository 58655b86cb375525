/*
 * Hosts the app's fragments in one container. On first creation the search fragment goes in
 * without a back-stack entry. Each navigation button then swaps its screen in through open, which
 * records the swap so that Back returns to the previous fragment.
 */
package red.simpleapp.numbster;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rodah.ksanumba.R;

import app.ui.fragments.AboutFragment;
import app.ui.fragments.CallHistoryFragment;
import app.ui.fragments.MainFragment;
import app.ui.fragments.SettingsFragment;

/** Main screen: hosts the fragments in R.id.content, the number search first. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreate, the fragment manager restores the shown fragment by itself, so
        // replacing it here would throw away the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new MainFragment()).commit();
        }
        findViewById(R.id.nav_calls).setOnClickListener(v -> open(new CallHistoryFragment()));
        findViewById(R.id.nav_settings).setOnClickListener(v -> open(new SettingsFragment()));
        findViewById(R.id.nav_about).setOnClickListener(v -> open(new AboutFragment()));
    }

    /**
     * addToBackStack(null) makes each call undoable with Back or popBackStack.
     */
    public void open(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }
}
