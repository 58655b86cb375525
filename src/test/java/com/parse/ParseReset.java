package com.parse;

/** Lets the next test's Application initialize Parse anew. */
public final class ParseReset {
    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException noCommandCacheListener) {
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
