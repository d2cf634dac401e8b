/*
 * Builds one StateListDrawable from three GradientDrawables and one ColorStateList of text
 * colours, both ordered disabled, pressed, normal. init reads the XML attributes, where a missing
 * colour falls back along a chain: pressed and unable fall back to normal, and normal text falls
 * back to the current text colour. It then fills the three drawables. The setters change the
 * shared drawables or fields in place and, for text, rebuild the ColorStateList. Stroke and corner
 * radius are applied equally to all three drawables.
 */
package com.garratia.commen.widget.statebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.valdelin.chaokaixiang.R;

/**
 * Button whose background is a rounded rectangle drawn from colours: one background and text
 * colour each for the normal, pressed and disabled ("unable") states, a stroke, and a corner
 * radius (half the height or more gives fully round ends). XML attributes are those of the
 * StateButton styleable; the setters change them at run time.
 */
public class StateButton extends AppCompatButton {

    /**
     * A negated attribute matches when that attribute is false, so this matches any disabled
     * button.
     */
    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    /**
     * The empty set matches every state, so it must come last in each list to act as the fallback.
     */
    private static final int[] STATE_NORMAL = {};

    private int normalTextColor;
    private int pressedTextColor;
    private int unableTextColor;

    private int normalStrokeWidth;
    private int normalStrokeColor;

    /** Without unable colours in XML, the disabled state follows the normal colours. */
    private boolean unableTextFollowsNormal;
    private boolean unableBackgroundFollowsNormal;

    /**
     * These are kept as fields so the setters can recolour the drawables already inside the
     * StateListDrawable without rebuilding it.
     */
    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);

        // Text colours default to the android:textColor the button already has.
        int defaultTextColor = getCurrentTextColor();
        normalTextColor = a.getColor(R.styleable.StateButton_normalTextColor, defaultTextColor);
        pressedTextColor = a.getColor(R.styleable.StateButton_pressedTextColor, normalTextColor);
        // The follow flag is recorded before the fallback read, because getColor alone cannot tell
        // an explicit colour from its default.
        unableTextFollowsNormal = !a.hasValue(R.styleable.StateButton_unableTextColor);
        unableTextColor = a.getColor(R.styleable.StateButton_unableTextColor, normalTextColor);

        int normalBackgroundColor = a.getColor(R.styleable.StateButton_normalBackgroundColor, Color.TRANSPARENT);
        int pressedBackgroundColor = a.getColor(R.styleable.StateButton_pressedBackgroundColor, normalBackgroundColor);
        unableBackgroundFollowsNormal = !a.hasValue(R.styleable.StateButton_unableBackgroundColor);
        int unableBackgroundColor = a.getColor(R.styleable.StateButton_unableBackgroundColor, normalBackgroundColor);

        normalStrokeWidth = a.getDimensionPixelSize(R.styleable.StateButton_normalStrokeWidth, 0);
        normalStrokeColor = a.getColor(R.styleable.StateButton_normalStrokeColor, Color.TRANSPARENT);

        // This is a pixel value. For example, a button 40px tall with radius 20px gets
        // semicircular ends.
        float radius = a.getDimension(R.styleable.StateButton_radius, 0);
        a.recycle();

        normalBackground.setColor(normalBackgroundColor);
        pressedBackground.setColor(pressedBackgroundColor);
        unableBackground.setColor(unableBackgroundColor);
        setStroke();
        setCornerRadius(radius);

        StateListDrawable background = new StateListDrawable();
        // Order matters, because the first matching state wins. A disabled button shows the unable
        // background even while pressed, and pressed wins over normal.
        background.addState(STATE_UNABLE, unableBackground);
        background.addState(STATE_PRESSED, pressedBackground);
        background.addState(STATE_NORMAL, normalBackground);
        setBackground(background);

        setTextColors();
    }

    public void setNormalBackgroundColor(int color) {
        normalBackground.setColor(color);
        // The unable background mirrors the normal one only when XML gave no unable colour of its
        // own.
        if (unableBackgroundFollowsNormal) {
            unableBackground.setColor(color);
        }
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackground.setColor(color);
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        if (unableTextFollowsNormal) {
            unableTextColor = color;
        }
        // Rebuilds the ColorStateList, because it holds the colour values it was built with, not
        // the fields.
        setTextColors();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        setTextColors();
    }

    /**
     * Stroke width in pixels, drawn in every state.
     */
    public void setNormalStrokeWidth(int width) {
        normalStrokeWidth = width;
        setStroke();
    }

    public void setNormalStrokeColor(int color) {
        normalStrokeColor = color;
        setStroke();
    }

    private void setCornerRadius(float r) {
        normalBackground.setCornerRadius(r);
        pressedBackground.setCornerRadius(r);
        unableBackground.setCornerRadius(r);
    }

    private void setStroke() {
        normalBackground.setStroke(normalStrokeWidth, normalStrokeColor);
        pressedBackground.setStroke(normalStrokeWidth, normalStrokeColor);
        unableBackground.setStroke(normalStrokeWidth, normalStrokeColor);
    }

    private void setTextColors() {
        // This uses the same order as the background states, so disabled wins over pressed for
        // text too.
        int[][] states = {STATE_UNABLE, STATE_PRESSED, STATE_NORMAL};
        int[] colors = {unableTextColor, pressedTextColor, normalTextColor};
        setTextColor(new ColorStateList(states, colors));
    }
}
