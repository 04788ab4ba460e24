/*
 * Lays out a horizontal row of tabs, one TabView2 per TabItem, each given an equal share of the
 * width during measure. addTabs appends items and renders only those past tabIndex, and each
 * non-zero item id is mapped to its position for the id-based methods. A click on a child selects
 * or reselects the tab at the same index in tabs, notifies TabSelectListener first and then
 * updates text colours and icons. Tabs of type 3 or 4 also carry a checked flag that switches
 * their icon between checkedRes and selectedRes. A type 4 tab only toggles and never becomes the
 * selected position.
 */
package com.oblatia.ecobase.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :指标 Tab View
 */

public class EcoTabLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabSelectListener tabSelectListener;
    /**
     * Order matches child view order, so a child's index doubles as its tab position.
     */
    private List<TabItem> tabs = new ArrayList();
    /**
     * Starts at 0, matching addTabView, which colours the position-0 tab as selected.
     */
    private int selectedPosition = 0; //当前选中的位置
    /**
     * Filled only for items with a non-zero id; looking up any other id returns null, and unboxing
     * that null throws.
     */
    private Map<Integer, Integer> idToPosition = new HashMap<>(); //id到TabView所在index的映射
    /**
     * Count of tabs already turned into views; renderTabs resumes from it, so repeated addTabs
     * calls add only the new views.
     */
    private int tabIndex; //用于记录Tab及TabId与TabView位置的映射
    private float textSize;
    private int defaultTextColor;
    private int selectTextColor;

    public EcoTabLayout(Context context) {
        this(context, null);
    }

    public EcoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // Both colours default to black when the attribute is absent; textSize defaults to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EcoTabLayout);
        textSize = typedArray.getDimensionPixelSize(R.styleable.EcoTabLayout_ecoTabTextSize, 0);
        defaultTextColor = typedArray.getColor(R.styleable.EcoTabLayout_defaultTextColor, Color.BLACK);
        selectTextColor = typedArray.getColor(R.styleable.EcoTabLayout_selectTextColor, Color.BLACK);
        typedArray.recycle();
    }

    /**
     * Only stored; tabs already rendered keep their colours until switchTab recolours them.
     */
    public void setTextColors(int defaultTextColor, int selectTextColor) {
        this.defaultTextColor = defaultTextColor;
        this.selectTextColor = selectTextColor;
    }

    public void addTabs(List<TabItem> tabs) {
        if (!PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 9879, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.tabs.addAll(tabs);
            // Views are rendered only when the combined list is non-empty.
            if (this.tabs.size() != 0) {
                renderTabs();
            }
        }
    }

    public void setOnTabSelectListener(TabSelectListener tabSelectListener) {
        if (!PatchProxy.proxy(new Object[]{tabSelectListener}, this, changeQuickRedirect, false, 9880, new Class[]{TabSelectListener.class}, Void.TYPE).isSupported) {
            this.tabSelectListener = tabSelectListener;
            // Binds listeners to the children present now; onMeasure binds again, so tabs added
            // later also get listeners.
            bindClickListeners();
        }
    }

    private void renderTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9881, new Class[0], Void.TYPE).isSupported) {
            // Starts at tabIndex. After a first call with 3 items and a second with 2, only
            // positions 3 and 4 are built.
            for (int i = tabIndex; i < tabs.size(); i++) {
                TabItem tabItem = tabs.get(i);
                tabItem.setPosition(i);
                addTabView(tabItem);
            }
        }
    }

    private void addTabView(TabItem tabItem) {
        if (!PatchProxy.proxy(new Object[]{tabItem}, this, changeQuickRedirect, false, 9882, new Class[]{TabItem.class}, Void.TYPE).isSupported) {
            TabView2 tabView = new TabView2(getContext());
            if (tabItem.getId() != 0) {
                tabView.setId(tabItem.getId());
                // tabIndex equals the item's position here, because renderTabs starts its loop at
                // tabIndex and addTabView increments it once per view.
                idToPosition.put(tabItem.getId(), tabIndex);
            }
            TabItem.TabIconRes iconRes = tabItem.getIconRes();
            tabView.titleView.setText(tabItem.getTitle());
            // Colour is chosen by position, not by selectedPosition, so tab 0 looks selected on
            // first render.
            if (tabItem.getPosition() == 0) {
                ViewUtils.setTextColor(getContext(), tabView.titleView, selectTextColor);
            } else {
                ViewUtils.setTextColor(getContext(), tabView.titleView, defaultTextColor);
            }
            // The icon is shown with normalRes only when iconRes exists; otherwise it keeps the
            // layout's own visibility.
            if (iconRes != null) {
                tabView.iconView.setVisibility(View.VISIBLE);
                tabView.iconView.setImageResource(iconRes.normalRes);
            }
            tabItem.setTabView(tabView);
            addView(tabView);
            tabIndex++;
        }
    }

    private void bindClickListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9883, new Class[0], Void.TYPE).isSupported) {
            // Each child's listener captures its index, and each call replaces the listener set by
            // the previous call.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final int position = i;
                View child = getChildAt(i);
                child.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // When AnnaReceiver.onMethodEnter returns true, the click is passed to
                        // onIntercept and dropped; a click handled by PatchProxy reports only
                        // onMethodExit.
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.widget.tablayout.EcoTabLayout$1", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecobase.widget.tablayout.EcoTabLayout$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9892, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecobase.widget.tablayout.EcoTabLayout$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // The listener is notified before any state changes, so inside the
                        // callbacks selectedPosition and the checked flag still hold their old
                        // values.
                        if (selectedPosition == position) { //再次选中情况
                            if (tabSelectListener != null) {
                                tabSelectListener.onTabReselected(tabs.get(position));
                            }
                            // Reselecting toggles only special tabs; other tabs stay as they are.
                            toggleTabState(position);
                        } else {
                            //切换不同tab
                            if (tabSelectListener != null) {
                                tabSelectListener.onTabSelected(tabs.get(position));
                            }
                            // For a type 4 target, switchTab leaves selectedPosition unchanged, so
                            // a later click on that tab again takes this branch and reports
                            // onTabSelected.
                            switchTab(selectedPosition, position);
                        }
                        AnnaReceiver.onMethodExit("com.oblatia.ecobase.widget.tablayout.EcoTabLayout$1", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        }
    }

    /**
     * get tab id -> position
     */
    public int getPositionById(int tabId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 9884, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Unboxes the mapped value, so tabId must belong to a tab that was added with a non-zero
        // id.
        return idToPosition.get(tabId);
    }

    /**
     * 切换类型tab
     */
    public void toggleById(int tabId) {
        if (!PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 9885, new Class[]{int.class}, Void.TYPE).isSupported) {
            // Toggles the tab without notifying the listener.
            int pos = idToPosition.get(tabId);
            toggleTabState(pos);
        }
    }

    private void toggleTabState(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9886, new Class[]{int.class}, Void.TYPE).isSupported) {
            TabItem item = tabs.get(position);
            // Non-special tabs ignore the toggle.
            if (isSpecialType(item.getType())) { //状态切换
                boolean tmp = !item.isChecked();
                item.setChecked(tmp);
                updateTabIcon(item);
            }
        }
    }

    private void updateTabIcon(TabItem item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 9887, new Class[]{TabItem.class}, Void.TYPE).isSupported) {
            if (item.isChecked()) {
                // Requires a non-null iconRes. A checked tab shows checkedRes and an unchecked one
                // shows selectedRes.
                item.getTabView().iconView.setImageResource(item.getIconRes().checkedRes);
            } else {
                item.getTabView().iconView.setImageResource(item.getIconRes().selectedRes);
            }
        }
    }

    /**
     * 切换类型tab
     */
    public void selectById(int tabId) {
        if (!PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 9888, new Class[]{int.class}, Void.TYPE).isSupported) {
            int pos = idToPosition.get(tabId);
            // Moves the selection from code without calling TabSelectListener.
            switchTab(selectedPosition, pos);
        }
    }

    private void switchTab(int from, int to) {
        if (!PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 9889, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            TabItem fromTabItem = tabs.get(from);
            TabItem toTabItem = tabs.get(to);
            TabItem.TabIconRes fromTabIconRes = fromTabItem.getIconRes();
            TabItem.TabIconRes toTabIconRes = toTabItem.getIconRes();
            // A type 4 target flips its own checked icon and leaves the current tab's colours, its
            // icon and selectedPosition untouched.
            if (toTabItem.getType() == 4) {
                boolean tmp = !toTabItem.isChecked();
                toTabItem.setChecked(tmp);
                updateTabIcon(toTabItem);
            } else { //切换状态
                //1、取消原tab状态，判断确定特殊类型的tab状态初始化
                if (isSpecialType(fromTabItem.getType()) && !fromTabItem.isKeepState()) {
                    fromTabItem.setChecked(false); //清除原特殊状态
                }
                //2、切换icon
                if (toTabIconRes != null && toTabIconRes.selectedRes != 0) {
                    if (toTabItem.isKeepState()) { //状态切换
                        updateTabIcon(toTabItem);
                    } else {
                        toTabItem.getTabView().iconView.setImageResource(toTabIconRes.selectedRes);
                    }
                }
                // The destination gets selectTextColor and the source gets defaultTextColor.
                ViewUtils.setTextColor(getContext(), toTabItem.getTabView().titleView, selectTextColor);
                ViewUtils.setTextColor(getContext(), fromTabItem.getTabView().titleView, defaultTextColor);
                // The source icon goes back to normalRes when one is set.
                if (fromTabIconRes != null && fromTabIconRes.normalRes != 0) {
                    fromTabItem.getTabView().iconView.setImageResource(fromTabIconRes.normalRes);
                }
                // Only switches to a tab that is not type 4 move the selection.
                selectedPosition = to;
            }
        }
    }

    /**
     * onMeasure必须计算子view宽度和测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 9890, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            // Width is split evenly by tab count, so 1080 pixels across 4 tabs gives each child
            // 1080*(1/4) = 270. Layout params are changed before super.onMeasure, so LinearLayout
            // measures the children with the new widths.
            if (tabs.size() != 0) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // 每个tab均分宽度
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) child.getLayoutParams();
                    params.width = (int) (width * (1.0F / tabs.size()));
                }
            }
            // Rebinding on every measure attaches listeners to tabs added after
            // setOnTabSelectListener.
            bindClickListeners();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 是否是特殊类型(有两种状态)tab
     */
    public boolean isSpecialById(int tabId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 9891, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same id rule as getPositionById: an unmapped id throws on unboxing.
        return isSpecialType(tabs.get(idToPosition.get(tabId)).getType());
    }

    private boolean isSpecialType(int type) {
        // Types 3 and 4 carry a checked state; switchTab additionally never gives the selection to
        // type 4.
        return type == 3 || type == 4;
    }

    /**
     * One tab cell. eco_tab_view is inflated into this LinearLayout, and its title and icon views
     * are exposed for EcoTabLayout to update directly.
     */
    class TabView2 extends LinearLayout {
        TextView titleView;
        ImageView iconView;

        public TabView2(Context context) {
            this(context, null);
        }

        public TabView2(Context context, AttributeSet attrs) {
            super(context, attrs);
            View root = LayoutInflater.from(context).inflate(R.layout.eco_tab_view, this);
            titleView = root.findViewById(R.id.tab_text);
            iconView = root.findViewById(R.id.tab_icon);
        }
    }

    /**
     * Called only from click handling, before the tab's state changes; selectById and toggleById
     * do not call it.
     */
    public interface TabSelectListener {
        void onTabSelected(TabItem TabItem);

        void onTabReselected(TabItem TabItem);
    }
}
