package red.simpleapp.numbster;

import i.b.j.g_2;

/**
 * Matches only state value 7. CallActivity uses it to decide when to finish.
 */
public final class ConnectedStatePredicate<T> implements g_2<Integer> {
    public static final ConnectedStatePredicate instance = new ConnectedStatePredicate();

    @Override
    public final boolean a(Integer it) {
        k.p.d.h_2.b(it, "it");
        return it == 7;

    }
}
