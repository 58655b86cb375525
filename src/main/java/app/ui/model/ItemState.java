package app.ui.model;

/** The state that a ThemedFrameLayout is bound from. */
public class ItemState {
}
