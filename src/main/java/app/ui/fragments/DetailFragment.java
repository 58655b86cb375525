/*
 * Shows a phone number's detail screen: its country, the names stored for it, a star rating built
 * from votes and the comments users left. onCreateView reads the number from the arguments and
 * starts three background Parse queries: loadRating, loadComments and checkUserCommented. Their
 * callbacks fill the shared fields that the click listeners later depend on. loadRating sets
 * `rating`, `names`, `totalRating` and `voteCount`, and checkUserCommented sets `commented`.
 * Rating is a two-step write in saveRating: a Vote row is stored first, then the contact's totals
 * are increased and saved.
 */
package app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.rodah.ksanumba.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CommentAdapter;
import app.adapter.PossibleNameAdapter;
import app.model.AppUser;
import app.model.Comment;
import app.model.ContactRecord;
import app.model.HistoryRecord;
import app.model.Vote;
import app.ui.ids.CustomDialog;
import app.util.CountryResolver;
import uz.jamshid.library.ExactRatingBar;

public class DetailFragment extends Fragment {

    /**
     * Running sum of submitted star values, copied from the contact record in bindRating and
     * increased locally in saveRating before being written back.
     */
    int totalRating;
    /**
     * Number of votes behind totalRating; bindRating uses it as the divisor for the shown average.
     */
    int voteCount;
    /**
     * Whole-star value picked on the bar; it stays 0 until the bar reports a change, and the rate
     * button refuses 0.
     */
    int selectedRating;
    /**
     * Contact row for this number, either found by loadRating or built by createRating; it is the
     * contact every Vote points to and the row whose totals saveRating updates.
     */
    private ContactRecord rating;
    /**
     * Filled from the contact's stored names; the first entry becomes the name written to the
     * history row.
     */
    private List<String> names = new ArrayList<>();
    private List<Comment> comments = new ArrayList<>();
    private String number, country, owner, name, from;
    private PossibleNameAdapter nameAdapter;
    private RecyclerView nameList, commentList;
    private LinearLayoutManager layoutManager;
    private RelativeLayout commentView;
    private EditText messageInput;
    private Button sendButton, rateButton;
    private CommentAdapter commentAdapter;
    private Button nameButton, commentsButton;
    private TextView emptyText, countryText, phoneText, basedText;
    private AppUser currentUser;
    /**
     * Set by checkUserCommented from the server; while true the send button shows a dialog instead
     * of saving.
     */
    private Boolean commented = false;
    private ExactRatingBar ratingBar;
    private CustomDialog messageDialog;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_detaled, container, false);
        phoneText = rootView.findViewById(R.id.phone_txt);
        countryText = rootView.findViewById(R.id.txt_country);
        nameList = rootView.findViewById(R.id.show_name);
        commentList = rootView.findViewById(R.id.show_commentr);
        commentView = rootView.findViewById(R.id.view_comment);
        commentView.setVisibility(View.GONE);
        nameList.setVisibility(View.VISIBLE);
        emptyText = rootView.findViewById(R.id.empty);
        messageInput = rootView.findViewById(R.id.enter_message);
        sendButton = rootView.findViewById(R.id.send_btn);
        nameButton = rootView.findViewById(R.id.name_btn);
        commentsButton = rootView.findViewById(R.id.comments_btn);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nameList.setLayoutManager(layoutManager);
        ratingBar = rootView.findViewById(R.id.rate);
        rateButton = rootView.findViewById(R.id.button_rate);
        basedText = rootView.findViewById(R.id.based_text);

        //get the number from the bundle
        final Bundle bundle = getArguments();
        // The number is kept without a plus sign for queries, and a '+' is prefixed below for
        // country lookup and display.
        number = bundle.getString("number");
        from = bundle.getString("from");
        // The argument key is read exactly as spelled here and must match what the caller puts in
        // the bundle.
        owner = bundle.getString("owener");
        CountryResolver resolver = new CountryResolver();
        country = resolver.getCountry("+" + number);
        phoneText.setText("+" + number);
        countryText.setText(country);

        // get current user
        currentUser = (AppUser) ParseUser.getCurrentUser();

        // loading rating for the number
        loadRating(number);

        // let's load this contact comments
        loadComments();

        // checked if user previously commented
        checkUserCommented();

        // on comment click
        commentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameList.setVisibility(View.GONE);
                commentView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
        });

        // on name button click
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameList.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        });

        // on send button click
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one comment per user per number is allowed, based on the last result of
                // checkUserCommented.
                if (commented) {
                    showDialog(getResources().getString(R.string.comment_yes), true);
                } else {
                    // matches("") is true only for an exactly empty string, so any other text,
                    // including spaces, is saved.
                    if (!messageInput.getText().toString().matches("")) {
                        Comment comment = new Comment();
                        comment.setUser(currentUser);
                        comment.setNumber(number);
                        comment.setText(messageInput.getText().toString());

                        comment.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e != null) {
                                    showDialog(e.getMessage(), true);
                                    return;
                                }
                                showDialog(getResources().getString(R.string.comment_saved), false);
                                messageInput.setText("");
                                // Reloading rebuilds the list and the count on the comments
                                // button. Rechecking sets `commented` to true, so a second send
                                // now hits the comment_yes branch.
                                loadComments();
                                hideKeyboard(getActivity());
                                checkUserCommented();
                            }
                        });
                    } else {
                        showDialog(getResources().getString(R.string.comment_empty), true);
                    }
                }
            }
        });

        // On rate change click
        ratingBar.setOnRatingBarChanged(new ExactRatingBar.OnRatingBarChanged() {
            @Override
            public void newRate(float rating) {
                // The bar reports a float, which is rounded to whole stars: 3.5 becomes 4, and 0.4
                // becomes 0, which the rate button rejects.
                selectedRating =  Math.round(rating);
            }
        });

        // On rate button click
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRating == 0) {
                    showDialog(getString(R.string.set_rating), true);
                } else {
                    ParseQuery<Vote> voteQuery = Vote.getQuery();

                    // A vote by the same user on the same contact already counts, so finding any
                    // match blocks a second vote.
                    voteQuery.whereEqualTo(Vote.USER, currentUser);
                    voteQuery.whereEqualTo(Vote.CONTACT, rating);
                    voteQuery.findInBackground(new FindCallback<Vote>() {
                        @Override
                        public void done(List<Vote> objects, ParseException e) {
                            if (e == null) {
                                if (objects.size() > 0) {
                                    showDialog(getString(R.string.voited), true);
                                } else {
                                    saveRating();
                                }
                            } else {
                                showDialog(e.getMessage(), true);
                            }
                        }
                    });
                }
            }
        });

        hideKeyboard(getActivity());

        return rootView;
    }

    private void showDialog(String msg, Boolean isError) {
        CustomDialog.Builder builder;
        if (isError) {
            // The second Builder argument is 2 for error dialogs and 1 for the others; the string
            // argument is empty in both.
            builder = new CustomDialog.Builder(getActivity(), 2, "");
        } else {
            builder = new CustomDialog.Builder(getActivity(), 1, "");
        }
        builder.setTitle(getResources().getString(R.string.numbster));
        builder.setMessage(msg);

        messageDialog = builder.build();
        messageDialog.setCancelable(true);
        messageDialog.show();

        //dismiss the dialog when it's done
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                messageDialog.dismiss();
            }
        };

        // disimiss it in 4 seconds
        handler.postDelayed(runnable, 4000);


    }

    /*
     * Update History table to keep track of recent numbers
     */
    private void logEvent(String owner, Boolean commented, String country, String number, String from) {
        // History rows are written only when the screen was opened with from equal to "search";
        // other sources log nothing.
        if (from.equals("search")) {
            // When called from the empty-result branch of loadRating no names were added, so the
            // stored name is the empty string.
            if (names.size() == 0) {
                name = "";
            } else {
                name = names.get(0);
            }

            HistoryRecord history = new HistoryRecord();
            history.setOwner(owner);
            history.setCommented(commented);
            history.setCountry(country);
            history.setPhone(number);
            history.setName(name);

            // on success and history is stored locally
            history.saveEventually(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // not of much important to run anything here
                }
            });
        }
    }

    private void bindRating(ContactRecord contactRecord) {
        voteCount = contactRecord.getVoteCount();
        totalRating = contactRecord.getTotalRating();

        // average rating (integer division), 0 when nothing was rated yet
        ratingBar.setStar(totalRating != 0 ? totalRating / voteCount : totalRating);

        // The label is the based_on string, the vote count and the voitesz string joined with no
        // separator added here.
        basedText.setText(getString(R.string.based_on) + voteCount + getString(R.string.voitesz));
    }

    /*
     * Load a contact by number
     */
    private void loadRating(final String number) {
        System.out.println("AZA - - - - NN " + number);
        ParseQuery<ContactRecord> ratingTable = ContactRecord.getQuery();
        ratingTable.whereEqualTo(ContactRecord.NUMBER, number);
        ratingTable.findInBackground(new FindCallback<ContactRecord>() {
            @Override
            public void done(List<ContactRecord> objects, ParseException e) {
                // On a query error nothing is changed: the name list keeps its initial visibility
                // and no adapter is attached.
                if (e == null) {
                    // check if we have any kind of data associated with this number
                    if (objects.size() == 0) {
                        // we don't have this number in our database
                        nameList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);

                        ratingBar.setStar(0);

                        basedText.setText(getString(R.string.not_registred));

                        // log event
                        logEvent(owner, false, country, number, from);

                        // when no data is found for the searched number we create a new row in the rating table
                        createRating(DetailFragment.this.number);
                    } else {
                        rating = objects.get(0);

                        // Each stored name is appended to `names`, which is the list the name
                        // adapter is built on after this branch.
                        if (rating.getName().size() == 0) {
                            //there is no names in the database
                            nameList.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            // there are names in the database
                            nameList.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);

                            for (String s : rating.getName()) {
                                names.add(s);
                            }
                        }

                        // get the rating
                        bindRating(rating);

                        // Called after `names` is filled, so the history row records the first
                        // stored name.
                        logEvent(owner, true, country, number, from);
                    }

                    // set list adapter to populate names
                    setupNameList();
                }
            }
        });
    }

    /*
     * Creating a new instance in rating table when the number does not exists in rating table
     */
    private void createRating(final String number) {
        ArrayList<String> list = new ArrayList<>();

        ContactRecord record = new ContactRecord();
        record.setTotalRating(0);
        record.setVoteCount(0);
        record.setNumber(number);
        record.setNames(list);
        // Assigned before the save finishes so a vote made meanwhile already refers to this
        // contact.
        rating = record;

        record.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // we don nothing here
            }
        });
    }

    /*
     * Checking if user have already been commented for this number
     */
    private void checkUserCommented() {
        ParseQuery<Comment> commentsData = Comment.getQuery();
        commentsData.whereEqualTo(Comment.USER, currentUser);
        commentsData.whereEqualTo(Comment.NUMBER, number);
        commentsData.findInBackground(new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> objects, ParseException e) {
                if (e == null) {
                    // On a query error the flag keeps its previous value.
                    commented = objects.size() != 0;
                }
            }
        });
    }

    /*
     * Loading comments for a particular number
     */
    private void loadComments() {
        ParseQuery<Comment> commentsData = Comment.getQuery();
        commentsData.whereEqualTo(Comment.NUMBER, number);
        commentsData.findInBackground(new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> objects, ParseException e) {
                if (e == null) {
                    // The fetched list replaces the field and a new adapter is built each time, so
                    // reloading after a send shows the new comment.
                    comments = objects;
                    setupCommentList();
                    // The button label is the comment_btn string followed by the count, for
                    // example the string then "3" for three comments.
                    commentsButton.setText(getResources().getString(R.string.comment_btn) + objects.size());
                }
            }
        });
    }

    /*
     * Adapter for names
     */
    private void setupNameList() {
        nameAdapter = new PossibleNameAdapter(names, getContext());

        nameList.setAdapter(nameAdapter);

        // The name list's size is fixed once the adapter is set, which lets the RecyclerView skip
        // re-measuring on item changes.
        nameList.setHasFixedSize(true);

        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);

        // The fall-down animation plays when the list lays out its items.
        nameList.setLayoutAnimation(animationController);
    }

    /*
     * Adapter for comments
     */
    private void setupCommentList() {
        // A new layout manager is attached each call, replacing the previous one.
        commentAdapter = new CommentAdapter(comments, getActivity());

        commentList.setAdapter(commentAdapter);

        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /*
     * Save rating in the vote table and update the review table
     */
    private void saveRating() {
        // The Vote row is saved first. Only on success are the contact's totals changed, so a
        // failed vote leaves the counts as they were.
        Vote vote = new Vote();
        vote.setContact(rating);
        vote.setUser(currentUser);
        vote.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // update the rating once the vote is stored, so a failed vote counts nothing
                    totalRating += selectedRating;
                    // Worked example: totals 14 over 4 votes plus a 5-star vote become 19 over 5,
                    // which bindRating would show as 3 stars. The bar itself is not re-bound here.
                    voteCount += 1;
                    rating.setVoteCount(voteCount);
                    rating.setTotalRating(totalRating);

                    rating.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                showDialog(getString(R.string.rating_saved), false);
                            } else {
                                showDialog(e.getMessage(), true);
                            }
                        }
                    });
                } else {
                    showDialog(e.getMessage(), true);
                }
            }
        });
    }

    private static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A fresh View has no window token of its own; the call just needs some view to read a
            // token from when nothing has focus.
            view = new View(activity);
        }

        // Flag 0 hides the keyboard without the implicit-only or not-always restrictions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
