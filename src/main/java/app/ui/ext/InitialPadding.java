package app.ui.ext;

/** A view's padding as it was before any window insets were added. */
public final class InitialPadding {
    /**
     * Fixed once captured, so insets add to the base and not to padding that already holds them:
     * top 8 with inset 24 gives 32 on every pass.
     */
    private final int left, top, right, bottom;

    public InitialPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
