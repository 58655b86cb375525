/*
 * Shows an ongoing phone call: the number from the launching intent, its country, a contact name
 * looked up in Parse, and answer and hang-up buttons that act through CallManager. CallLauncher
 * starts the activity with the call's handle as intent data, and onCreate reads the number from
 * it. Between onStart and onStop the activity follows CallManager's state stream, redrawing
 * through updateUi on each state. It closes itself one second after a state passes
 * DisconnectedStatePredicate. Views are fetched through findCachedView, which stores each
 * findViewById result.
 */
package red.simpleapp.numbster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.rodah.ksanumba.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

import app.call.CallManager;
import app.call.ResultConsumer;
import app.call.ViewIds;
import app.model.ContactRecord;
import app.logging.Logger;
import app.util.CountryResolver;

public final class CallActivity extends AppCompatActivity {
    /**
     * Shared launcher that CallService uses to open this screen for a new call.
     */
    public static final CallLauncher launcher = new CallLauncher();

    /**
     * Holds both subscriptions made in onStart. onStop clears them, so a stopped activity gets no
     * callbacks, and the container stays reusable for the next onStart.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Uri data = intent.getData();

        // A handle such as tel:+123 leaves +123 here. When the intent has no data, String.valueOf
        // turns the null into the text "null".
        number = String.valueOf(data != null ? data.getSchemeSpecificPart() : null);


    }

    @Override
    public void onStart() {
        super.onStart();

        ((Button) findCachedView(ViewIds.answer)).setOnClickListener(AnswerClickListener.instance);
        ((Button) findCachedView(ViewIds.hangup)).setOnClickListener(HangupClickListener.instance);


        Observable<Integer> stateSubject = CallManager.INSTANCE.getStateSubject();
        // Adapter that passes each emitted state to refreshState. getName, getOwner and
        // getSignature only return names describing that target.
        final class StateObserver extends FunctionReference implements Function1 {
            StateObserver(CallActivity activity) {
                super(1, activity);
            }

            @Override
            public Object invoke(Object o) {
                onStateChanged(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public final void onStateChanged(int state) {
                CallActivity.refreshState((CallActivity) this.receiver, state);
            }

            @Override
            public final String getName() {
                return "updateUi";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(CallActivity.class);
            }

            @Override
            public final String getSignature() {
                return "updateUi(I)V";
            }
        }



        // ResultConsumer wraps the reference, so each emitted state reaches updateUi through
        // refreshState on this activity.
        Disposable stateDisposable = stateSubject.subscribe(new ResultConsumer(new StateObserver(this)));
        Intrinsics.checkExpressionValueIsNotNull(stateDisposable, "OngoingCall.state\n      \u2026   .subscribe(::updateUi)");
        DisposableKt.addTo(stateDisposable, disposables);


        // Checks each state against DisconnectedStatePredicate and takes a one-second
        // delay before finish() runs.
        Disposable finishDisposable = CallManager.INSTANCE.getStateSubject()
                .filter(DisconnectedStatePredicate.instance)
                .delay(1L, TimeUnit.SECONDS)
                .firstElement()
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public final void accept(Integer value) {
                        // firstElement means only the first matching state, after its delay,
                        // finishes the activity; later states are ignored.
                        CallActivity.this.finish();
                    }
                });

        Intrinsics.checkExpressionValueIsNotNull(finishDisposable, "OngoingCall.state\n      \u2026  .subscribe { finish() }");
        DisposableKt.addTo(finishDisposable, disposables);
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    public final void lookupContactName() {
        // Numbers are matched without plus signs, so +123 is queried as 123.
        String number = StringsKt.replace(this.number, "+", "", false);
        ParseQuery<ContactRecord> query = ParseQuery.getQuery(ContactRecord.class);
        query.whereEqualTo(ContactRecord.NUMBER, number);
        query.findInBackground(new FindCallback<ContactRecord>() {
            @Override
            public void done(List<ContactRecord> records, ParseException e) {
                if (e == null) {
                    // Each matching record overwrites the same TextView, so the last record's
                    // names win. When nothing matches, the text is left unchanged.
                    for (ContactRecord record : records) {
                        TextView textView = (TextView) findCachedView(ViewIds.name_call);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "name_call");
                        Intrinsics.checkExpressionValueIsNotNull(record, "record");
                        List<String> names = record.getName();
                        Intrinsics.checkExpressionValueIsNotNull(names, "record.name");
                        // A limit of -1 joins every name with ", " and never truncates.
                        textView.setText(CollectionsKt.joinToString(names, ", ", "", "", -1, "...", null));
                        //update UI
                    }
                } else {
                    // On a query error the name view is left alone and the exception is only
                    // logged through Logger.
                    Logger.logThrowable(e, e.getMessage());
                }
            }
        });
    }

    public static final class CallLauncher {
        public final void launch(Context context, Call call) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(call, "call");

            // The new-task flag is required because the context passed from CallService is a
            // service, not an activity.
            Intent intent = (new Intent(context, CallActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Call.Details details = call.getDetails();
            Intrinsics.checkExpressionValueIsNotNull(details, "call.details");
            context.startActivity(intent.setData(details.getHandle()));
        }

    }

    /**
     * Static bridge that lets StateObserver call updateUi on the activity it was bound to.
     */
    public static final void refreshState(CallActivity instance, int state) {
        instance.updateUi(state);
    }

    public View findCachedView(int id) {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null from findViewById is stored but still reads as a miss, so a missing id is looked
        // up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    public HashMap<Integer, View> viewCache;

    @SuppressLint("SetTextI18n")
    public final void updateUi(int state) {
        {
            TextView textView = (TextView) findCachedView(ViewIds.callInfo);
            Intrinsics.checkExpressionValueIsNotNull(textView, "callInfo");
            textView.setText(number);
        }

        // A new CountryResolver is created for every state change.
        String country = (new CountryResolver()).getCountry(this.number);
        {
            TextView textView = (TextView) findCachedView(ViewIds.call_country);
            Intrinsics.checkExpressionValueIsNotNull(textView, "call_country");
            textView.setText(country);
        }

        // Starts a fresh Parse query on every state emission. Its result fills name_call
        // asynchronously, possibly after later states have been drawn.
        lookupContactName();
        {
            Button button = (Button) findCachedView(ViewIds.answer);
            Intrinsics.checkExpressionValueIsNotNull(button, "answer");
            // The answer button and the name are visible only while ringing.
            button.setVisibility(state == Call.STATE_RINGING ? View.VISIBLE : View.GONE);
        }

        {
            TextView textView = (TextView) findCachedView(ViewIds.name_call);
            Intrinsics.checkExpressionValueIsNotNull(textView, "name_call");
            textView.setVisibility(state == Call.STATE_RINGING ? View.VISIBLE : View.GONE);

        }

        {
            Button button = (Button) findCachedView(ViewIds.hangup);
            Intrinsics.checkExpressionValueIsNotNull(button, "hangup");
            List<Integer> states = CollectionsKt.listOf(Call.STATE_DIALING, Call.STATE_RINGING, Call.STATE_ACTIVE);

            // Hangup is visible only while dialing, ringing or active.
            button.setVisibility(states.contains(state) ? View.VISIBLE : View.GONE);
        }
    }

}
