/*
 * Builds a title-bar action menu inside a given container and keeps it in step with lists of
 * MenuItem objects. setMenuList and setRunUIMenuList check whether the list differs from the one
 * last drawn, call init on each item, clear the horizontal inner row and then either place every
 * item in the row or place some there and the rest in a PopupWindow behind a "more" icon.
 * genMenuItem inflates each entry and attaches an ActionMenuPanelItemListener, while the "more"
 * icon gets an ActionMenuPanelMoreListener; both read the package-visible innerContainer,
 * popupWindow and click listener fields. Opening the popup dims the host activity window, and
 * dismissing it restores full opacity.
 */
package com.qiyukf.unicorn.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ui.evaluate.Evaluator;
import com.qiyukf.unicorn.util.ListUtils;
import com.qiyukf.unicorn.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionMenuPanel {
    /**
     * The container passed to the constructor; it stays null when null was passed, and then both
     * list setters return at once.
     */
    private ViewGroup actionMenuContainer;
    private Context context;

    /**
     * Horizontal row that is the container's only child; every bar entry and the "more" icon are
     * added here, and the popup drops down below it.
     */
    LinearLayout innerContainer;
    /**
     * Built anew on each folded draw rather than reused, so the previous one is dismissed before a
     * redraw.
     */
    PopupWindow popupWindow;

    /**
     * The list drawn last, kept so isChanged can skip a redraw when an equal list is set again.
     */
    private List<MenuItem> menuItemList;
    private MenuItem leftMenuItem;

    /**
     * Read directly by both listener classes in this package; when null, no callback fires on
     * clicks.
     */
    OnMenuItemClickListener onMenuItemClickListener;

    private Evaluator evaluator;

    private UICustomization customization;

    /**
     * A null container leaves the panel inert: context and innerContainer stay null and the list
     * setters do no view work.
     */
    public ActionMenuPanel(ViewGroup actionMenuContainer) {
        if (actionMenuContainer == null) {
            return;
        }
        this.actionMenuContainer = actionMenuContainer;
        this.context = actionMenuContainer.getContext();

        initView();
    }

    // 关闭弹出菜单
    final void dismissPopupMenu() {
        // Does nothing when no popup has been built or it is already hidden, so clicks on bar
        // entries can call it every time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 新增item
    private View genMenuItem(MenuItem menuItem, boolean isPopupMenu) {
        // Popup entries use the folded layout, and only that branch looks up and fills a title;
        // bar entries only get an icon set here.
        int layoutId = isPopupMenu ? R.layout.ysf_service_action_menu_item_folded : R.layout.ysf_service_action_menu_item;
        ImageView icon;
        TextView title;
        View menuView = LayoutInflater.from(context).inflate(layoutId, null);
        icon = (ImageView) menuView.findViewById(R.id.ysf_action_menu_icon);

        if (isPopupMenu) {
            title = (TextView) menuView.findViewById(R.id.ysf_action_menu_title);
            title.setText(menuItem.getTitle());

            //iconViewUrl为空时使用内置的icon
            if (TextUtils.isEmpty(menuItem.getIconUrl())) {
                // Popup entries always take the dark built-in icon, whatever the title bar style.
                icon.setImageResource(menuItem.getDarkIconId());
            }

            setTitleTextColor(title, R.color.ysf_title_bar_text_color_dark_selector);
            title.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            //iconViewUrl为空时使用内置的icon
            if (TextUtils.isEmpty(menuItem.getIconUrl())) {
                // Bar entries pick the icon by bar style: titleBarStyle 1 counts as dark and gets
                // the light icon, any other style gets the dark icon.
                if (!isDarkStyle()) {
                    icon.setImageResource(menuItem.getDarkIconId());
                } else {
                    icon.setImageResource(menuItem.getLightIconId());
                }
            }
        }

        //能存在真实的iconUrl则使用
        if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
            // A remote icon replaces any built-in one and is requested square, with the title bar
            // icon size w used for both width and height.
            int w = (int) context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
            ImageLoaderKit.displayImage(menuItem.getIconUrl(), icon, w, w);
        }

        ViewUtils.setEnabled(menuView, menuItem.isEnable());

        // Evaluate entries start disabled whatever isEnable returned; the view and its done URL
        // are then handed to the evaluator, which is only consulted here, so setEvaluator must
        // come before the list is drawn.
        if (menuItem.getMenuId() == MenuItem.MenuId.EVALUATE) {
            ViewUtils.setEnabled(menuView, false);
            if (evaluator != null) {
                evaluator.addEvaluateView(menuView, menuItem.getEvaluatorDoneUrl());
            }
        }
        // Each click dismisses any open popup and then forwards this MenuItem to the panel's
        // listener.
        menuView.setOnClickListener(new ActionMenuPanelItemListener(this, menuItem));

        return menuView;
    }

    // 设置父popwindow
    private void initPopupMenu(List<MenuItem> menuItemList, int startIndex) {
        LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setBackgroundResource(R.drawable.ysf_menu_panel_background);

        // Only whether startIndex exceeds 1 matters: then item 0 already sits in the bar and the
        // popup starts at index 1, otherwise every item goes in. For four items with startIndex 2,
        // items 1 to 3 appear with dividers before items 2 and 3.
        if (startIndex > 1) {
            for (int i = 1; i < menuItemList.size(); i++) {
                MenuItem item = menuItemList.get(i);
                // Dividers go only between entries, never above the first popup entry.
                if (i > 1) {
                    // 加分隔线
                    View horizontalDivider = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, popupLayout, false);
                    popupLayout.addView(horizontalDivider, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(0.5f));
                }
                View menuItemView = genMenuItem(item, true);
                popupLayout.addView(menuItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            for (int i = 0; i < menuItemList.size(); i++) {
                MenuItem item = menuItemList.get(i);
                if (i > 0) {
                    // 加分隔线
                    View horizontalDivider = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, popupLayout, false);
                    popupLayout.addView(horizontalDivider, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(0.5f));
                }
                View menuItemView = genMenuItem(item, true);
                popupLayout.addView(menuItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        popupWindow = new PopupWindow(context);
        // Fixed width of 140dp; the height follows the content.
        popupWindow.setWidth(ScreenUtils.dp2px(140));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupLayout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Restores the window opacity that the "more" icon lowered to 0.5 when it opened the
        // popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

    }

    /**
     * Replaces whatever the container held with a single horizontal row padded 15dp on each side;
     * runs once, from the constructor.
     */
    private void initView() {
        innerContainer = new LinearLayout(context);
        innerContainer.setOrientation(LinearLayout.HORIZONTAL);
        innerContainer.setGravity(Gravity.CENTER_VERTICAL);
        innerContainer.setPadding(ScreenUtils.dp2px(15), 0, ScreenUtils.dp2px(15), 0);
        actionMenuContainer.removeAllViews();
        actionMenuContainer.addView(innerContainer);
    }

    /**
     * A null on either side or a size difference counts as changed; otherwise items are compared
     * pairwise with equals in order, so a mere reordering also counts as a change.
     */
    private boolean isChanged(List<MenuItem> menuItemList) {
        //没更新过或之前为空或之前list size和新的list size不一致
        if (this.menuItemList == null || menuItemList == null || this.menuItemList.size() != menuItemList.size()) {
            return true;
        }
        //判断MenuItem是否持有变化
        for (int i = 0; i < this.menuItemList.size(); i++) {
            if (!this.menuItemList.get(i).equals(menuItemList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only titleBarStyle 1 is dark; with no customization set the style is light.
     */
    private boolean isDarkStyle() {
        if (customization != null) {
            if (customization.titleBarStyle == 1) {
                return true;
            }
        }
        return false;
    }

    // 设置透明度
    final void setBackgroundAlpha(float alpha) {
        // Dimming needs an Activity window; with any other context the call does nothing.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    private void setTitleTextColor(TextView textView, int defaultColorId) {
        ColorStateList colorStateList;
        // 右上角菜单文本颜色优先级：用户设置项 > 默认颜色
        if (UnicornImpl.getOptions().titleBarConfig != null
                && UnicornImpl.getOptions().titleBarConfig.titleBarRightTextColor != 0) {
            textView.setTextColor(UnicornImpl.getOptions().titleBarConfig.titleBarRightTextColor);
        } else {
            colorStateList = context.getResources().getColorStateList(defaultColorId);
            textView.setTextColor(colorStateList);
        }
    }

    /**
     * 创建右上角弹出菜单
     *
     * @param startIndex 大于1时第一个菜单项直接显示在标题栏，其余放入弹出菜单；否则全部放入弹出菜单
     */
    private void showFoldedMenu(int startIndex) {
        //第三个按钮开始折叠显示
        if (startIndex > 1) {
            // Item 0 stays in the bar with the plain layout and is added without the 10dp margin
            // params that showNormalMenu uses.
            View normalMenuItem = genMenuItem(menuItemList.get(0), false);
            innerContainer.addView(normalMenuItem);
        }

        ImageView moreMenu = new ImageView(context);
        moreMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Same rule as bar icons: light "more" glyph on a dark bar, dark glyph otherwise.
        if (isDarkStyle()) {
            moreMenu.setImageResource(R.drawable.ysf_ic_menu_more_light);
        } else {
            moreMenu.setImageResource(R.drawable.ysf_ic_menu_more_dark);
        }
        moreMenu.setOnClickListener(new ActionMenuPanelMoreListener(this));

        int iconSize = (int) context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        menuParams.leftMargin = ScreenUtils.dp2px(10);
        innerContainer.addView(moreMenu, menuParams);

        // The popup is rebuilt from the full list, and startIndex decides whether item 0 is
        // skipped.
        initPopupMenu(menuItemList, startIndex);
    }

    private void showNormalMenu() {
        // Every item goes into the bar with a 10dp left margin; no popup content is built.
        for (int i = 0; i < menuItemList.size(); i++) {
            View normalMenuItem = genMenuItem(menuItemList.get(i), false);

            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuParams.leftMargin = ScreenUtils.dp2px(10);
            normalMenuItem.setLayoutParams(menuParams);
            innerContainer.addView(normalMenuItem);
        }
    }

    public void setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * Hides the whole container for a null or empty list. Otherwise it redraws only when
     * isChanged: fewer than three items all go in the bar, while three or more put item 0 in the
     * bar and the rest in the popup, so five items give one bar entry and four popup entries.
     */
    public void setMenuList(List<MenuItem> menuItemList) {
        if (actionMenuContainer == null) {
            return;
        }

        if (ListUtils.isEmpty(menuItemList)) {
            actionMenuContainer.setVisibility(View.GONE);
            return;
        } else {
            actionMenuContainer.setVisibility(View.VISIBLE);
        }

        // Visibility was already updated above, even when the redraw is skipped here.
        if (!isChanged(menuItemList)) {
            return;
        } else {
            this.menuItemList = menuItemList;
        }

        // The old popup is closed before showFoldedMenu may replace the field, so an open window
        // is not left without a reference.
        dismissPopupMenu();

        for (MenuItem item : this.menuItemList) {
            // Each item is initialised before its view is generated.
            item.init();
        }

        //清空之前的菜单
        innerContainer.removeAllViews();

        if (this.menuItemList.size() < 3) {
            showNormalMenu();
        } else {
            showFoldedMenu(2);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /**
     * Draws an optional left item in the bar, followed by the right-hand list; the container is
     * hidden only when both are absent.
     */
    public void setRunUIMenuList(MenuItem leftMenuItem, List<MenuItem> menuItemList) {
        if (actionMenuContainer == null) {
            return;
        }

        if (ListUtils.isEmpty(menuItemList) && leftMenuItem == null) {
            actionMenuContainer.setVisibility(View.GONE);
            return;
        } else {
            actionMenuContainer.setVisibility(View.VISIBLE);
        }

        //右侧菜单项没变化且左侧菜单项没变化才不重绘
        if (isChanged(menuItemList) || leftMenuItem == null || !leftMenuItem.equals(this.leftMenuItem)) {
            //重绘并更新左侧菜单和右侧菜单状态
            innerContainer.removeAllViews();

            if (leftMenuItem != null) {
                this.leftMenuItem = leftMenuItem;
                this.leftMenuItem.init();

                View normalMenuItem = genMenuItem(this.leftMenuItem, false);
                innerContainer.addView(normalMenuItem);
            }

            if (!ListUtils.isEmpty(menuItemList)) {
                this.menuItemList = menuItemList;
                for (MenuItem item : this.menuItemList) {
                    item.init();
                }

                // A single right item goes straight into the bar; two or more all go into the
                // popup, since startIndex 1 skips none, leaving the left item as the only bar
                // entry beside the "more" icon.
                if (this.menuItemList.size() < 2) {
                    showNormalMenu();
                } else {
                    showFoldedMenu(1);
                }
            } else {
                // An empty list is stored instead of null, so a later empty list compares equal by
                // size and a null one still counts as changed.
                this.menuItemList = new ArrayList<>();
            }
        }
    }

    public void setUICustomization(UICustomization customization) {
        this.customization = customization;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

}
