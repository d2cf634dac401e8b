package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Stand-in for MagicIndicator's ScaleTransitionPagerTitleView (net.lucode.hackware.magicindicator),
 * which no registry here serves: a title whose colour blends from normal to selected and whose
 * scale grows from 0.75 to 1 as its page scrolls in, and back as it scrolls out.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.75f;

    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    // Colour and scale follow the scroll through onEnter/onLeave, which the navigator also sends
    // when the pager settles; snapping them on selection would make them jump mid-scroll.
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        show(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        show(enterPercent);
    }

    /** selectedness: 0 for a title not selected at all, 1 for the selected title. */
    private void show(float selectedness) {
        setTextColor((Integer) mArgbEvaluator.evaluate(selectedness, mNormalColor, mSelectedColor));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * selectedness;
        setScaleX(scale);
        setScaleY(scale);
    }
}
