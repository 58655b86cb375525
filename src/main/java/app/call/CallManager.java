/*
 * Keeps the one current telecom Call in static state and republishes its state changes through a
 * BehaviorSubject, so a late subscriber gets the latest state at once. setCall moves the shared
 * callback from the old call to the new one. answer and hangUp act on whichever call is current,
 * and they expect setCall to have stored a non-null call first.
 */
package app.call;

import android.telecom.Call;
import android.telecom.VideoProfile;

import app.logging.Logger;
import io.reactivex.subjects.BehaviorSubject;

public final class CallManager {

    public static Call currentCall;
    public static final CallManager INSTANCE;
    public static final BehaviorSubject<Integer> stateSubject;
    public static final Call.Callback callback;

    public final void answer() {
        currentCall.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    public final void setCall(Call call) {
        Call previous = currentCall;
        if (previous != null) {
            previous.unregisterCallback(callback);
        }

        if (call != null) {
            call.registerCallback(callback);
            // Emits the state at once, because the callback fires only on later changes.
            stateSubject.onNext(call.getState());
        }

        // Passing null detaches from the previous call without emitting any state.
        currentCall = call;
    }


    public final BehaviorSubject<Integer> getStateSubject() {
        return stateSubject;
    }

    public final void hangUp() {
        currentCall.disconnect();
    }


    static {
        INSTANCE = new CallManager();
        stateSubject = BehaviorSubject.create();
        // A single shared callback instance means unregisterCallback on the old call removes
        // exactly the callback that registerCallback added.
        callback = new Call.Callback() {
            @Override
            public void onStateChanged(Call call, int state) {
                Logger.logMessage(call.toString());
                INSTANCE.getStateSubject().onNext(state);
            }
        };
    }
}
