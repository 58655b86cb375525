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

import b.b.k.d_2;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.rodah.ksanumba.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k.m_2;
import k.n.n_2;
import k.s.e_2;
import k.u.k_2;

import app.call.CallManager;
import app.call.ResultConsumer;
import app.call.ViewIds;
import app.call.country.CountryResolver;
import app.call.model.ContactRecord;
import app.logging.Logger;

/**
 * Call screen started by CallService for each added call. It shows the number, country and any
 * looked-up contact name, and its buttons drive CallManager.
 */
public final class CallActivity extends d_2 {
    public static final CallLauncher launcher = new CallLauncher();

    public final i.b.h.a_2 disposables = new i.b.h.a_2();

    public String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        Intent intent = getIntent();
        k.p.d.h_2.a(intent, "intent");
        Uri data = intent.getData();

        // String.valueOf turns a missing URI into the text "null", so number is never a null
        // reference.
        number = String.valueOf(data != null ? data.getSchemeSpecificPart() : null);


    }

    @Override
    public void onStart() {
        super.onStart();

        ((Button) findCachedView(ViewIds.answer)).setOnClickListener(AnswerClickListener.instance);
        ((Button) findCachedView(ViewIds.hangup)).setOnClickListener(HangupClickListener.instance);


        i.b.d_2 stateSubject = CallManager.INSTANCE.getStateSubject();
        // Adapter that passes each emitted state to refreshState. e, f and h only return names
        // describing that target.
        final class StateObserver extends k.p.d.g_2 implements k.p.c.b_2 {
            StateObserver(CallActivity activity) {
                super(1, activity);
            }

            @Override
            public Object a(Object o) {
                onStateChanged(((Number) o).intValue());
                return m_2.a;
            }

            public final void onStateChanged(int p1) {
                CallActivity.refreshState((CallActivity) this.f, p1);
            }

            @Override
            public final String e() {
                return "updateUi";
            }

            @Override
            public final e_2 f() {
                return k.p.d.m_2.a(CallActivity.class);
            }

            @Override
            public final String h() {
                return "updateUi(I)V";
            }
        }



        // Added to disposables so the subscription belongs to this start/stop cycle.
        i.b.h.b_2 stateDisposable = stateSubject.a(new ResultConsumer(new StateObserver(this)));
        k.p.d.h_2.a(stateDisposable, "OngoingCall.state\n      \u2026   .subscribe(::updateUi)");
        i.b.n.a_2.a(stateDisposable, disposables);


        // Checks each state against ConnectedStatePredicate (value 7) and takes a one-second
        // argument before finish() runs.
        i.b.h.b_2 finishDisposable = CallManager.INSTANCE.getStateSubject()
                .a(ConnectedStatePredicate.instance)
                .a(1L, TimeUnit.SECONDS)
                .a()
                .a(new i.b.j.d_2<Integer>() {
                    @Override
                    public final void a(Integer value) {
                        CallActivity.this.finish();
                    }
                });

        k.p.d.h_2.a(finishDisposable, "OngoingCall.state\n      \u2026  .subscribe { finish() }");
        i.b.n.a_2.a(finishDisposable, disposables);
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.b();
    }

    public final void lookupContactName() {
        String number = k_2.a(this.number, "+", "", false, 4, null);
        ParseQuery<ContactRecord> mQueryDBEdited = ParseQuery.getQuery(ContactRecord.class);
        mQueryDBEdited.whereEqualTo(ContactRecord.PHONE_NUMBER, number);
        // The query runs in the background. Each match overwrites the same view, so the last
        // record wins. An empty result leaves the name unchanged, and errors are only logged.
        mQueryDBEdited.findInBackground(new FindCallback<ContactRecord>() {
            @Override
            public void done(List<ContactRecord> armors, ParseException e) {
                if (e == null) {
                    for (ContactRecord armor: armors) {
                        TextView textView = (TextView) findCachedView(ViewIds.name_call);
                        k.p.d.h_2.a(textView, "name_call");
                        k.p.d.h_2.a(armor, "armor");
                        List<String> l = armor.getName();
                        k.p.d.h_2.a((Object) l, "armor.name");
                        textView.setText(n_2.a(l, (CharSequence) null, (CharSequence) null, (CharSequence) null, 0, (CharSequence) null, (k.p.c.b_2) null, 63, (Object) null));
                        //update UI
                    }
                } else {
                    Logger.logThrowable((e), e.getMessage());
                }
            }
        });
    }

    public static final class CallLauncher {
        public final void launch(Context context, Call call) {
            k.p.d.h_2.b(context, "context");
            k.p.d.h_2.b(call, "call");

            // A new-task flag is needed because the launching context is the service, not an
            // activity. The call handle becomes the data whose scheme-specific part onCreate reads
            // as number.
            Intent intent = (new Intent(context, CallActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Call.Details details = call.getDetails();
            k.p.d.h_2.a(details, "call.details");
            context.startActivity(intent.setData(details.getHandle()));
        }

    }

    /**
     * Static bridge that StateObserver calls with its bound activity.
     */
    public static final void refreshState(CallActivity instance, int state) {
        instance.updateUi2(state);
    }

    /**
     * The map is created lazily. A null from findViewById is stored, but get still returns null,
     * so that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    public HashMap viewCache;

    @SuppressLint("SetTextI18n")
    public final void updateUi2(int state) {
        {
            TextView textView = (TextView) findCachedView(ViewIds.callInfo);
            k.p.d.h_2.a(textView, "callInfo");
            textView.setText(number);
        }

        // Country resolution and the contact query both repeat on every state change, so each
        // update sends a new query.
        String country = (new CountryResolver()).getCountry(this.number);
        {
            TextView textView = (TextView) findCachedView(ViewIds.call_country);
            k.p.d.h_2.a(textView, "call_country");
            textView.setText(country);
        }

        lookupContactName();
        {
            Button button = (Button) findCachedView(ViewIds.answer);
            k.p.d.h_2.a(button, "answer");
            // The answer button and the name are visible only in state 2.
            button.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        }

        {
            TextView textView = (TextView) findCachedView(ViewIds.name_call);
            k.p.d.h_2.a(textView, "name_call");
            textView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);

        }

        {
            Button button = (Button) findCachedView(ViewIds.hangup);
            k.p.d.h_2.a(button, "hangup");
            List<Integer> states = k.n.f_2.a(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(4)});

            // Hangup is visible only in states 1, 2 and 4.
            button.setVisibility(states.contains(state) ? View.VISIBLE : View.GONE);
        }
    }

}
