/*
 * Runs the phone-number search screen. The user enters a number with a country picker, and a
 * lookup request fills the result list. On first display, the owner's search history from Parse
 * fills that same list. Lookup results and history both replace the shared contacts list, which
 * NameAdapter renders and which row positions index into. Row actions arrive as local broadcasts
 * on the "action" filter, and buttonReceiver routes each one through a static request helper to an
 * instance method such as dial, showDetails or openContact. The receiver and the Volley queue both
 * live from onCreateView until onDestroyView.
 */
package app.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.NameAdapter;
import app.config.AppConfig;
import app.model.HistoryRecord;
import app.storage.DatabaseHelper;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hbb20.CountryCodePicker;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.rodah.ksanumba.R;

import e.c.a.a.b_2;
import app.ui.ids.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements AppConfig {

    /**
     * Each broadcast carries two extras: "btn" picks the action, and "position" indexes contacts,
     * defaulting to 0 when absent. The index must refer to the list currently shown, because
     * lookups and history loads replace contacts wholesale.
     */
    public final BroadcastReceiver buttonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("btn");
            int pos = intent.getIntExtra("position",0);
            switch (action) {
                case "call":
                    requestDial(MainFragment.this, pos);
                    break;
                case "profile":
                    // Profile taps pass the source "history", which makes showDetails save the
                    // tapped record before it navigates.
                    String number = contacts.get(pos).getPhone();
                    requestDetails(MainFragment.this, number, "history",pos);
                    break;
                case "contact":
                    requestOpenContact(MainFragment.this, pos);
                    break;
                case "block":
                    break;
            }
        }
    };


    //Variable declarations
    public LottieAnimationView emptyAnimation;
    public DetailFragment detailFragment;
    public FragmentTransaction fragmentTransaction;
    public LinearLayoutManager layoutManager;
    public View rootView;
    public Button searchButton;
    public Button clearButton;
    public DatabaseHelper databaseHelper;
    public ProgressBar progressBar;
    public CountryCodePicker countryPicker;
    public EditText numberInput;
    /**
     * Set only by the picker's validity listener. The search button reads it to choose between a
     * lookup and the incorrect-number dialog.
     */
    public Boolean validNumber;
    public String selectedCountry;
    public CustomDialog messageDialog;
    public String owner;
    /**
     * Backs the adapter and gives meaning to every broadcast position. lookupName and loadHistory
     * assign a new list, while deleteHistory clears it in place.
     */
    public List<HistoryRecord> contacts = new ArrayList<>();
    public NameAdapter historyAdapter;
    /**
     * Holds the phone column of each row in the local list_number table and is refilled by
     * loadSavedNumbers.
     */
    public List<String> savedNumbers = new ArrayList<>();
    public RecyclerView historyList;
    public RequestQueue requestQueue;


    //inflate the layout and wire up the views
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The receiver is registered every time the view is created and unregistered in
        // onDestroyView(). Each registration needs that matching unregister, or repeated creation
        // leaves duplicate receivers and every click fires more than once.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(buttonReceiver,new IntentFilter("action"));
        // One request queue serves every lookup of this view and is stopped in onDestroyView().
        requestQueue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        searchButton = rootView.findViewById(R.id.search_btn);
        historyList = rootView.findViewById(R.id.show_history);
        clearButton = rootView.findViewById(R.id.clear_btn);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(layoutManager);
        emptyAnimation = rootView.findViewById(R.id.empty);
        progressBar = rootView.findViewById(R.id.progressBar);


        // owner filters both Parse history queries and is forwarded to DetailFragment, so it has
        // to be read before loadHistory runs further down.
        owner = b_2.a().a("owener", "");

        databaseHelper = new DatabaseHelper(getActivity());

        countryPicker = rootView.findViewById(R.id.ccp);
        countryPicker.resetToDefaultCountry();
        numberInput = rootView.findViewById(R.id.editText_carrierNumber);
        // Linking the EditText lets the picker build the full number and judge its validity from
        // what is typed; auto-detection may then move the country away from the default just set.
        countryPicker.registerCarrierNumberEditText(numberInput);
        countryPicker.setAutoDetectedCountry(true);

        countryPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                validNumber = isValidNumber;
            }
        });

        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                selectedCountry = countryPicker.getSelectedCountryName();
            }
        });



        //search button looks up the entered number
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFullNumber() joins the country code and the typed digits without a plus sign.
                // For example, code 254 and input 712345678 give 254712345678.
                if (validNumber) {
                    AppUtils.dismissKeyboard(view, getActivity());

                    if (AppUtils.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                        requestLookup(MainFragment.this, countryPicker.getFullNumber());
                    } else
                        AppUtils.showToast(getActivity(), "Check your internet and try again");
                } else {
                    // Invalid input shows the incorrect_phone text in the auto-closing dialog and
                    // sends no request.
                    requestMessage(MainFragment.this, getResources().getString(R.string.incorrect_phone));
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                requestDeleteHistory(MainFragment.this);
            }
        });


        // History arrives later through an asynchronous callback. Saved numbers are read
        // synchronously from the local database before the view is returned.
        loadHistory();
        loadSavedNumbers();

        return rootView;


    }


    //perform actions depending on the caller
    public final void showDetails(String number, String from, int pos) {
        // Only the "history" source changes state before navigating: it saves the record at pos,
        // which must still match contacts. "search" and any other source just open DetailFragment.
        switch(from){
            case "search"://from search result
                break;

            case "history":
                HistoryRecord record = contacts.get(pos);
                record.saveRecord();
                break;
        }


        // Number, source and owner travel as arguments. The transaction replaces whatever fills
        // R.id.content and is added to the back stack, so Back returns to this screen.
        Bundle arguments = new Bundle();
        arguments.putString("number", number);
        arguments.putString("from", from);
        arguments.putString("owener", owner);
        detailFragment = new DetailFragment();
        detailFragment.setArguments(arguments);
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.content, detailFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.show(detailFragment);
        fragmentTransaction.commit();
    }

    //show a popup message
    public final void showMessageDialog(String message) {
        CustomDialog.Builder messageBuilder = new CustomDialog.Builder(getActivity(), 2, "");
        messageBuilder.setTitle(getResources().getString(R.string.numbster));
        messageBuilder.setMessage(message);
        messageDialog = messageBuilder.build();
        messageDialog.setCancelable(true);
        messageDialog.show();
        // The runnable reads messageDialog when it fires after 3000 ms, so it closes whichever
        // dialog was built most recently.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                messageDialog.dismiss();
            }
        }, 3000);
    }

    ///this is where the search magic occurs
    public final void lookupName(String number) {
        progressBar.setVisibility(View.VISIBLE);
        emptyAnimation.setVisibility(View.GONE);
        // The number is appended directly to the lookup_api_url string. A StringRequest built from
        // only a URL and listeners issues a GET.
        String url = getString(R.string.lookup_api_url) + number;
        StringRequest submitRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // Results are parsed into a new list; the rows shown, and contacts
                            // that their positions index, change only when some are found.
                            List<HistoryRecord> found = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty data array shows a toast and keeps the current rows. A
                            // missing data key or a bad entry throws JSONException and shows the
                            // same toast; contacts is untouched in that case because it is
                            // assigned only after the whole loop.
                            if(jsonArray.length()>0){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject responseObject = jsonArray.getJSONObject(i);
                                    HistoryRecord record = new HistoryRecord();
                                    record.setName(responseObject.getString("name"));
                                    // Label comes from the same name field as the name itself.
                                    record.setLabel(responseObject.getString("name"));
                                    record.setPhone(responseObject.getString("phone"));
                                    found.add(record);
                                }
                                contacts = found;
                                if (contacts.size() > 0) {
                                    // setupRecyclerView builds a new adapter from the current
                                    // contacts rather than notifying the existing one.
                                    requestRefreshList(MainFragment.this);
                                    historyList.setVisibility(View.VISIBLE);
                                }
                            }else{
                                Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                //checking the error code and showing toast

                String message;

                // NoConnectionError, a subclass of NetworkError, gets the network message. Any
                // type not listed, such as a parse error, gets the generic message.
                if (error instanceof TimeoutError) {
                    message = "Connection timeout, please check your internet connectivity";
                } else if (error instanceof AuthFailureError) {
                    message = "Authentication failed";
                } else if (error instanceof ServerError) {
                    message = "Server error occurred";
                } else if (error instanceof NetworkError) {
                    message = "Network error, please check your internet connectivity";
                } else
                    message = "Unknown Error occurred....";

                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }
        });
        // Volley sends the request on its own threads and calls both listeners on the main thread,
        // which is why they can change views directly.
        requestQueue.add(submitRequest);
    }

    //this dials using the device calling app
    public final void dial(int pos) {
        // Stored phones are taken to lack a leading plus, so one is added: 254712345678 becomes
        // tel:+254712345678. ACTION_DIAL only opens the dialer with the number filled in, so it
        // needs no call permission.
        String cleanPhone = "+" + contacts.get(pos).getPhone();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", cleanPhone, null));
        startActivity(dialIntent);
    }

    public final void openContact(int pos){
        String phoneNumber = contacts.get(pos).getPhone();
        // PhoneLookup searches the device contacts by phone number, and only the first match's _ID
        // is used to open that contact.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));
        String[] projection = { ContactsContract.PhoneLookup._ID };
        Cursor cur = getActivity().getApplicationContext().getContentResolver().query(lookupUri,projection, null, null, null);
        // The cursor is closed on both branches. When the query returns null or no rows, the
        // phonebook_not message is shown instead.
        if(cur != null && cur.moveToNext()) {
            Long id = cur.getLong(0);
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
            myIntent.setData(uri);
            getActivity().startActivity(myIntent);
            cur.close();
        }
        else {
            if (cur != null) {
                cur.close();
            }
            showMessageDialog(getResources().getString(R.string.phonebook_not));
        }
    }

    //Delete user history
    public final void deleteHistory() {
        // Every record of this owner is scheduled for deletion with deleteEventually, which Parse
        // can retry later. The local list is cleared and redrawn as soon as the query returns,
        // without waiting for those deletions.
        ParseQuery<HistoryRecord> query = HistoryRecord.getQuery();
        query.whereEqualTo(HistoryRecord.OWNER, owner);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<HistoryRecord>() {
            @Override
            public void done(List<HistoryRecord> historyRecordList, ParseException e) {
                if (e == null) {
                    for (final HistoryRecord record : historyRecordList) {
                        record.deleteEventually(new DeleteCallback() {
                            @Override
                            public void done(ParseException e) {

                            }
                        });
                    }
                    contacts.clear();
                    requestRefreshList(MainFragment.this);
                } else {
                    // If the query fails, the Parse error text appears in the auto-closing dialog
                    // and the list is left as it is.
                    requestMessage(MainFragment.this, e.getMessage());
                }

            }
        });
    }


    //Retrieve local saved numbers
    public final void loadSavedNumbers() {



        // Clearing first makes each call a full reload rather than an append that would duplicate
        // entries.
        savedNumbers.clear();

        // Opening the database lets DatabaseHelper create it on first use. Every column is
        // queried, but only phone is kept, and its index is looked up once before the loop.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.query("list_number", null, null, null, null, null, null);


        if (cursor.moveToFirst()) {
            int phoneIndex = cursor.getColumnIndex("phone");

            do {



                savedNumbers.add(cursor.getString(phoneIndex));

            } while (cursor.moveToNext());
        } else {
            // An empty table is only logged and leaves savedNumbers empty.
            Log.d("PPP", "0 rows");
        }

        cursor.close();
    }

    //Retrieve search history for this particular user from parse server
    public final void loadHistory() {
        ParseQuery<HistoryRecord> query = HistoryRecord.getQuery();
        query.whereEqualTo(HistoryRecord.OWNER, owner);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<HistoryRecord>() {
            @Override
            public void done(List<HistoryRecord> historyRecordList, ParseException e) {
                if (e == null) {

                    // An empty result shows the empty animation. Otherwise the returned list
                    // becomes contacts and a new adapter is built over it. A failed query changes
                    // nothing on screen.
                    if (historyRecordList.size() == 0) {
                        historyList.setVisibility(View.GONE);
                        emptyAnimation.setVisibility(View.VISIBLE);
                    } else {
                        historyList.setVisibility(View.VISIBLE);
                        emptyAnimation.setVisibility(View.GONE);
                        contacts = historyRecordList;
                        requestRefreshList(MainFragment.this);
                    }
                }
            }
        });
    }

    /*
     * This is where new history fetched is displayed
     */
    public final void setupRecyclerView() {
        ((SimpleItemAnimator) historyList.getItemAnimator()).setSupportsChangeAnimations(true);
        // Every caller redraws the list by calling this after contacts changes, because each call
        // swaps in an adapter over the current list. setHasFixedSize tells the RecyclerView that
        // item changes don't alter its own size.
        historyAdapter = new NameAdapter(contacts, getContext());
        historyList.setAdapter(historyAdapter);
        historyList.setHasFixedSize(true);
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        historyList.setLayoutAnimation(layoutAnimationController);

    }



    /**
     * These static forwarders let the anonymous callbacks and the receiver reach instance methods
     * through an explicit fragment argument.
     */
    public static void requestDeleteHistory(MainFragment mainFragment) {
        mainFragment.deleteHistory();
    }
    public static void requestDial(MainFragment mainFragment, int pos) {
        mainFragment.dial(pos);
    }
    public static void requestLookup(MainFragment mainFragment, String number) {
        mainFragment.lookupName(number);
    }
    public static void requestDetails(MainFragment mainFragment, String number, String from, int pos) {
        mainFragment.showDetails(number,from,pos);
    }
    public static void requestRefreshList(MainFragment mainFragment) {
        mainFragment.setupRecyclerView();
    }

    public static void requestOpenContact(MainFragment mainFragment , int pos) {
        mainFragment.openContact(pos);
    }

    public static void requestMessage(MainFragment mainFragment, String message) {
        mainFragment.showMessageDialog(message);
    }

    //stop listening for list item actions
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This pairs with the registration in onCreateView. Stopping the queue shuts down its
        // dispatch threads, so no queued lookup is started after the view is gone.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(buttonReceiver);
        requestQueue.stop();
    }
}
