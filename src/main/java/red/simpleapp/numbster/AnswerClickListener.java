/*
 * Shared click handler that answers the current call through CallManager's single instance.
 */
package red.simpleapp.numbster;

import android.view.View;

import app.call.CallManager;

public final class AnswerClickListener implements View.OnClickListener {
    public static final AnswerClickListener instance = new AnswerClickListener();

    @Override
    public final void onClick(View it) {
        CallManager.INSTANCE.answer();
    }
}
