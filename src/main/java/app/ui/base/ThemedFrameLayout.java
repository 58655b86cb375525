/*
 * Abstract FrameLayout base for views that display one ItemState: subclasses implement bind, and
 * the constructor requires a non-null Context.
 */
package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.model.ItemState;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemedFrameLayout extends FrameLayout {
    public abstract void bind(ItemState itemState);

    public ThemedFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
