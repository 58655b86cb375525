package com.parse;

/** Lets the next test's Application initialize Parse anew. */
public final class ParseReset {
    /**
     * This class sits in package com.parse so tests outside that package can call destroy.
     */
    public static void reset() {
        Parse.destroy();
    }
}
