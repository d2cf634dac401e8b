/*
 * Shows the shop's top-level categories as swipeable tabs. When the lazy-load hook fires, it
 * requests the category list. On success it builds one title and one ShoppingItemFragment per
 * category. It then wires a MagicIndicator tab strip to the ViewPager that hosts those child
 * fragments. mDataList and fragments are filled in the same loop, so title index i always matches
 * page i. The search button opens SearchGoodsActivity.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.base.BaseViewPagerAdapter;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.ShopCategoryResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.SearchGoodsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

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

public class ShoppingFragment extends BaseFragment {
    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator1;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.search_con)
    ConstraintLayout searchCon;

    private BaseViewPagerAdapter viewPagerAdapter;

    /**
     * Child pages, one per entry of mDataList at the same index, handed to BaseViewPagerAdapter
     * once the category response arrives.
     */
    private List<Fragment> fragments;

    /**
     * Tab titles in category order. They stay null until the first category response, which is why
     * the navigator's getCount treats null as zero.
     */
    private List<String> mDataList;

    /**
     * Must run after mDataList is filled. The navigator adapter reads mDataList through getCount
     * and getTitleView, and getTitleView indexes it directly.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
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
                        // Jumps straight to the tapped page without the scroll animation. index is
                        // final, so each listener keeps its own tab position.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 28dp width set below instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.parseColor("#AF9BFF"));
                return indicator;
            }
        });
        magicIndicator1.setNavigator(commonNavigator);
        // Connects page scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator1, viewPager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The category list is requested only from this lazy-load hook; the other overridden hooks
        // in this class are empty.
        requestData();
    }

    private void requestData(){
        // The request sends an empty parameter map, and the same map is passed to getHttpHeader.
        TreeMap<String, Object> map = new TreeMap<>();
        BaseObserver observer = new BaseObserver<BaseResult<ShopCategoryResult>>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<ShopCategoryResult>  data) {
                // Both lists are replaced before the null check. An invalid response therefore
                // leaves them empty instead of null, and no adapter is set.
                mDataList = new ArrayList<>();
                fragments = new ArrayList<>();
                if(data == null || data.getData() == null || data.getData().getClassData() == null){
                    showToast("数据错误");
                    return;
                }
                for (ShopCategoryResult.ClassDataBean bean : data.getData().getClassData()){
                    mDataList.add(bean.getName());
                    // The category id is turned into a String for the child's arguments; the
                    // second argument is a fixed literal.
                    fragments.add(ShoppingItemFragment.newInstance(bean.getId()+"","222222"));
                }
                initMagicIndicator();
                viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
                viewPager.setAdapter(viewPagerAdapter);
                // The offscreen limit equals the page count, so with 5 categories all 5 child
                // fragments stay attached while swiping.
                viewPager.setOffscreenPageLimit(fragments.size());
            }
        };
        mDisposable.add(observer);
        // The call runs on the io scheduler and delivers results on the main thread, where success
        // touches views.
        UtilRetrofit.getInstance().create(Api.class).shopCategory(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_shopping;
    }

    @OnClick(R.id.btn_search)
    public void onClick(){
        // Opens the goods search screen.
        mActivity.intent(SearchGoodsActivity.class);
    }
}
