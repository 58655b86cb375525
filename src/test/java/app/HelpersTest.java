/*
 * Exercises small view, animation, logging and byte helpers on a plain Activity that is built
 * fresh before each test. Time moves only when the shadow main looper is idled, so animations,
 * posted work and scroll callbacks advance at exactly those points, and each assertion pins a
 * value at a known moment. The logger's tree list is static, so the logger test restores it in a
 * finally block.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bytes.ByteUtils;
import app.listener.LongListener;
import app.logging.Logger;
import app.ui.base.ThemedFrameLayout;
import app.ui.cardeffect.CardScaleListener;
import app.ui.ext.AnimatorExtKt;
import app.ui.ext.ContextExtKt;
import app.ui.ext.ViewExtKt;
import app.ui.model.ItemState;
import app.view.AnimationHelper;
import e.i.b.b.g.a.ae1;
import e.i.b.b.g.a.fw1;
import e.i.b.b.g.a.jv0;
import e.i.b.b.g.a.kv;
import e.i.b.b.g.a.lv0;
import e.i.b.b.g.a.qv;
import e.i.b.b.g.a.qv0;
import kotlin.Unit;

public class HelpersTest extends AppTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity gives a window and a theme without starting the app's own screens or its
        // server sign-in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showMessage() {
        FrameLayout banner = new FrameLayout(activity);
        LottieAnimationView lottie = new LottieAnimationView(activity);
        TextView text = new TextView(activity);
        banner.addView(lottie, 120, 120);
        banner.addView(text);
        activity.setContentView(banner);
        // Frames then run only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        // The text is set at once, but the animation starts only after a later pass, hence the
        // waitFor before the timed checks.
        new AnimationHelper().showMessage("Blocked", lottie, text, "empty.json", banner);
        assertEquals("Blocked", text.getText().toString());
        waitFor(lottie::isAnimating);
        // After 300 ms the slide-in has finished, with the banner moved down by 250.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(250f, banner.getTranslationY(), 0.01f);
        // Five more seconds: the Lottie run has stopped, yet the banner is still in its shown
        // place.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(lottie.isAnimating());
        assertEquals(250f, banner.getTranslationY(), 0.01f);
        // Only after one more second does the hide move the banner to -250, the opposite side of
        // its start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(-250f, banner.getTranslationY(), 0.01f);
    }

    @Test
    public void cardScaleListener() {
        CardView[] cards = {new CardView(activity), new CardView(activity), new CardView(activity)};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object page) { return view == page; }
            @Override public Object instantiateItem(ViewGroup parent, int i) {
                parent.addView(cards[i]);
                return cards[i];
            }
            @Override public void destroyItem(ViewGroup parent, int i, Object page) { parent.removeView((View) page); }
        });
        CardScaleListener listener = new CardScaleListener(pager, new CardScaleListener.CardSource() {
            @Override public CardView getCardAt(int i) { return i < 3 ? cards[i] : null; }
            @Override public float getElevation() { return 2f; }
            @Override public int getCount() { return 3; }
        });
        // The fixed 400 by 400 size gives the pager a width, so the fake drag below covers exactly
        // half a page.
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, 400));
        // Idling lets the pager lay out and create its three pages before the drag starts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A drag half way to the next page reaches the listener through the pager.
        assertTrue(pager.beginFakeDrag());
        // A negative distance drags toward the next page, so the pager reports position 0 with an
        // offset near 0.5.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        // Halfway, both cards sit at 7, which is the 2 from getElevation plus 5 each, so neither
        // card is raised above the other.
        assertEquals(7f, cards[0].getCardElevation(), 0.01f);
        assertEquals(7f, cards[1].getCardElevation(), 0.01f);

        // Enlarging turns scaling on and animates the current card up to 1.1 while the second is
        // idled.
        listener.setEnlarged(true);
        assertTrue(listener.scaleEnabled);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.1f, cards[0].getScaleY(), 0.001f);
        // No change, no animation.
        cards[0].setScaleX(1f);
        listener.setEnlarged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // scaleX keeps the hand-set 1, which holds only if the repeated call started no animation.
        assertEquals(1f, cards[0].getScaleX(), 0f);

        // Card 0 leaves: 1.1 at offset 0 down to 1.0 at offset 1.
        listener.onPageScrolled(0, 0.8f, 0);
        // Worked numbers at offset 0.8: card 0 gets 1.1 - 0.1 × 0.8 = 1.02, and card 1 gets 1.0 +
        // 0.1 × 0.8 = 1.08.
        assertEquals(1.02f, cards[0].getScaleY(), 0.001f);
        assertEquals(1.08f, cards[1].getScaleY(), 0.001f);
        // The offset falls, so card 1 is leaving with the mirrored offset 0.3.
        listener.onPageScrolled(0, 0.7f, 0);
        // With the mirrored 0.3, card 1 gets 1.1 - 0.03 = 1.07 and card 0 grows back to 1.03.
        // Elevations 9 and 5 keep the larger card on top.
        assertEquals(1.07f, cards[1].getScaleX(), 0.001f);
        assertEquals(9f, cards[1].getCardElevation(), 0.01f);
        assertEquals(1.03f, cards[0].getScaleX(), 0.001f);
        assertEquals(5f, cards[0].getCardElevation(), 0.01f);

        // Position 1 sets card 2's elevation; scrolling onto the last position must leave that
        // value unchanged.
        listener.onPageScrolled(1, 0f, 0);
        float lastElevation = cards[2].getCardElevation();
        listener.onPageScrolled(2, 0f, 0);
        assertEquals(lastElevation, cards[2].getCardElevation(), 0f);

        // Turning scaling off clears the flag and animates the card back to 1.
        listener.setEnlarged(false);
        assertFalse(listener.scaleEnabled);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, cards[0].getScaleY(), 0.001f);
    }

    @Test
    public void applyWindowInsetsPadding() {
        int[] requests = {0};
        // Counts each requestApplyInsets call while still making the real request.
        View view = new View(activity) {
            @Override public void requestApplyInsets() { requests[0]++; super.requestApplyInsets(); }
        };
        view.setPadding(1, 8, 3, 4);
        // With these flags only the top and bottom padding change in the result below; left and
        // right keep 1 and 3.
        ViewExtKt.applyWindowInsetsPadding(view, false, true, false, true);
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 24, 30, 40)).build();
        view.dispatchApplyWindowInsets(insets);
        // The second dispatch must not add the insets again. It gives 8 + 24 = 32 and 4 + 40 = 44,
        // not 56 and 84, so the padding is computed from the first values rather than the current
        // ones.
        view.dispatchApplyWindowInsets(insets);
        assertArrayEquals(new int[] {1, 32, 3, 44},
                new int[] {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});

        // A detached view gets no request yet.
        assertEquals(0, requests[0]);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        content.addView(view);
        // Attaching the view triggers exactly one request.
        assertEquals(1, requests[0]);
        content.removeView(view);
        content.addView(view);
        // Detaching and re-attaching makes no further request, so only the first attach asks for
        // insets.
        assertEquals(1, requests[0]);
        // Already attached: the request is made at once.
        ViewExtKt.applyWindowInsetsPadding(view, true, false, true, false);
        assertEquals(2, requests[0]);
    }

    @Test
    public void smallHelpers() {
        List<Object> ended = new ArrayList<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        // The callback receives the finished animator and must return Unit to satisfy the Kotlin
        // function type.
        AnimatorExtKt.doOnEnd(animator, a -> {
            ended.add(a);
            return Unit.INSTANCE;
        });
        animator.start();
        // Nothing fires on start; the callback waits until the 100 ms run has been idled through.
        assertTrue(ended.isEmpty());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(animator), ended);
        animator.start();
        // A cancel counts as an end as well, because Android calls onAnimationEnd after
        // onAnimationCancel.
        animator.cancel();
        assertEquals(2, ended.size());

        int accent = activity.getColor(androidx.appcompat.R.color.accent_material_light);
        // The framework and AppCompat colorAccent attributes must both resolve to the same colour
        // in this activity's theme.
        assertEquals(accent, ContextExtKt.resolveThemeAttr(activity, android.R.attr.colorAccent));
        assertEquals(accent, ContextExtKt.resolveThemeAttr(activity, androidx.appcompat.R.attr.colorAccent));
        // An attribute that does not resolve to a colour gives the fallback 0.
        assertEquals(0, ContextExtKt.resolveThemeAttr(activity, android.R.attr.orientation));

        long[] value = {0};
        LongListener listener = v -> value[0] = v;
        // The extreme Long.MIN_VALUE must reach the listener unchanged.
        listener.onValue(Long.MIN_VALUE);
        assertEquals(Long.MIN_VALUE, value[0]);

        ItemState[] bound = {null};
        // The subclass records what bind receives, checking that the layout can be built with a
        // null attribute set and that it keeps added children.
        ThemedFrameLayout layout = new ThemedFrameLayout(activity, null) {
            @Override public void bind(ItemState itemState) { bound[0] = itemState; }
        };
        layout.addView(new TextView(activity));
        ItemState state = new ItemState();
        layout.bind(state);
        assertSame(state, bound[0]);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void logger() {
        List<String> seen = new ArrayList<>();
        // Two trees with distinct prefixes show that every message reaches each tree in order.
        Logger.trees = new Logger.LogTree[] {tree("a:", seen), tree("b:", seen)};
        try {
            // Each tree applies the format arguments itself, giving n=5.
            Logger.logMessage("n=%d", 5);
            // The tree joins the throwable's message and the given text, so this call gives io!.
            Logger.logThrowable(new IOException("io"), "!");
        } finally {
            // Restoring noTrees in finally keeps the static list from leaking into other tests,
            // even when a call throws.
            Logger.trees = Logger.noTrees;
        }
        // With noTrees set, both calls are dropped, so the list ends with only the four earlier
        // entries.
        Logger.logMessage("dropped");
        Logger.logThrowable(new IOException(), "dropped");
        assertEquals(Arrays.asList("a:n=5", "b:n=5", "a:io!", "b:io!"), seen);
    }

    private static Logger.LogTree tree(String name, List<String> seen) {
        return new Logger.LogTree() {
            @Override public void log(String message, Object... args) { seen.add(name + String.format(message, args)); }
            @Override public void logError(Throwable t, String message, Object... args) { seen.add(name + t.getMessage() + message); }
        };
    }

    @Test
    public void byteUtils() {
        // The bytes swap order; the second case shows the top sign bit landing in the low byte
        // with no sign extension.
        assertEquals(0x04030201, ByteUtils.reverseInt(0x01020304));
        assertEquals(0x01000080, ByteUtils.reverseInt(0x80000001));
        assertEquals((short) 0x0201, ByteUtils.reverseShort((short) 0x0102));
        // 0xff00 becomes 0x00ff, again without the sign spreading into the result.
        assertEquals((short) 0x00ff, ByteUtils.reverseShort((short) 0xff00));
        // Ranges touching the end are allowed: the whole array, and an empty range at offset 10.
        ByteUtils.checkOffsetAndCount(10, 0, 10);
        ByteUtils.checkOffsetAndCount(10, 10, 0);
        // Each case breaks one bound: offset plus count past size, offset past size, a negative
        // offset and a negative count.
        long[][] bad = {{10, 5, 6}, {10, 11, 0}, {10, -1, 1}, {10, 0, -1}};
        for (long[] range : bad) {
            try {
                ByteUtils.checkOffsetAndCount(range[0], range[1], range[2]);
                fail(Arrays.toString(range));
            } catch (ArrayIndexOutOfBoundsException e) {
                // The exception message carries all three inputs in this exact format.
                assertEquals("size=" + range[0] + " offset=" + range[1] + " byteCount=" + range[2], e.getMessage());
            }
        }
        byte[] a = {1, 2, 3, 4}, b = {9, 2, 3, 9};
        // Only count bytes from each offset are compared. Indices 1 and 2 match, index 3 differs,
        // and a shifted start fails.
        assertTrue(ByteUtils.rangeEquals(a, 1, b, 1, 2));
        assertFalse(ByteUtils.rangeEquals(a, 1, b, 1, 3));
        assertFalse(ByteUtils.rangeEquals(a, 0, b, 1, 2));
        IOException checked = new IOException("checked");
        try {
            // The checked exception comes back out as the same instance, not wrapped.
            ByteUtils.sneakyThrow(checked);
            fail();
        } catch (Exception e) {
            assertSame(checked, e);
        }
    }

    @Test
    public void adSignals() {
        qv component = new qv(new kv(), new ae1("app", null, true, Collections.singletonList("id"), 3));
        assertNotNull(component.a().a);
        assertNotNull(component.b().a);
        assertNotNull(component.c());
        assertSame(component.c(), component.c());

        jv0[] config = {new jv0()};
        // Runnable::run makes each executor run its tasks on the calling thread.
        fw1[] executor = {Runnable::run};
        qv0 factory = qv0.a(() -> config[0], () -> executor[0]);
        lv0 first = (lv0) factory.get();
        // Swapping the supplied values between the two gets shows that the factory reads its
        // suppliers on every get and builds a new object each time.
        config[0] = new jv0();
        executor[0] = Runnable::run;
        lv0 second = (lv0) factory.get();
        assertNotSame(first, second);
        assertSame(config[0], second.a);
        assertSame(executor[0], second.b);
    }
}
