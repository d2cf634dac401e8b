package com.next.easytitlebar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the EasyTitleBar library (com.next.easytitlebar), which no registry here serves.
 * Only what the app calls: a back layout holding the back image at the start, a centred title,
 * and a row of right-hand texts at the end. Custom XML attributes of the library are not read.
 */
public class EasyTitleBar extends FrameLayout {

    private static final int BAR_HEIGHT_DP = 48;
    private static final int SIDE_WIDTH_DP = 64;
    private static final int ITEM_PADDING_DP = 12;
    private static final int TITLE_TEXT_SP = 17;
    private static final int RIGHT_TEXT_SP = 14;
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final LinearLayout backLayout;
    private final ImageView backImage;
    private final TextView titleView;
    private final LinearLayout rightLayout;

    public EasyTitleBar(Context context) {
        this(context, null);
    }

    public EasyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(BAR_HEIGHT_DP));

        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setPadding(dp(ITEM_PADDING_DP), 0, dp(ITEM_PADDING_DP), 0);
        backLayout.setMinimumWidth(dp(SIDE_WIDTH_DP));
        backImage = new ImageView(context);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backLayout.addView(backImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(backLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Keeps a long title clear of the back and right-hand items.
        titleParams.leftMargin = dp(SIDE_WIDTH_DP);
        titleParams.rightMargin = dp(SIDE_WIDTH_DP);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setBackImageRes(int res) {
        backImage.setImageResource(res);
    }

    /** The clickable area around the back image. */
    public LinearLayout getBackLayout() {
        return backLayout;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Appends a text item to the right-hand row; it is then returned by getRightLayout(i). */
    public void addRightText(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(TEXT_COLOR);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, RIGHT_TEXT_SP);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(ITEM_PADDING_DP), 0, dp(ITEM_PADDING_DP), 0);
        rightLayout.addView(item, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** The index-th right-hand item, in the order added; null when there is none. */
    public View getRightLayout(int index) {
        return rightLayout.getChildAt(index);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
