package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EasyNavigationBar library (com.next.easynavigation), which no registry here
 * serves. Only what the app calls: a ViewPager showing the fragments above a divider line and a
 * row of icon + text tabs. The tab of the current page shows its selected icon and colour; a tap
 * asks the OnTabClickListener first and switches the page unless the listener handled it.
 */
public class EasyNavigationBar extends LinearLayout {

    /**
     * The tab row height, icon size and text size are fixed here, while the library sets them
     * through its navigationHeight, iconSize and tabTextSize builder methods.
     */
    private static final int TAB_ROW_HEIGHT_DP = 56;
    private static final int ICON_SIZE_DP = 22;
    private static final int TEXT_TOP_DP = 2;
    private static final int TEXT_SIZE_SP = 10;

    /** Return true from either method to handle the tap yourself (the page is then not switched). */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private final SwitchableViewPager viewPager;
    private final View line;
    private final LinearLayout tabRow;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private int lineHeight = 1;
    private int lineColor = Color.parseColor("#f7f7f7");
    private int navigationBackground = Color.WHITE;
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;

    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        viewPager = new SwitchableViewPager(context);
        // FragmentPagerAdapter tags its fragments with the container id, so the pager needs one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        line = new View(context);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(lineHeight)));

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(TAB_ROW_HEIGHT_DP)));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    /** Height of the divider line above the tabs, in dp. */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /** Background colour of the tab row. */
    public EasyNavigationBar navigationBackground(int navigationBackground) {
        this.navigationBackground = navigationBackground;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Whether the pages may be changed by swiping; tapping a tab always works. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        viewPager.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Lays out the tabs and hands the fragments to the pager; call after the setters above. */
    public EasyNavigationBar build() {
        line.getLayoutParams().height = dp(lineHeight);
        line.setBackgroundColor(lineColor);
        line.setVisibility(lineHeight > 0 ? VISIBLE : GONE);
        tabRow.setBackgroundColor(navigationBackground);

        tabRow.removeAllViews();
        tabIcons.clear();
        tabTexts.clear();
        for (int i = 0; i < titleItems.length; i++) {
            tabRow.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        // The one-argument constructor keeps setUserVisibleHint calls, on which the app's
        // fragments base their lazy loading. Every page is kept alive, as with a tab bar.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.setOffscreenPageLimit(Math.max(1, fragmentList.size() - 1));
        showSelected(viewPager.getCurrentItem());
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private View createTab(final int position) {
        final LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.addView(icon, new LayoutParams(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP)));
        tabIcons.add(icon);

        TextView text = new TextView(getContext());
        text.setText(titleItems[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(TEXT_TOP_DP);
        tab.addView(text, textParams);
        tabTexts.add(text);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(tab, position);
            }
        });
        return tab;
    }

    private void onTabClick(View tab, int position) {
        if (position == viewPager.getCurrentItem()) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(tab, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(tab, position)) {
            return;
        }
        if (position < fragmentList.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private void showSelected(int position) {
        for (int i = 0; i < tabIcons.size(); i++) {
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                tabIcons.get(i).setImageResource(icons[i]);
            }
            tabTexts.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** A ViewPager whose swiping can be turned off. */
    private static class SwitchableViewPager extends ViewPager {

        boolean canScroll = true;

        SwitchableViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
