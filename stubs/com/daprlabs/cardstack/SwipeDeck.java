// Stand-in for SwipeDeck (not served here): shows the adapter's views as a stack. Dragging the top
// card far enough left or right, or a swipe call, throws it off and reports its adapter position;
// when the last card is gone it reports cardsDepleted. A change of the adapter's data deals the
// stack again from position 0.
package com.daprlabs.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {
    /**
     * Fixed at three here. The library reads how many cards show from the layout's max_visible
     * attribute and spaces the cards by card_spacing; this stub ignores both and lays every card
     * over the others.
     */
    private static final int STACK_SIZE = 3;
    private BaseAdapter adapter;
    private SwipeEventCallback callback;
    /** Adapter position of the next card to be dealt. */
    private int nextPosition;
    private float downX;

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                deal();
            }
        });
        deal();
    }

    public void setEventCallback(SwipeEventCallback callback) {
        this.callback = callback;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void swipeTopCardLeft(int duration) {
        throwTopCard(-1, duration);
    }

    public void swipeTopCardRight(int duration) {
        throwTopCard(1, duration);
    }

    private void deal() {
        removeAllViews();
        nextPosition = 0;
        while (getChildCount() < STACK_SIZE && nextPosition < adapter.getCount()) {
            addCard();
        }
    }

    /** A new card goes under the others; the top card is the last child. */
    private void addCard() {
        final int position = nextPosition++;
        View card = adapter.getView(position, null, this);
        card.setTag(position);
        card.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(v, event);
            }
        });
        addView(card, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean drag(View card, MotionEvent event) {
        if (card != getChildAt(getChildCount() - 1)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                if (callback != null) callback.cardActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(event.getRawX() - downX);
                card.setRotation((event.getRawX() - downX) / 20);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) callback.cardActionUp();
                float dx = event.getRawX() - downX;
                if (Math.abs(dx) > getWidth() / 3f) {
                    throwTopCard(dx < 0 ? -1 : 1, 180);
                } else {
                    card.animate().translationX(0).rotation(0).setDuration(150).start();
                }
                return true;
            default:
                return false;
        }
    }

    private void throwTopCard(final int direction, int duration) {
        if (getChildCount() == 0) {
            return;
        }
        final View card = getChildAt(getChildCount() - 1);
        card.setOnTouchListener(null);
        final int position = (Integer) card.getTag();
        float distance = Math.max(getWidth(), 1) * 1.5f * direction;
        card.animate().translationX(distance).rotation(30 * direction).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(card);
                if (nextPosition < adapter.getCount()) {
                    addCard();
                }
                if (callback != null) {
                    if (direction < 0) {
                        callback.cardSwipedLeft(position);
                    } else {
                        callback.cardSwipedRight(position);
                    }
                    if (getChildCount() == 0) {
                        callback.cardsDepleted();
                    }
                }
            }
        }).start();
    }

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }
}
