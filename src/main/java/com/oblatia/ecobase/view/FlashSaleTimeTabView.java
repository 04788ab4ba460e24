package com.oblatia.ecobase.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.model.SaleChannelTypeDo;

/**
 * The custom views of mall tab bars: a title (tab_text, also tab_item_tv) over an optional
 * subtitle (tv_status_title), and the spacing of the tab indicator.
 */
public class FlashSaleTimeTabView {
    private final Context context;

    public FlashSaleTimeTabView(Context context) {
        this.context = context;
    }

    public View createTabView(String title) {
        return createTabView(title, null, 0, 0);
    }

    public View createTabView(String title, String subtitle, int index) {
        return createTabView(title, subtitle, index, index);
    }

    /** The tab's view; index and position are kept as its tag. */
    public View createTabView(String title, String subtitle, int index, int position) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setTag(position);
        TextView titleView = new TextView(context);
        titleView.setId(R.id.tab_text);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (subtitle != null && !subtitle.isEmpty()) {
            TextView sub = new TextView(context);
            sub.setId(R.id.tv_status_title);
            sub.setGravity(Gravity.CENTER);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            sub.setText(subtitle);
            layout.addView(sub, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    /** A channel tab (a TabView): its title, its picture at width/height iconRadio when it has one, the title in colorRes. */
    public View createTabView(String title, String picture, float iconRadio, int index, int colorRes) {
        TabView tab = new TabView(context);
        tab.setTag(index);
        tab.setTitle(title);
        tab.loadIcon(picture, iconRadio, true);
        TextView titleView = (TextView) tab.findViewById(R.id.tab_text);
        if (colorRes != 0 && titleView != null) titleView.setTextColor(context.getResources().getColor(colorRes));
        return tab;
    }

    public View createTitleTabView(SaleChannelTypeDo typeDo, float iconRadio, int index) {
        return createTabView(typeDo.channel_name, typeDo.picture, iconRadio, index, 0);
    }

    /** Gives each tab of the layout marginDp on both sides, so that its indicator keeps off the edges. */
    public void setupTabLayout(TabLayout tabLayout, int marginDp) {
        setIndicatorMargin(tabLayout, marginDp);
    }

    public void setIndicatorMargin(final TabLayout tabLayout, int marginDp) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) return;
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, context.getResources().getDisplayMetrics());
        tabLayout.post(() -> {
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                ViewGroup.LayoutParams lp = strip.getChildAt(i).getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
                    strip.getChildAt(i).setLayoutParams(lp);
                }
            }
        });
    }
}
