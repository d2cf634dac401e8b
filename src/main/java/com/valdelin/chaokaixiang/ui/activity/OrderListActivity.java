/*
 * Shows the user's orders as six swipeable pages, one per tab title, with a tab strip above them
 * kept in step with the pager. initBundleData reads which page to open from the launching intent.
 * initView then builds one OrderListFragment per title, passing it its position, sets up the tab
 * strip, attaches the fragment adapter and jumps to that page. Tab i, fragment i and CHANNELS
 * entry i line up, so reordering CHANNELS also changes which position each fragment receives.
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
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.ui.fragment.OrderListFragment;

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

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator1;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles in page order: all, awaiting payment, awaiting shipment, awaiting receipt,
     * completed, cancelled. An entry's position here is the value passed to
     * OrderListFragment.newInstance for that page.
     */
    private final static String[] CHANNELS = new String[]{"全部", "待支付", "待发货", "待收货", "已完成", "已取消"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragments;
    private BaseViewPagerAdapter viewPagerAdapter;
    /**
     * Page to open first. It defaults to 0, the all-orders tab, when the intent has no "index"
     * extra, and is passed straight to setCurrentItem without a range check.
     */
    private int index = 0;

    @Override
    protected void initBundleData() {
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            fragments.add(OrderListFragment.newInstance(i));
        }
        initMagicIndicator();
        viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // With six pages, a limit of 6 keeps every fragment alive once created, so switching tabs
        // does not recreate the fragments or rebuild their views.
        viewPager.setOffscreenPageLimit(6);
        // Jumps without animation, so the pager opens directly on the requested tab instead of
        // scrolling past the tabs before it.
        viewPager.setCurrentItem(index,false);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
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
                        viewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 28dp width set below, not at the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#AF9BFF"));
                return indicator;
            }
        });
        magicIndicator1.setNavigator(commonNavigator);
        // Links the indicator to the pager so swiping moves the highlighted title and underline.
        // Tab clicks change pages through the listeners set above.
        ViewPagerHelper.bind(magicIndicator1, viewPager);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_list;
    }


    @Override
    protected String getTitleText() {
        return "我的订单";
    }
}
