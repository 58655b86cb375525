/*
 * Shared click handler that hangs up the current call through CallManager's single instance.
 */
package red.simpleapp.numbster;

import android.view.View;

import app.call.CallManager;

public final class HangupClickListener implements View.OnClickListener {
    public static final HangupClickListener instance = new HangupClickListener();

    @Override
    public final void onClick(View it) {
        CallManager.INSTANCE.hangUp();
    }
}
