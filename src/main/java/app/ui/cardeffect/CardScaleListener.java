/*
 * Scales and raises two cards as a ViewPager scrolls, taking cards, base elevation and count from
 * a CardSource. The constructor registers the listener on the pager, so onPageScrolled runs on
 * every scroll frame. That method uses lastOffset to tell the scroll direction, then blends scale
 * and elevation between the card being left and the card being approached. setEnlarged switches
 * scaling on or off and animates the current card to match, while elevation changes either way.
 */
package app.ui.cardeffect;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer{
    public ViewPager pager;
    public CardSource cardSource;
    public float lastOffset;
    public boolean scaleEnabled;

    public CardScaleListener(ViewPager pager, CardSource cardSource) {
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
        this.cardSource = cardSource;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float z = cardSource.getElevation();
        int realCurrentPosition;
        int nextPosition;
        float newXoffset;
        // A falling offset means scrolling back, so the card at position+1 is the one being left.
        // lastOffset starts at 0, so the first callback always counts as forward.
        if(lastOffset > positionOffset)
        {
            realCurrentPosition = position + 1;
            nextPosition = position;
            newXoffset = 1 - positionOffset ;
        }
        else
        {
            nextPosition = position + 1;
            realCurrentPosition = position;
            newXoffset = positionOffset ;
        }

        // Skips the frame when either index is past the last card, for example position+1 on the
        // final page.
        if((nextPosition > cardSource.getCount() - 1) || (realCurrentPosition > (cardSource.getCount() - 1)))
            return ;

        CardView cardView = cardSource.getCardAt(realCurrentPosition);
        if(cardView != null) {
            if(scaleEnabled) {
                // At newXoffset 0.25 the leaving card gets scale 1.075 and elevation z + 3.75z,
                // and it settles at 1.0 and z when the move completes.
                double scale = 1 + (0.1 * (1 - newXoffset));
                cardView.setScaleX((float) scale);
                cardView.setScaleY((float) scale);
            }
            float deltaZ = (5 * z) * (1-newXoffset);
            cardView.setCardElevation(z + deltaZ);
        }

        cardView = cardSource.getCardAt(nextPosition);
        if(cardView != null) {
            if(scaleEnabled) {
                double scale = 1 + (0.1 * newXoffset);
                cardView.setScaleX((float) scale);
                cardView.setScaleY((float) scale);
            }
            // This mirrors the leaving card: at 0.25 the approaching card has elevation z + 1.25z
            // and scale 1.025, and it reaches 6z and 1.1.
            float deltaZ = (5 * z) * newXoffset ;
            cardView.setCardElevation(z + deltaZ);
        }
        // Saved only after both cards are updated, so the next frame compares against this one.
        lastOffset = positionOffset ;
    }

    @Override
    public void onPageSelected(int position) {
        // Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }

    @Override
    public void transformPage(View page, float position) {
        // Do nothing
    }

    /**
     * Animates only on a real change of state, so the current card matches what onPageScrolled
     * would produce: 1.1 when turned on, 1.0 when turned off.
     */
    public void setEnlarged(boolean enlarged) {
        if(scaleEnabled && !enlarged) {
            CardView selected = cardSource.getCardAt(pager.getCurrentItem());
            if(selected != null) {
                selected.animate().scaleY(1.0f);
                selected.animate().scaleX(1.0f);
            }
        } else if(!scaleEnabled && enlarged) {
            CardView selected = cardSource.getCardAt(pager.getCurrentItem());
            if(selected != null) {
                selected.animate().scaleY(1.1f);
                selected.animate().scaleX(1.1f);
            }
        }
        this.scaleEnabled = enlarged;
    }

    public static interface CardSource {
        CardView getCardAt(int position);
        float getElevation();
        int getCount();
    }
}
