/*
 * Nothing is sized or drawn until setImageResource supplies the three bitmaps; before that,
 * onMeasure asks for 0 by 0 and onDraw skips each missing image. Touch handling records the down
 * and current x, and marks a drag once the finger moves more than a quarter of the height. On
 * release, a drag is decided by which side of the middle the finger is on, and any other release
 * goes through performClick. changeState is the only place the state changes and the listener
 * fires, and it does so only when the value differs.
 */
package com.evtelin.zy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a track image with a slider image that sits at the left when off and at the
 * right when on. A tap flips it; a drag moves the slider and releasing past the middle decides the
 * state. The listener hears only changes the user makes, not setSwitchState.
 */
public class MySlipSwitch extends View {

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    private Bitmap switchOnBkg;
    private Bitmap switchOffBkg;
    private Bitmap slipBtn;
    private boolean isSwitchOn;
    private boolean isSlipping;
    private float downX;
    private float nowX;
    private OnSwitchListener onSwitchListener;
    private final Rect dst = new Rect();

    public MySlipSwitch(Context context) {
        super(context);
    }

    public MySlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
        this.switchOnBkg = BitmapFactory.decodeResource(getResources(), switchOnBkg);
        this.switchOffBkg = BitmapFactory.decodeResource(getResources(), switchOffBkg);
        this.slipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
        // The measured size depends on the slider's height, so a layout pass is needed as well as
        // a redraw.
        requestLayout();
        invalidate();
    }

    public void setSwitchState(boolean switchState) {
        isSwitchOn = switchState;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    /** The slider is square, as high as the view; the track is twice as wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = slipBtn != null ? slipBtn.getHeight() : 0;
        // A slider 40px high asks for 80 by 40; an exact size from the parent overrides this
        // through resolveSize.
        setMeasuredDimension(resolveSize(2 * h, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Bitmap bkg = isSwitchOn ? switchOnBkg : switchOffBkg;
        if (bkg != null) {
            dst.set(0, 0, w, h);
            canvas.drawBitmap(bkg, null, dst, null);
        }
        if (slipBtn != null) {
            // Using the smaller side keeps the slider square and inside the view.
            int btnSize = Math.min(h, w);
            int left;
            if (isSlipping) {
                // While dragging, the slider is centred under the finger.
                left = (int) (nowX - btnSize / 2f);
            } else {
                left = isSwitchOn ? w - btnSize : 0;
            }
            // This clamps the slider to the track. For a width of 80 and slider of 40, a finger at
            // 75 gives 55, clamped to 40.
            left = Math.max(0, Math.min(w - btnSize, left));
            dst.set(left, 0, left + btnSize, btnSize);
            canvas.drawBitmap(slipBtn, null, dst, null);
        }
    }

    /** A tap (or an accessibility click) flips the switch. */
    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener and the accessibility event. The flipped
        // value always differs, so the listener always fires here.
        super.performClick();
        changeState(!isSwitchOn);
        return true;
    }

    private void changeState(boolean newState) {
        // Equal states are dropped, so a drag released on the side it started on fires nothing.
        if (newState != isSwitchOn) {
            isSwitchOn = newState;
            invalidate();
            if (onSwitchListener != null) {
                onSwitchListener.onSwitched(isSwitchOn);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                nowX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();
                // For a view 40px high, the finger must move more than 10px either way to count as
                // a drag.
                if (Math.abs(nowX - downX) > getHeight() / 4f) {
                    isSlipping = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSlipping) {
                    isSlipping = false;
                    // A release at or right of the middle turns the switch on: with width 80, x of
                    // 40 gives on.
                    changeState(event.getX() >= getWidth() / 2f);
                } else {
                    // An up without a drag counts as a tap, even if the finger moved up to the
                    // threshold.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the drag without changing the state, so the slider snaps back on
                // the next draw.
                isSlipping = false;
                break;
            default:
                break;
        }
        // Redraw after every event so the slider follows nowX while dragging.
        invalidate();
        // Consuming every event, DOWN included, keeps the whole gesture coming to this view.
        return true;
    }
}
