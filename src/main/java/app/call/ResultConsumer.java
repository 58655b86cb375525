/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, passing each value to the function and
 * discarding its result.
 */
package app.call;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ResultConsumer implements Consumer<Object> {
    public final Function1 delegate;

    public ResultConsumer(Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object value) {
        this.delegate.invoke(value);
    }

}
