/*
 * Lists an owner's call-history records fetched from a Parse backend and lets the user look up
 * names for a number through an HTTP API, store a number in a local SQLite table, dial it, open
 * its device contact or show its details. The contacts list backs the RecyclerView, and row
 * actions arrive as local broadcasts whose position indexes that list, so each place that replaces
 * or empties contacts then rebuilds the adapter. savedNumbers mirrors the list_number table and is
 * reloaded after each insert so blockNumber can skip numbers already stored. Messages appear in a
 * dialog that closes itself after a delay.
 */
package app.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.hbb20.CountryCodePicker;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.rodah.ksanumba.R;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.storage.DatabaseHelper;
import app.adapter.NameAdapter;
import app.model.HistoryRecord;
import app.ui.ids.CustomDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class CallHistoryFragment extends Fragment {

    public View rootView;
    /**
     * Records shown in the list; the position extra of every row broadcast indexes into this list,
     * so it must match what the adapter was built from.
     */
    public List<HistoryRecord> contacts = new ArrayList<>();
    public RecyclerView recyclerView;
    public LottieAnimationView emptyAnimation;
    public Button searchButton;
    public NameAdapter adapter;
    /**
     * Phone values read from the list_number table by loadSavedNumbers; blockNumber checks
     * membership here before inserting.
     */
    public List<String> savedNumbers = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public DatabaseHelper databaseHelper;
    public ProgressBar progressBar;
    public Button clearButton;
    public FragmentTransaction fragmentTransaction;
    public String selectedCountryName;
    public String owner;
    public EditText phoneEditText;
    /**
     * Set only by the picker's validity listener as the user types; the search button reads it.
     */
    public Boolean validPhone;
    public CountryCodePicker countryCodePicker;
    public DetailFragment numberDetailFragment;
    public CustomDialog alertDialog;
    public RequestQueue requestQueue;

    public CallHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        // Undoes the receiver registration and queue creation done in onCreateView, so row
        // broadcasts stop arriving and the queue dispatches no further requests once the view is
        // gone.
        super.onDestroyView();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(buttonReceiver);
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered on every view creation and unregistered in onDestroyView(), so each created
        // view must be paired with an onDestroyView() call or the receiver stays registered twice.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(buttonReceiver,
                new IntentFilter("action"));
        // One request queue serves every lookup of this view and is stopped in onDestroyView().
        requestQueue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_call_history, container, false);
        searchButton = rootView.findViewById(R.id.search_btn);
        recyclerView = rootView.findViewById(R.id.show_history);
        clearButton = rootView.findViewById(R.id.clear_btn);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyAnimation = rootView.findViewById(R.id.empty);
        progressBar = rootView.findViewById(R.id.progressBar);
        // owner is the value every history query and clear filters on, and it is also handed to
        // DetailFragment under the key owener.
        owner = e.c.a.a.b_2.a().a("owener", "");
        databaseHelper = new DatabaseHelper(getActivity());
        countryCodePicker = rootView.findViewById(R.id.ccp);
        // The picker starts at its default country with auto-detection enabled; registering the
        // edit text lets it validate what is typed and assemble the full number.
        countryCodePicker.resetToDefaultCountry();
        phoneEditText = rootView.findViewById(R.id.editText_carrierNumber);
        countryCodePicker.registerCarrierNumberEditText(phoneEditText);
        countryCodePicker.setAutoDetectedCountry(true);
        countryCodePicker.setPhoneNumberValidityChangeListener(new
                CountryCodePicker.PhoneNumberValidityChangeListener() {
                    @Override
                    public void onValidityChanged(boolean isValidNumber) {
                        validPhone = isValidNumber;
                    }
                });
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                selectedCountryName = countryCodePicker.getSelectedCountryName();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search runs only for a number the picker marks valid and only while a network
                // is available; otherwise a toast or the incorrect_phone dialog explains why
                // nothing happened.
                if (validPhone) {
                    AppUtils.dismissKeyboard(view, getActivity());
                    if (AppUtils.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                        // getFullNumber gives the typed number with its country code prepended,
                        // which lookupName appends to the API URL.
                        lookupName(countryCodePicker.getFullNumber());
                    } else {
                        AppUtils.showToast(getActivity(), "Check your internet and try again");
                    }
                } else {
                    showMessage(getResources().getString(R.string.incorrect_phone));
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearHistory();
            }
        });
        // History and saved numbers load each time the view is created; the history arrives
        // asynchronously, while the saved numbers are read from SQLite before the view is
        // returned.
        loadHistory();
        loadSavedNumbers();
        return rootView;
    }

    /**
     * Handles row actions sent as local broadcasts with action "action": the btn extra picks the
     * action and position, defaulting to 0, picks the record in contacts. A btn value not listed
     * falls through and does nothing.
     */
    public final BroadcastReceiver buttonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String buttonClick = intent.getStringExtra("btn");
            int pos = intent.getIntExtra("position", 0);
            switch (buttonClick) {
                case "profile":
                    String address = contacts.get(pos).getPhone();
                    // The history source tells DetailFragment the number came from the list rather
                    // than from a search.
                    openDetails(address, "history", pos);
                    break;
                case "contact":
                    openContact(pos);
                    break;
                case "block":
                    blockNumber(pos);
                    break;
                case "call":
                    dialNumber(pos);
                    break;
            }
        }
    };

    /**
     * Inserts one list_number row holding the given number and the country of the record at
     * position, then confirms with the silent_add dialog; callers must reload savedNumbers
     * afterwards, as blockNumber does.
     */
    public final void addNumber(String number, int position) {
        SQLiteDatabase addDb = this.databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("phone", number);
        cv.put("country", contacts.get(position).getCountry());
        addDb.insert("list_number", null, cv);
        showMessage(getResources().getString(R.string.silent_add));
    }

    /**
     * Opens DetailFragment in place of R.id.content, passing number, source and owner as
     * arguments; the transaction is added to the back stack, so Back returns to this list.
     */
    public final void openDetails(String number, String detailType, int pos) {
        switch (detailType) {
            case "history":
                contacts.get(pos).getCountry();
                break;
            case "search":
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("number", number);
        bundle.putString("from", detailType);
        bundle.putString("owener", owner);
        numberDetailFragment = new DetailFragment();
        numberDetailFragment.setArguments(bundle);
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.content, numberDetailFragment).addToBackStack(null).show(numberDetailFragment);
        fragmentTransaction.commit();
    }


    /**
     * Shows message in a cancelable dialog and schedules a dismiss 3000 ms later through a Handler
     * on the calling thread's looper; the user can also cancel it earlier.
     */
    public final void showMessage(String message) {
        CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(getActivity(), 2, "");
        alertDialogBuilder.setTitle(getResources().getString(R.string.numbster));
        alertDialogBuilder.setMessage(message);
        alertDialog = alertDialogBuilder.build();
        alertDialog.setCancelable(true);
        alertDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
            }
        }, 3000);
    }


    /**
     * Shows the spinner, hides the empty animation and requests the lookup API with the number
     * appended to the configured base URL; on success the returned matches become the list.
     */
    public final void lookupName(String phoneNumber) {
        progressBar.setVisibility(View.VISIBLE);
        emptyAnimation.setVisibility(View.GONE);
        String url = getString(R.string.lookup_api_url) + phoneNumber;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // Results are parsed into a new list; the rows shown, and contacts that their
                    // positions index, change only when some are found.
                    List<HistoryRecord> found = new ArrayList<>();
                    JSONObject jo = new JSONObject(response);
                    // The response must be a JSON object whose data array holds objects with name
                    // and phone; a missing key or malformed body lands in the JSONException
                    // branch. For example, {"data":[{"name":"A","phone":"1"}]} yields one row
                    // whose name and label are both A.
                    JSONArray results = jo.getJSONArray("data");
                    if (results.length() > 0) {
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject o = results.getJSONObject(i);
                            HistoryRecord record = new HistoryRecord();
                            record.setName(o.getString("name"));
                            record.setLabel(o.getString("name"));
                            record.setPhone(o.getString("phone"));
                            found.add(record);
                        }
                        contacts = found;
                        if (contacts.size() > 0) {
                            setupRecyclerView();
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                String message;
                // Volley reports failures as VolleyError subclasses; each known kind gets its own
                // toast, and a NoConnectionError, being a NetworkError, gets the network message.
                if (error instanceof TimeoutError) {
                    message = "Connection timeout, please check your internet connectivity";
                } else if (error instanceof AuthFailureError) {
                    message = "Authentication failed";
                } else if (error instanceof ServerError) {
                    message = "Server error occurred";
                } else if (error instanceof NetworkError) {
                    message = "Network error, please check your internet connectivity";
                } else {
                    message = "Unknown Error occurred....";
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // Queued on the view's one queue; responses arrive later on the callbacks above.
        requestQueue.add(request);
    }


    /**
     * Stores the row's number in list_number unless savedNumbers already has it, in which case the
     * phonebook_yes message is shown; after an insert the cached list is reloaded, so a second tap
     * on the same number takes the else branch.
     */
    public final void blockNumber(int position) {
        String n = contacts.get(position).getPhone();
        Boolean isSaved = savedNumbers.contains(n);
        if (!isSaved) {
            // addNumber shows the message.
            addNumber(n, position);
            loadSavedNumbers();
        } else {
            showMessage(getResources().getString(R.string.phonebook_yes));
        }
    }


    public final void dialNumber(int position) {
        // A plus is prefixed to the stored phone, so 12345 is dialled as +12345; ACTION_DIAL only
        // fills in the dialer and places no call.
        String number = "+" + contacts.get(position).getPhone();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        startActivity(intent);
    }

    /**
     * Looks the number up in the device contacts through PhoneLookup and opens the first match by
     * its contact _ID; with no match, or a null cursor, the phonebook_not message is shown. The
     * cursor is closed on both branches once it has been read.
     */
    public final void openContact(int position) {
        String n = contacts.get(position).getPhone();
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(n));
        String[] projection = new String[]{PhoneLookup._ID};
        ContentResolver cr = getActivity().getApplicationContext().getContentResolver();
        Cursor cursor = cr.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                Long id = cursor.getLong(0);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
                intent.setData(contactUri);
                getActivity().startActivity(intent);
                cursor.close();
            } else {
                cursor.close();
                showMessage(getResources().getString(R.string.phonebook_not));
            }
        } else {
            showMessage(getResources().getString(R.string.phonebook_not));
        }
    }

    /**
     * Deletes every record owned by owner on the server. deleteEventually queues each delete, and
     * the local list is cleared once they are queued; a failed query is shown instead.
     */
    public final void clearHistory() {
        ParseQuery<HistoryRecord> query = HistoryRecord.getQuery();
        query.whereEqualTo(HistoryRecord.OWNER, owner);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<HistoryRecord>() {
            @Override
            public void done(List<HistoryRecord> records, ParseException e) {
                if (e == null) {
                    // Deletes are not awaited: each is queued with an empty callback, so contacts
                    // is cleared and the list redrawn empty right away, and no per-record outcome
                    // reaches the user.
                    for (HistoryRecord record : records) {
                        record.deleteEventually(new DeleteCallback() {
                            @Override
                            public void done(ParseException e) {
                            }
                        });
                    }
                    contacts.clear();
                    setupRecyclerView();
                } else {
                    showMessage(e.getMessage());
                }
            }
        });
    }

    public final void loadSavedNumbers() {
        // Cleared first so each reload mirrors the table instead of appending to the earlier copy.
        savedNumbers.clear();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.query(
                "list_number",
                null,
                null,
                null,
                null,
                null,
                null
        );
        // Reads the phone column of every list_number row; on an empty table the list stays empty
        // and only a debug line is logged.
        if (cursor.moveToFirst()) {
            int column = cursor.getColumnIndex("phone");
            do {
                String number = cursor.getString(column);
                savedNumbers.add(number);
            } while (cursor.moveToNext());
        } else {
            Log.d("PPP", "0 rows");
        }
        cursor.close();
    }


    /**
     * Fetches this owner's records newest first in the background and, in the callback, either
     * shows the empty animation or makes the records the new contacts; a failed query changes
     * nothing on screen.
     */
    public final void loadHistory() {
        ParseQuery<HistoryRecord> query = HistoryRecord.getQuery();
        query.whereEqualTo(HistoryRecord.OWNER, owner);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<HistoryRecord>() {
            public void done(List<HistoryRecord> objects, ParseException e) {
                if (e == null) {
                    if (objects.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyAnimation.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyAnimation.setVisibility(View.GONE);
                        contacts = objects;
                        setupRecyclerView();
                    }
                }
            }
        });

    }


    /**
     * Builds a new NameAdapter over the current contacts reference; lookupName and loadHistory
     * replace that list rather than mutate it, so a fresh adapter is needed for the rows to show
     * the new data. The cast holds while the item animator derives from SimpleItemAnimator, as the
     * default one does.
     */
    public final void setupRecyclerView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        adapter = new NameAdapter(contacts, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                getContext(), R.anim.layout_animation_fall_down);
        // The fall-down layout animation plays when the list next lays out its children, so each
        // rebuild animates the rows in.
        recyclerView.setLayoutAnimation(controller);
    }
}
