/*
 * Inflates the about screen and wires its contact button to open a chooser for a prefilled email,
 * falling back to a short toast when starting it fails.
 */
package app.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rodah.ksanumba.R;

public class AboutFragment extends Fragment {

    public View rootView;
    public Button contactButton;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        contactButton = rootView.findViewById(R.id.btn_contact);
        // The listener builds a fresh ACTION_SEND intent on each tap, with one recipient, an empty
        // carbon copy and a fixed subject and body text.
        contactButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] recipients = {"contact@mail.example"};
                String[] carbonCopies = {""};
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                // The chooser lists the apps able to receive this text/plain send, so the user
                // picks which client composes the message.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_CC, carbonCopies);
                intent.putExtra(Intent.EXTRA_SUBJECT, "مرحبا ، ارغب في تعديل الرقم");
                intent.putExtra(Intent.EXTRA_TEXT, "اكتب هنا   رقمك و الاسم الصحيح و سيتم تعديله ، يسعدنا تواصلك معنا ");
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    Log.i("Finished ", "");
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

}
