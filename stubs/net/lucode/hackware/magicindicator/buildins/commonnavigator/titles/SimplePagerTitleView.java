// Stand-in for MagicIndicator (the ViewPager tab indicator library, not served by Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/** A text title in the normal colour, or the selected colour while selected. */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor, mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setSingleLine();
    }

    public int getSelectedColor() { return mSelectedColor; }
    public void setSelectedColor(int c) { mSelectedColor = c; }
    public int getNormalColor() { return mNormalColor; }
    public void setNormalColor(int c) { mNormalColor = c; }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private int textWidth() {
        Rect r = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), r);
        return r.width();
    }

    @Override public int getContentLeft() { return getLeft() + getWidth() / 2 - textWidth() / 2; }
    @Override public int getContentTop() { return (int) (getHeight() / 2 + getPaint().getFontMetrics().ascent); }
    @Override public int getContentRight() { return getLeft() + getWidth() / 2 + textWidth() / 2; }
    @Override public int getContentBottom() { return (int) (getHeight() / 2 + getPaint().getFontMetrics().descent); }
}
