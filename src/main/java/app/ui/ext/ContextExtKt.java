/*
 * Resolves a theme attribute against the context's theme and returns the resolved value's raw
 * data.
 */
package app.ui.ext;

import android.content.Context;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class ContextExtKt {
    public static final int resolveThemeAttr(Context context, int attr) {
        Intrinsics.checkParameterIsNotNull(context, "$this$getValueFromAttr");
        TypedValue typedValue = new TypedValue();
        // If the attribute cannot be resolved, data keeps its default of zero.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
