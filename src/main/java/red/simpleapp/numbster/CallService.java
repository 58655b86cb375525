/*
 * Connects the system telecom service to the app: each added call is stored in CallManager and
 * CallActivity is launched for it. Removing a call clears the stored call.
 */
package red.simpleapp.numbster;

import android.telecom.Call;
import android.telecom.InCallService;

import app.call.CallManager;
import kotlin.jvm.internal.Intrinsics;

public final class CallService extends InCallService {

    @Override
    public void onCallAdded(Call call) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        // The call is stored before the activity starts, so CallManager already holds it when the
        // activity subscribes.
        CallManager.INSTANCE.setCall(call);
        CallActivity.launcher.launch(this, call);
    }

    @Override
    public void onCallRemoved(Call call) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        CallManager.INSTANCE.setCall(null);
    }
}
