/*
 * Hosts the app's bottom navigation with four fragment tabs (home, shop, 合成, mine), built once in
 * initView through the EasyNavigationBar builder. Tapping a tab also switches the status-bar text
 * between dark and light through ImmersionBar. When the activity receives a new intent,
 * onNewIntent reads an "index" extra to jump to a tab. It also passes "data" and "daoju"
 * parcelables to the 合成 fragment. That path relies on initView having run first, since the
 * fragment reference is only set there.
 */
package com.valdelin.chaokaixiang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.ui.fragment.HeChengFragment;
import com.valdelin.chaokaixiang.ui.fragment.HomeFragment;
import com.valdelin.chaokaixiang.ui.fragment.MineFragment;
import com.valdelin.chaokaixiang.ui.fragment.ShoppingFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    public EasyNavigationBar navigationBar;
    /**
     * Kept apart from the fragments list so onNewIntent can hand items to it; null until initView
     * creates it.
     */
    private HeChengFragment hechengFg;
    /**
     * Positions in this array, both icon arrays and the fragments list must line up, so index 2 is
     * the HeChengFragment tab.
     */
    private String[] tabText = {"ALLBOX", "商城", "合成", "我"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.index, R.mipmap.shopping_center, R.mipmap.hecheng, R.mipmap.me};
    //选中时icon
    private int[] selectIcon = {R.mipmap.index1, R.mipmap.shopping_center1, R.mipmap.hecheng1, R.mipmap.me1};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab shown after a new intent; getIntExtra falls back to 0, the first tab, when no "index"
     * extra is sent.
     */
    private int index = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            if (hechengFg != null) {
                // Extras are only forwarded when the fragment exists, and each is cast to
                // StockBean.DataBean, so a sender must put that type under these keys.
                if (intent.getParcelableExtra("data") != null) {
                    hechengFg.setChaoka((StockBean.DataBean) intent.getParcelableExtra("data"));
                }
                if (intent.getParcelableExtra("daoju") != null) {
                    hechengFg.setDaoju((StockBean.DataBean) intent.getParcelableExtra("daoju"));
                }
            }
            // For example, an intent with index 2 opens the 合成 tab; false switches pages without
            // the scroll animation.
            navigationBar.getViewPager().setCurrentItem(index, false);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the base class title bar on this screen.
        titleBar.setVisibility(View.GONE);
        // Insertion order sets tab order and must match tabText and the icon arrays.
        fragments.add(new HomeFragment());
        fragments.add(new ShoppingFragment());
        fragments.add(hechengFg = new HeChengFragment());
        fragments.add(new MineFragment());
        // canScroll(false) turns off swiping between pages, so tabs change only by tapping or by
        // setCurrentItem in onNewIntent.
        navigationBar
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .lineHeight(1)
                .lineColor(Color.parseColor("#E0E5E5"))
                .navigationBackground(Color.parseColor("#ffffff"))
                .normalTextColor(Color.parseColor("#8B8B8B"))
                .selectTextColor(Color.parseColor("#AF9BFF"))
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .setOnTabClickListener(
                        new EasyNavigationBar.OnTabClickListener() {
                            @Override
                            public boolean onTabSelectEvent(View view, int position) {
                                // Only tab 1 (shop) gets dark status-bar text; tabs 0, 2 and 3 get
                                // light text.
                                switch (position) {
                                    case 0:
                                    case 2:
                                    case 3:
                                        ImmersionBar.with(MainActivity.this)
                                                .statusBarDarkFont(false)
                                                .init();
                                        break;
                                    case 1:
                                        ImmersionBar.with(MainActivity.this)
                                                .statusBarDarkFont(true)//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行任何操作
                                                .init();
                                        break;
                                }
                                // Returns false for every tab; this listener only adjusts the
                                // status bar.
                                return false;
                            }

                            @Override
                            public boolean onTabReSelectEvent(View view, int position) {
                                // Tapping the current tab again does nothing extra.
                                return false;
                            }
                        }
                ).
                build();
        // Applies ImmersionBar defaults at startup, before any tab tap has chosen a font colour.
        ImmersionBar.with(this)
                .init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected boolean needStatebar() {
        // Returns false to the base class hook; this screen sets its status bar through
        // ImmersionBar instead.
        return false;
    }
}
