/*
 * Adds a listener to an Animator that runs a given block at each animation end and ignores start,
 * repeat and cancel events.
 */
package app.ui.ext;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorExtKt {
    public static final void doOnEnd(Animator animator, final Function1<? super Animator, Unit> block) {
        Intrinsics.checkParameterIsNotNull(animator, "$this$onEndListener");
        Intrinsics.checkParameterIsNotNull(block, "block");
        // Each call adds another listener and none is removed here, so two calls on one animator
        // run both blocks at every end.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkParameterIsNotNull(animator, "animation");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkParameterIsNotNull(animator, "animation");
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkParameterIsNotNull(animator, "animation");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkParameterIsNotNull(animator, "animation");
                // Android also calls onAnimationEnd after a cancel, so the block runs for
                // cancelled animations too.
                block.invoke(animator);
            }
        });
    }
}
