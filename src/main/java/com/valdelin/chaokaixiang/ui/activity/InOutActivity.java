/*
 * Shows the income and expense detail screen as swipeable pages, one InOutDetailFragment per label
 * in CHANNELS, with a MagicIndicator tab strip above the ViewPager. initView builds the fragment
 * list in label order, configures the indicator, and then attaches the adapter. ViewPagerHelper
 * links the indicator and the pager, so swiping moves the tab and tapping a tab moves the page.
 * Tab titles and pages share indexes because both come from mDataList.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garratia.commen.base.BaseViewPagerAdapter;
import com.garratia.commen.util.SizeUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.ui.fragment.InOutDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InOutActivity extends BaseActivity {
    /**
     * Refers to CHANNELS even though it is declared later; static fields are initialised before
     * any instance field, so the list already holds the two labels.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"潮币", "现金"};
    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator1;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private BaseViewPagerAdapter viewPagerAdapter;

    private List<Fragment> fragments;

    @Override
    protected void initBundleData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transaction;
    }

    @Override
    protected String getTitleText() {
        return "收支明细";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        for (String fragmenttitle : mDataList) {
            // Fragment i gets label i, matching title index i in the navigator adapter; the second
            // argument is the same for both pages.
            fragments.add(InOutDetailFragment.newInstance(fragmenttitle, "222222"));
        }
        initMagicIndicator();

        viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void initData() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        // Adjust mode makes the titles share the strip's width, less the 20dp padding on each
        // side, instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(SizeUtil.dp2px(20));
        commonNavigator.setRightPadding(SizeUtil.dp2px(20));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#AF9BFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped page without the scroll animation; the
                        // indicator follows through the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width set below rather than
                // matching the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Separate interpolators for the line's start and end edges let the two edges move
                // at different rates during a page change, so the line stretches between tabs
                // before it settles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#AF9BFF"));
                return indicator;
            }
        });
        magicIndicator1.setNavigator(commonNavigator);

        // Comes after setNavigator so the indicator follows the pager's scroll and selection
        // callbacks.
        ViewPagerHelper.bind(magicIndicator1, viewPager);

    }
}
