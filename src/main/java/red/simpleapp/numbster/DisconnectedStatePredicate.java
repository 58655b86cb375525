package red.simpleapp.numbster;

import android.telecom.Call;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Matches only Call.STATE_DISCONNECTED. CallActivity uses it to decide when to finish.
 */
public final class DisconnectedStatePredicate implements Predicate<Integer> {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final DisconnectedStatePredicate instance = new DisconnectedStatePredicate();

    @Override
    public final boolean test(Integer it) {
        // A null state throws here, before the comparison below unboxes it.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it == Call.STATE_DISCONNECTED;

    }
}
