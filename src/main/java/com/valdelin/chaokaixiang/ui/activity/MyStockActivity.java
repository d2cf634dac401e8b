/*
 * Hosts three fragment tabs, titled from CHANNELS, in a ViewPager under a MagicIndicator tab bar.
 * The tab bar and pager are bound together so swipes move the indicator and title taps move the
 * pager. The opening tab and the number shown at the top come from the "bi" and "from" intent
 * extras. Tapping the top area opens MainActivity with index 1.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garratia.commen.base.BaseViewPagerAdapter;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.ui.fragment.MyStockFragment1;
import com.valdelin.chaokaixiang.ui.fragment.MyStockFragment3;
import com.valdelin.chaokaixiang.ui.fragment.MyStockFragment4;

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

/**
 * 我的仓库
 */
public class MyStockActivity extends BaseActivity {


    /**
     * The tab titles, in the same order as the fragments added in initView. Index i in this array
     * and in that list refer to the same tab.
     */
    private static final String[] CHANNELS = new String[]{"BOX", "商品", "道具"};
    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator1;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragments;
    private BaseViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.chaobi_number_tv)
    public TextView chaobiNumberTv;
    /**
     * Read from the "bi" extra, default 0, and shown as plain text in chaobiNumberTv.
     */
    private int bi;
    /**
     * One-based tab number from the "from" extra, default 0. It is converted to a zero-based pager
     * index in initView.
     */
    int from;
    @BindView(R.id.top_con)
    ConstraintLayout topCon;
    @Override
    protected void initBundleData() {
       // Both extras default to 0 when the starting intent does not carry them.
       bi =getIntent().getIntExtra("bi", 0);
        from =getIntent().getIntExtra("from", 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_stock;
    }

    @Override
    protected String getTitleText() {
        return "我的仓库";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // Each fragment is created with its own number (1, 3, 4), while its pager position is 0,
        // 1, 2.
        fragments.add(MyStockFragment1.newInstance(1));
        fragments.add(MyStockFragment3.newInstance(3));
        fragments.add(MyStockFragment4.newInstance(4));
        initMagicIndicator();
        viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // from is one-based, so from=1 opens the first tab. With the default from=0 the index is
        // -1, which ViewPager clamps to the first page.
        viewPager.setCurrentItem(from-1);
        // A limit of 4 is above the three pages, so once created, all three fragments stay alive
        // instead of being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void initData() {
        // Concatenating with "" selects the CharSequence overload of setText. Passing an int
        // directly would be taken as a string resource id.
        chaobiNumberTv.setText(bi+"");

        topCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putInt("index",1);
                intent(MainActivity.class,bundle);
            }
        });

    }
    /**
     * Builds the tab bar. Adjust mode spreads the titles evenly across the bar's width rather than
     * letting it scroll. ViewPagerHelper.bind then forwards the pager's scroll and selection
     * events so title colours, scale and the underline follow the swipe.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles come from mDataList, so the tab count follows CHANNELS and must match the
                // number of fragments.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(i));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#AF9BFF"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The second argument, false, jumps straight to the page without a smooth
                        // scroll.
                        viewPager.setCurrentItem(i, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 28dp width below instead of sizing
                // it to the title.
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
        ViewPagerHelper.bind(magicIndicator1, viewPager);
    }
}
