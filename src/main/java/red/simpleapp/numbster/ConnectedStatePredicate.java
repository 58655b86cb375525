package red.simpleapp.numbster;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Matches only state value 7. CallActivity uses it to decide when to finish.
 */
public final class ConnectedStatePredicate<T> implements Predicate<Integer> {
    public static final ConnectedStatePredicate instance = new ConnectedStatePredicate();

    @Override
    public final boolean test(Integer it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it == 7;

    }
}
