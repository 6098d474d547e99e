/*
 * Recomputes the right compound drawable after every text change and focus change. Left, top and
 * bottom drawables are read back and passed through unchanged each time. An up-touch within the
 * icon's width of the right padding counts as a tap on the icon.
 */
package com.evtelin.zy.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; a tap on the
 * icon empties the field. Any icon the layout sets on the other sides stays.
 */
public class ClearableEditTextWithIcon extends EditText {

    private Drawable clearIcon;

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is given a square
        // as wide as the text size in pixels.
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // EditText's constructor can call onTextChanged before clearIcon is assigned here, so a
        // null icon means the update is skipped.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check makes sure the icon is showing. With width 600, right padding 20 and
        // a 40px icon, taps at x of 540 or more clear the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Emptying the text runs onTextChanged, which hides the icon because the length is now
            // 0.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
