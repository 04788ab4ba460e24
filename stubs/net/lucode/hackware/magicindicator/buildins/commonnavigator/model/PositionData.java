// Stand-in for MagicIndicator (the ViewPager tab indicator library, not served by Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a title sits, and where its content (its text) sits inside it. */
public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int width() { return mRight - mLeft; }
    public int height() { return mBottom - mTop; }
    public int contentWidth() { return mContentRight - mContentLeft; }
    public int contentHeight() { return mContentBottom - mContentTop; }
    public int horizontalCenter() { return mLeft + width() / 2; }
    public int verticalCenter() { return mTop + height() / 2; }
}
