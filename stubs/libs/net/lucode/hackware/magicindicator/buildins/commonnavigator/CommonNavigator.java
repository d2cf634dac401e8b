package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which no
 * registry here serves: a row of titles from a CommonNavigatorAdapter with the adapter's
 * indicator drawn beneath them. In adjust mode the titles share the width equally; otherwise
 * the row scrolls horizontally and keeps the selected title in view.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mSkimOver;
    private int mLeftPadding;
    private int mRightPadding;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<View> mTitleViews = new ArrayList<>();

    private boolean mAttached;
    /** The selected page. */
    private int mCurrentIndex;
    /** The page selected before the current one, until the pager has settled on the current one. */
    private int mLastIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    /** Whether the titles share the width equally instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Whether titles passed over when jumping several pages at once animate too. When false, only
     * the title left and the title reached change during the jump.
     */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    /** Called by MagicIndicator.setNavigator once this view is its child. */
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    private void init() {
        removeAllViews();
        mTitles.clear();
        mTitleViews.clear();
        mScrollView = null;

        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            View view = (View) title;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
            mTitles.add(title);
            mTitleViews.add(view);
        }

        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        // The indicator goes first, so it is drawn beneath the titles.
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleViews);
        }

        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, count - 1));
        mLastIndex = mCurrentIndex;
        dispatchSelection();
        onPageScrolled(mCurrentIndex, 0f, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitles.isEmpty()) {
            return;
        }
        float scroll = position + positionOffset;
        int from;
        int to;
        float fraction;
        if (!mSkimOver && Math.abs(mCurrentIndex - mLastIndex) > 1) {
            // A jump over several pages: only the title left and the title reached change.
            from = mLastIndex;
            to = mCurrentIndex;
            fraction = Math.max(0f, Math.min(1f, (scroll - from) / (to - from)));
        } else {
            from = position;
            to = position + 1;
            fraction = positionOffset;
        }
        boolean leftToRight = to > from;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == from) {
                mTitles.get(i).onLeave(i, count, fraction, leftToRight);
            } else if (i == to) {
                mTitles.get(i).onEnter(i, count, fraction, leftToRight);
            } else {
                mTitles.get(i).onLeave(i, count, 1f, leftToRight);
            }
        }
        if (scroll == mCurrentIndex) {
            mLastIndex = mCurrentIndex;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mTitles.isEmpty()) {
            mCurrentIndex = position;
            mLastIndex = position;
            return;
        }
        mLastIndex = mCurrentIndex;
        mCurrentIndex = Math.max(0, Math.min(position, mTitles.size() - 1));
        dispatchSelection();
        scrollToCurrent(true);
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mLastIndex = mCurrentIndex;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            scrollToCurrent(false);
        }
        if (mIndicator instanceof View) {
            ((View) mIndicator).invalidate();
        }
    }

    private void dispatchSelection() {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == mCurrentIndex) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
    }

    /** Scrolls the title row so the selected title is centred where possible. */
    private void scrollToCurrent(boolean smooth) {
        if (mScrollView == null || mCurrentIndex >= mTitleViews.size()) {
            return;
        }
        View title = mTitleViews.get(mCurrentIndex);
        int x = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
