// Stand-in for the uz.jamshid ExactRatingBar view (no registry serves it): five stars drawn as
// boxes; setStar shows a rating, and a tap on the n-th box sets n and tells the listener.
package uz.jamshid.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ExactRatingBar extends View {
    private final Paint paint = new Paint();
    private float star;
    private OnRatingBarChanged listener;

    public interface OnRatingBarChanged {
        void newRate(float rating);
    }

    public ExactRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        this.star = star;
        invalidate();
    }

    public void setOnRatingBarChanged(OnRatingBarChanged listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setStar(Math.max(1, Math.min(5, (float) Math.ceil(event.getX() * 5 / getWidth()))));
            if (listener != null) {
                listener.newRate(star);
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 5f;
        for (int i = 0; i < 5; i++) {
            paint.setColor(i < star ? Color.rgb(255, 160, 0) : Color.LTGRAY);
            canvas.drawRect(i * width + 4, 4, (i + 1) * width - 4, getHeight() - 4, paint);
        }
    }
}
