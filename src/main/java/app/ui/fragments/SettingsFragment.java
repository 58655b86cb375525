/*
 * Shows the settings screen with three actions, all wired in onCreateView. Logout signs out of
 * Parse and Firebase and restarts at the splash screen. The FAQ button opens the FAQ screen on the
 * back stack. The dialer button asks the system to make this app the default dialer.
 */
package app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.auth.FirebaseAuth;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.rodah.ksanumba.R;

import red.simpleapp.numbster.SplashActivity;

public class SettingsFragment extends Fragment {
    public View rootView;
    public Button logoutButton;
    public FaqFragment faqFragment;
    public FragmentTransaction fragmentTransaction;
    public Button defaultDialer;
    public Button faqButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        logoutButton = rootView.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background logout ignores its result. logOut() right after it clears the
                // cached Parse user synchronously, before the splash screen starts.
                ParseUser.logOutInBackground(new LogOutCallback() {
                    @Override
                    public void done(ParseException e) {
                    }
                });
                ParseUser.logOut();
                FirebaseAuth.getInstance().signOut();
                // Starts the splash screen in a new task that replaces the current one, so Back
                // can't return here after logout.
                Intent openSplashActivity = new Intent(rootView.getContext(), SplashActivity.class);
                openSplashActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(openSplashActivity);
            }
        });

        faqButton = rootView.findViewById(R.id.btn_faq);
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FAQ screen replaces the content container and is added to the back stack, so
                // Back returns to settings.
                faqFragment = new FaqFragment();
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragmentTransaction.replace(R.id.content, faqFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.show(faqFragment);
                fragmentTransaction.commit();

            }
        });

        defaultDialer = rootView.findViewById(R.id.dialler);
        defaultDialer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent asks the system to offer this package as the default dialer.
                // resolveActivity skips the call on devices with no handler, where starting the
                // intent would throw ActivityNotFoundException.
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                getContext().getPackageName());
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(intent,1);
                } else {
                    Log.w("d", "No Intent available to handle action");
                }
            }
        });

        return rootView;


    }


}
