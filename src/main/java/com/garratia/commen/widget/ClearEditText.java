/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text, and turns an
 * ACTION_UP over that icon into emptying the text. The icon is picked once in init. Focus and text
 * changes both call updateClearIcon, which swaps the slot between the icon and null. onTouchEvent
 * only acts while the slot holds that exact icon.
 */
package com.garratia.commen.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.valdelin.chaokaixiang.R;

/**
 * EditText with a clear icon at its end. The icon shows while the field has focus and is not
 * empty; tapping it empties the field. The icon is the right drawable given in XML
 * (android:drawableRight), or a default one.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index 2 is the right slot, so a drawableRight given in XML is reused as the icon.
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, R.drawable.commen_clear_icon);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so a drawable without
        // bounds gets its intrinsic size here; otherwise it would have zero size and a zero hit
        // width in onTouchEvent.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        clearDrawable = drawable;
        // Runs the first visibility check now, because the calls that came from the super
        // constructor returned early with no icon.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the super constructor, before init has set the icon.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check means taps count only while the icon is shown, since a hidden icon
        // leaves the slot null.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawables()[2] == clearDrawable) {
            // The hit area is the icon's width measured in from the right padding edge, across the
            // full height. For example, width 300, right padding 20 and an icon 48 wide accept x
            // from 232 to 280.
            int right = getWidth() - getPaddingRight();
            int left = right - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
            }
        }
        // The event is passed on in every case, so normal EditText touch handling still runs after
        // a clear.
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable target = visible ? clearDrawable : null;
        // Calls setCompoundDrawables only when the slot changes, and keeps the other three
        // drawables in place.
        if (drawables[2] != target) {
            setCompoundDrawables(drawables[0], drawables[1], target, drawables[3]);
        }
    }
}
