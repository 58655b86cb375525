/*
 * Lets a view react to window insets while keeping the padding it had before any insets were
 * applied. setInsetsListener records that padding once and installs an insets listener that passes
 * the view, the insets and the recorded padding to a callback. It then asks for insets at once, or
 * on first attach. applyWindowInsetsPadding builds such a callback, so each inset pass adds the
 * chosen sides to the original padding instead of adding to earlier results.
 */
package app.ui.ext;

import android.view.View;
import android.view.WindowInsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewExtKt {
    /**
     * Copies the four padding values as they are at call time, in left, top, right, bottom order.
     */
    public static final InitialPadding getInitialPadding(View view) {
        return new InitialPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static final void setInsetsListener(View view, final Function3<? super View, ? super WindowInsets, ? super InitialPadding, Unit> block) {
        // Taken before the listener is installed, so each later inset pass works from the padding
        // of this call.
        final InitialPadding initialPadding = getInitialPadding(view);
        // A view holds only one such listener, so this replaces any listener set earlier on the
        // same view.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                Intrinsics.checkExpressionValueIsNotNull(view, "v");
                Intrinsics.checkExpressionValueIsNotNull(windowInsets, "insets");
                block.invoke(view, windowInsets, initialPadding);
                // The insets are returned unchanged rather than consumed.
                return windowInsets;
            }
        });
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            // Insets can only be requested once the view is attached
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    Intrinsics.checkParameterIsNotNull(view, "v");
                    // Removes itself before requesting, so only the first attach triggers a
                    // request from here.
                    view.removeOnAttachStateChangeListener(this);
                    view.requestApplyInsets();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    Intrinsics.checkParameterIsNotNull(view, "v");
                }
            });
        }
    }

    // Adds the enabled system window insets on top of the view's initial padding
    public static final void applyWindowInsetsPadding(View view, final boolean applyLeft, final boolean applyTop, final boolean applyRight, final boolean applyBottom) {
        Intrinsics.checkParameterIsNotNull(view, "$this$applyWindowInsets");
        // Each pass recomputes all four sides from the recorded padding: an initial top of 16 with
        // a 24 top inset gives 40 on every pass, not 40 and then 64.
        final class PaddingUpdater extends Lambda implements Function3 {
            PaddingUpdater() {
                super(3);
            }

            @Override
            public Object invoke(Object obj, Object obj2, Object obj3) {
                // Connects the untyped Function3 entry point to the typed overload below and
                // always returns Unit.
                invoke((View) obj, (WindowInsets) obj2, (InitialPadding) obj3);
                return Unit.INSTANCE;
            }

            public final void invoke(View view, WindowInsets windowInsets, InitialPadding initialPadding) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(windowInsets, "windowInsets");
                Intrinsics.checkParameterIsNotNull(initialPadding, "initialPadding");
                int initialLeft = initialPadding.getLeft();
                Integer leftInset = Integer.valueOf(windowInsets.getSystemWindowInsetLeft());
                // A disabled side sets its inset to null, which the sum below treats as zero, so
                // that side keeps its initial padding.
                if (!applyLeft) {
                    leftInset = null;
                }
                int bottomInset = 0;
                int paddingLeft = initialLeft + (leftInset != null ? leftInset : 0);
                int initialTop = initialPadding.getTop();
                Integer topInset = Integer.valueOf(windowInsets.getSystemWindowInsetTop());
                if (!applyTop) {
                    topInset = null;
                }
                int paddingTop = initialTop + (topInset != null ? topInset : 0);
                int initialRight = initialPadding.getRight();
                Integer rightInset = Integer.valueOf(windowInsets.getSystemWindowInsetRight());
                if (!applyRight) {
                    rightInset = null;
                }
                int paddingRight = initialRight + (rightInset != null ? rightInset : 0);
                int initialBottom = initialPadding.getBottom();
                Integer bottomInsetValue = Integer.valueOf(windowInsets.getSystemWindowInsetBottom());
                if (!applyBottom) {
                    bottomInsetValue = null;
                }
                if (bottomInsetValue != null) {
                    bottomInset = bottomInsetValue.intValue();
                }
                // The bottom follows the same rule: with applyBottom false, an initial bottom of 8
                // and a 48 bottom inset, the bottom padding stays 8.
                view.setPadding(paddingLeft, paddingTop, paddingRight, initialBottom + bottomInset);
            }
        }
        // The padding at the moment of this call becomes the baseline, so any base padding must be
        // set before calling.
        setInsetsListener(view, new PaddingUpdater());
    }
}
