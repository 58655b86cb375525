/*
 * Builds a one-button message dialog. The Builder collects the title and message, then build
 * inflates custom_dialog, fills its two text views and its image, and wires the button to close
 * the dialog. Type 1 picks the success art, and any other value shows the error art.
 */
package app.ui.ids;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.rodah.ksanumba.R;

/**
 * Message dialog with a title, a message and the art of its type: 1 success, 2 error. Its views
 * are looked up by the ids in ViewIds.
 */
public class CustomDialog extends AppCompatDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final String buttonText;
        private String title;
        private String message;

        /**
         * Type and button text are fixed here. Title and message stay null until set, and build
         * passes them to setText unchanged.
         */
        public Builder(Context context, int type, String buttonText) {
            this.context = context;
            this.type = type;
            this.buttonText = buttonText;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The button shows only when it has a text, and closes the dialog. */
        public CustomDialog build() {
            final CustomDialog dialog = new CustomDialog(context);
            // The content must be set first: the findViewById calls below return null on a dialog
            // that has no content yet.
            dialog.setContentView(R.layout.custom_dialog);
            ((TextView) dialog.findViewById(ViewIds.tvTitle)).setText(title);
            ((TextView) dialog.findViewById(ViewIds.tvDescription)).setText(message);
            ((ImageView) dialog.findViewById(ViewIds.lAnimation))
                    .setImageResource(type == 1 ? R.drawable.dialog_success : R.drawable.dialog_error);
            Button button = dialog.findViewById(ViewIds.btnNone);
            button.setText(buttonText);
            // An empty text hides the button with GONE, so it takes no space. buttonText must not
            // be null, since isEmpty is called on it.
            button.setVisibility(buttonText.isEmpty() ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the very dialog that this build returns, through the captured final
                    // reference.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
