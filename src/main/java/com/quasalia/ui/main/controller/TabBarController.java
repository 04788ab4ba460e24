/*
 * A singleton that controls the bottom tab bar. It keeps shared state across calls: the red-dot
 * view, its enabled flag, and a flag marking the first tab switch. selectTab computes the old and
 * new tab ids, adjusts the red-type map, and reports the switch. It then saves the new tab type,
 * posts ClickTaskTabEvent for the task tab, and redraws the icons. Icons come either from local
 * drawables at view keys 0–4 (updateTabIcons) or from remote URLs keyed by tag type
 * (updateTabImages). setRedDot and setRedDotEnabled only store values. Their effect appears on the
 * next redraw of the task tab.
 */
package com.quasalia.ui.main.controller;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.task.newcommon.event.ClickTaskTabEvent;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.ad_dialog.FhAdDialog2Controller;
import com.talvotix.utils.Session;
import com.talvotix.utils.ga.controller.PublicGaController;
import com.talvotix.utils.ga.model.TabGaModel;
import com.syrora.common.MainTabTypeController;
import com.library.util.analytics.CrashReporter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName: TabBarController
 * Description: 底部TabBar切换控制
 */

public class TabBarController {
    /**
     * The holder idiom defers creating the instance until the first call, and JVM class
     * initialization makes that creation happen once, even with concurrent callers.
     */
    public static TabBarController getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static TabBarController instance = new TabBarController();
    }

    /*-------------------------------Construct Methods-------------------------------*/
    private TabBarController() {
    }

    /*-------------------------------Instance Fields-------------------------------*/
    private boolean firstSwitch = true;
    /**
     * Written only by setRedDotEnabled. It is read by refreshRedDot and setTaskTabImage.
     */
    private boolean redDotEnabled;
    private ImageView redDot;

    /*-------------------------------Main Methods-------------------------------*/
    public boolean isRedDotShown() {
        return (redDot != null && redDot.getVisibility() == View.VISIBLE);
    }

    public void setTaskTabImage(final TabDetailedInfo info, ImageView view) {
        try {
            if (view == null || info == null) {
                return;
            }
            // Only tag type 7 is handled. Any other info returns without touching the view.
            if (info.getTagType() == 7) {
                String url;
                // notLogin is true when the user is not logged in, or is logged in with a sign
                // status of 0. In that case the dot is hidden and the GIF URL is loaded. Otherwise
                // the static imgUrl1 is loaded.
                boolean notLogin = !(Session.getInstance().isLogin() && Session.getInstance().getSignStaus() != 0);
                if (notLogin) {
                    // Hides the dot but leaves redDotEnabled unchanged, so a later refreshRedDot
                    // can show it again.
                    if (redDotEnabled || (redDot != null && redDot.getVisibility() == View.VISIBLE)) {
                        if (redDot != null) {
                            redDot.setVisibility(View.GONE);
                        }
                    }
                    url = info.getGifImgUrl1();
                } else {
                    url = info.getImgUrl1();
                }
                GlideUtil.loadImage(url, view, R.drawable.ico_task_tabbar_normal);
            }
        } catch (Exception e) {
            // Any failure while loading is swallowed after printing the stack trace, so a broken
            // tab info never interrupts a tab switch.
            e.printStackTrace();
        }
    }

    public void selectTab(boolean isLocalImage, int newType, Activity activity, ArrayList<TabDetailedInfo> tabs, SparseArray<View> tabsViewList) {
        PublicGaController.Companion companion = PublicGaController.Companion;
        // The old tab id must be read before setTabType runs further down. After that call it
        // would return the new type.
        String oldTabType = companion.getInstance().swichTabTypeToGaTid(MainTabTypeController.Companion.getInstance().getTabType());
        String newTabType = companion.getInstance().swichTabTypeToGaTid(newType);
        // Unless the stored value for tab id "24" is "3", it is replaced by "1" when the dot is
        // visible and by an empty string otherwise. This happens before newTabRedType is read, so
        // the report reflects the dot's current state.
        if ("24".equals(newTabType)) {
            if (!"3".equals(companion.getInstance().getRedTypeMap().get(newTabType))) {
                companion.getInstance().getRedTypeMap().put("24", isRedDotShown() ?
                        "1" : "");
            }
        }
        // Read before the clears below, so a value that is about to be reset is still reported
        // once. For example, a map holding "3" for "24" reports "3", and the next switch to that
        // tab recomputes the value from the dot.
        String newTabRedType = companion.getInstance().getRedTypeMap().get(newTabType);
        if ("22".equals(newTabType)) {
            companion.getInstance().getRedTypeMap().put("22", "");
        }
        if ("24".equals(newTabType) && "3".equals(newTabRedType)) {
            companion.getInstance().getRedTypeMap().put("24", "");
        }
        // 通知GA上报
        TabGaModel model = new TabGaModel();
        // The first call after the singleton is created omits from_tid. Every later call sends the
        // previous tab id.
        if (firstSwitch) { // 第一次切换时不传from_tid
            firstSwitch = false;
        } else {
            model.setFrom_tid(oldTabType);
        }
        model.setTid(newTabType);
        model.setRed_type(newTabRedType);
        companion.getInstance().switchBottomTab(model);
        // 更新本地tabType
        MainTabTypeController.Companion.getInstance().setTabType(newType);
        // Posted before the icons are redrawn and before the ad-dialog check.
        if (newType == MainTabTypeController.TAB_TYPE_TASK) {
            EventBus.getDefault().post(new ClickTaskTabEvent());
        }
        // Local mode indexes views by position 0–4. Remote mode indexes views by each tab's tag
        // type, so the SparseArray must be keyed to match the chosen mode.
        if (isLocalImage) {
            updateTabIcons(newType, tabsViewList, activity);
        } else {
            updateTabImages(newType, activity, tabs, tabsViewList);
        }
        FhAdDialog2Controller.Companion.getInstance().changeTabCheck(activity);
    }

    private void refreshRedDot() {
        if (redDot == null) {
            return;
        }
        // Shows the dot only if it was both registered and enabled. Without a registered view
        // nothing happens.
        redDot.setVisibility(redDotEnabled ? View.VISIBLE : View.GONE);
    }

    private void updateTabIcons(int type, SparseArray<View> tabsViewList, Activity activity) {
        try {
            // Needs at least five entries, and the code reads keys 0–4 and casts each one to
            // ImageView. A missing key or a non-ImageView entry throws inside the try block and is
            // sent to CrashReporter instead of crashing.
            if (tabsViewList == null || tabsViewList.size() < 5) {
                return;
            }

            ImageView iv_tabbar_home = (ImageView) tabsViewList.get(0);
            ImageView iv_cart = (ImageView) tabsViewList.get(1);
            ImageView iv_tabbar_distribution = (ImageView) tabsViewList.get(2);
            ImageView iv_tabbar_share = (ImageView) tabsViewList.get(3);
            ImageView iv_tabbar_mine = (ImageView) tabsViewList.get(4);

            // Each branch sets the pressed drawable on exactly one view and the normal drawable on
            // the other four. A type outside 0–4 leaves every icon unchanged.
            if (type == 0) {
                iv_tabbar_home.setImageResource(R.drawable.ico_home_tabbar_pressed);
                iv_cart.setImageResource(R.drawable.tabbar_cart_normal);
                iv_tabbar_distribution.setImageResource(R.drawable.ico_scfh_tabbar_normal);
                iv_tabbar_share.setImageResource(R.drawable.ico_task_tabbar_normal);
                iv_tabbar_mine.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (type == 1) {
                iv_tabbar_home.setImageResource(R.drawable.ico_home_tabbar_normal);
                iv_cart.setImageResource(R.drawable.tabbar_cart_press);
                iv_tabbar_distribution.setImageResource(R.drawable.ico_scfh_tabbar_normal);
                iv_tabbar_share.setImageResource(R.drawable.ico_task_tabbar_normal);
                iv_tabbar_mine.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (type == 2) {
                iv_tabbar_home.setImageResource(R.drawable.ico_home_tabbar_normal);
                iv_cart.setImageResource(R.drawable.tabbar_cart_normal);
                iv_tabbar_distribution.setImageResource(R.drawable.ico_scfh_tabbar_pressed);
                iv_tabbar_share.setImageResource(R.drawable.ico_task_tabbar_normal);
                iv_tabbar_mine.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (type == 3) {
                iv_tabbar_home.setImageResource(R.drawable.ico_home_tabbar_normal);
                iv_cart.setImageResource(R.drawable.tabbar_cart_normal);
                iv_tabbar_distribution.setImageResource(R.drawable.ico_scfh_tabbar_normal);
                iv_tabbar_share.setImageResource(R.drawable.ico_task_tabbar_pressed);
                iv_tabbar_mine.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (type == 4) {
                iv_tabbar_home.setImageResource(R.drawable.ico_home_tabbar_normal);
                iv_cart.setImageResource(R.drawable.tabbar_cart_normal);
                iv_tabbar_distribution.setImageResource(R.drawable.ico_scfh_tabbar_normal);
                iv_tabbar_share.setImageResource(R.drawable.ico_task_tabbar_normal);
                iv_tabbar_mine.setImageResource(R.drawable.ico_my_tabbar_pressed);
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(activity, e);
        }
    }

    private void updateTabImages(int type, Context context, ArrayList<TabDetailedInfo> tabs, SparseArray<View> tabsViewList) {
        // Returns for a null or empty tab list, leaving the current images in place.
        if (!TextFormatUtils.isCollectionNotEmpty(tabs)) {
            return;
        }
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            // The tab whose tag type equals the selected type gets imgUrl2 with a pressed fallback
            // drawable. Every other tab gets imgUrl1 with a normal fallback drawable.
            if (tabs.get(i).getTagType() == type/*点击后类型type相同*/) {
                int menu_index = tabs.get(i).getTagType();
                // The view is looked up by tag type rather than by list position. Tabs with no
                // view under that key are skipped.
                View iv = tabsViewList.get(menu_index);

                if (iv != null) {
                    ImageView imageView = (ImageView) iv;
                    if (menu_index == 1) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_home_tabbar_pressed);
                    } else if (menu_index == 2) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_tbfh_tabbar_pressed);
                    } else if (menu_index == 8) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.tabbar_cart_press);
                    } else if (menu_index == 3) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_scfh_tabbar_pressed);
                    } else if (menu_index == 4) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.tabbar_fx_selected);
                    } else if (menu_index == 5) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_my_tabbar_pressed);
                    } else if (menu_index == 6) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_scfh_tabbar_pressed);
                    } else if (menu_index == 7) {
                        // The dot is refreshed from redDotEnabled before the selected task-tab
                        // image loads.
                        refreshRedDot();
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_task_tabbar_pressed);
                    } else if (menu_index == 8) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_sale_tabbar_pressed);
                    } else if (menu_index == 9) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.ico_cart_tabbar_pressed);
                    } else {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl2(), imageView, R.drawable.home_default);
                    }
                }

            } else {
                int menu_index = tabs.get(i).getTagType();
                View iv = tabsViewList.get(menu_index);
                if (iv != null) {
                    ImageView imageView = (ImageView) iv;
                    if (menu_index == 1) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_home_tabbar_normal);
                    } else if (menu_index == 2) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_tbfh_tabbar_normal);
                    } else if (menu_index == 8) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.tabbar_cart_normal);
                    } else if (menu_index == 3) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_scfh_tabbar_normal);
                    } else if (menu_index == 4) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.tabbar_fx_normal);
                    } else if (menu_index == 5) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_my_tabbar_normal);
                    } else if (menu_index == 6) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_scfh_tabbar_normal);
                    } else if (menu_index == 7) {
                        // The unselected task tab goes through setTaskTabImage, which picks the
                        // GIF or static URL by login state and may hide the dot.
                        setTaskTabImage(tabs.get(i), imageView);
                    } else if (menu_index == 8) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_sale_tabbar_normal);
                    } else if (menu_index == 9) {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.ico_cart_tabbar_normal);
                    } else {
                        GlideUtil.loadImage(tabs.get(i).getImgUrl1(), imageView, R.drawable.home_default);
                    }
                }
            }
        }
    }

    /**
     * Only stores the flag. The dot changes on the next refreshRedDot call, which runs when tag
     * type 7 is drawn as selected.
     */
    public void setRedDotEnabled(boolean enabled) {
        redDotEnabled = enabled;
    }

    /**
     * Stores the view used by isRedDotShown, refreshRedDot and setTaskTabImage. Until this is
     * called, all three treat the dot as absent.
     */
    public void setRedDot(ImageView ivRedDot) {
        redDot = ivRedDot;
    }
}
