package app.logging;

/** Static logging facade that forwards every call to the trees in {@link #trees}. */
public final class Logger {

    // Shared empty array, used as the initial set of trees.
    public static final LogTree[] noTrees = new LogTree[0];

    /**
     * Volatile, so a replaced array is seen by all threads. Each loop below reads the field once
     * and walks that array.
     */
    public static volatile LogTree[] trees = noTrees;

    // Delegates calls to all installed log trees
    public static final LogTree tree = new LogTree() {
        // While trees is the initial empty array, every call is dropped silently.
        @Override public void logError(Throwable t, String message, Object... args) {
            for (LogTree tree : trees) {
                tree.logError(t, message, args);
            }
        }

        @Override public void log(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.log(message, args);
            }
        }
    };

    /** Send a message to the underlying logging implementation. */
    public static void logMessage(String message, Object... args) {
        tree.log(message, args);
    }

    /** Send a throwable to the underlying logging implementation. */
    public static void logThrowable(Throwable t, String message, Object... args) {
        tree.logError(t, message, args);
    }

    public abstract static class LogTree {
        public abstract void log(String message, Object... args);

        public abstract void logError(Throwable t, String message, Object... args);
    }

}
