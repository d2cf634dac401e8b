package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no
 * registry here serves: a title of the CommonNavigator, told how selected it is.
 */
public interface IPagerTitleView {

    /** The title's page became the selected one. */
    void onSelected(int index, int totalCount);

    /** The title's page is no longer the selected one. */
    void onDeselected(int index, int totalCount);

    /** While scrolling away from this title's page: leavePercent runs from 0 (selected) to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** While scrolling to this title's page: enterPercent runs from 0 to 1 (selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
