package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.customization.action.BaseAction;

import java.util.List;

/**
 * The pages of the chat's "more" panel: up to eight actions a page, four a row, each an icon over
 * its title; a tap runs the action.
 */
public class ActionsPagerAdapter extends PagerAdapter {
    private static final int PER_PAGE = 8;
    private static final int COLUMNS = 4;
    private final List<BaseAction> actions;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions) {
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return (actions.size() + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        Context context = container.getContext();
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int end = Math.min(actions.size(), (page + 1) * PER_PAGE);
        for (int i = page * PER_PAGE; i < end; i++) {
            final BaseAction action = actions.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(action.getIconResId());
            cell.addView(icon);
            TextView title = new TextView(context);
            title.setText(action.getTitleId());
            cell.addView(title);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            grid.addView(cell, params);
        }
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
