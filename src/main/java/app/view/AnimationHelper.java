/*
 * Shows a message panel: it moves a view down, plays a Lottie animation from the given asset path,
 * and sets the message text. Six seconds later the view moves up. Both moves animate translationY
 * from its current value to a fixed target, 250 or -250, over 250 ms.
 */
package app.view;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class AnimationHelper {

    public final void slideDown(View view) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 250f);
        animator.setDuration(250);
        animator.start();
    }

    public void showMessage(String msg, LottieAnimationView animationView, TextView message, String path, final View view) {

        slideDown(view);
        animationView.setAnimation(path);
        animationView.playAnimation();
        message.setText(msg);
        // Slide the view back after six seconds
        new Handler().postDelayed(() -> slideUpFromHandler(this, view), 6000);
    }

    public final void slideUp(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -250f);
        animator.setDuration(250);
        animator.start();
    }

    public static void slideUpFromHandler(AnimationHelper helper, View view) {
        helper.slideUp(view);
    }
}
