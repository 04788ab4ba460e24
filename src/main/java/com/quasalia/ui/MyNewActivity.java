/*
 * Drives a user account screen: a header with the user name, balance and pending amount, plus
 * eight list entries whose icons, titles and badges come from the cached UserInfo. initViews
 * collects each entry's sub-views into parallel arrays indexed 0 to 7, and refreshUserInfo paints
 * them from the UserInfo tab lists, either at start-up or when an event-bus map arrives. Tab types
 * 1 and 2 belong to the header halves, types 3 to 7 to positions 0 to 4, and common-tab types 8, 9
 * and 10 to positions 5, 6 and 7 with their standby layouts. A click clears the tab's red-tip
 * state, lowers the stored red-tip count, saves the UserInfo back through UserManager and then
 * opens the target page.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.UrlBuilder;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.quasalia.entity.UserInfo;
import com.quasalia.utils.AccountHelper;
import com.quasalia.utils.CacheKeys;
import com.quasalia.utils.CustomerServiceHelper;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.EventStatistics;
import com.quasalia.utils.ImageCacheHelper;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.PageRouter;
import com.quasalia.utils.SessionHelper;
import com.quasalia.utils.StatisticsHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.TaskExecutor;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UrlHandler;
import com.quasalia.utils.UrlParser;
import com.quasalia.utils.UserManager;
import com.syrora.view.BadgeView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hosted inside a parent activity: refreshUserInfo casts getParent() to MainActivity and onKeyDown
 * forwards to it, so the screen needs that parent to be present.
 */
public class MyNewActivity extends AbsActivity implements View.OnClickListener {
    private View orderView;
    private View redPacketView;
    private View inviteRewardsView;
    private View contactServiceView;
    private View settingView;
    private View standbyOneView;
    private View standbyTwoView;
    private View cartView;

    private LinearLayout standbyOneLayout;
    private LinearLayout standbyTwoLayout;
    private LinearLayout standbyThreeLayout;

    /**
     * Parallel arrays of length itemCount (8), indexed by entry position in the order built in
     * initViews: 0 order, 1 red packet, 2 invite, 3 contact service, 4 setting, 5 standbyOne, 6
     * standbyTwo, 7 cart.
     */
    private TextView titleViews[];
    private ImageView iconViews[];
    private BadgeView badgeViews[];
    private ImageView msgTipViews[];
    private ImageView msgTipPicViews[];
    private TextView defaultTipViews[];

    /**
     * Latest user data; set from UserManager in initViews and replaced by onEventMainThread, which
     * may also set it to null.
     */
    private UserInfo userInfo;
    /**
     * Set from the length of the items array in initViews; hideItemTips and the logged-out reset
     * loop use it as their bound.
     */
    private int itemCount;

    private RelativeLayout headLayout;
    RelativeLayout headTopPart;
    private RelativeLayout headBottomPart;

    private TextView accountMoneyText;
    private TextView noReturnMoneyText;
    private TextView savedMountCountText;
    private TextView userNameText;

    private TextView rightPartText;
    private ImageView rightPartIcon;
    private TextView bottomPartText;
    private ImageView bottomPartIcon;

    /**
     * These lists are the ones held by userInfo; the click handlers change their elements in place
     * and then hand them back to userInfo before saving.
     */
    private List<MyTab> tabs;
    private List<MyCommonTab> commonTabs;
    /**
     * Scratch list reused by onCommonTabClick on each click, cleared and refilled rather than
     * allocated each time.
     */
    private List<MyCommonTab> commonTabsCopy;

    UserManager userManager;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_my_new);
    }

    @Override
    protected void initData() {
        // initData must run before initViews, because initViews reads the user info through this
        // manager.
        userManager = UserManager.getInstance(getApplicationContext());
    }

    @Override
    protected void initViews() {
        headLayout = (RelativeLayout) findViewById(R.id.rlMyHead);
        headTopPart = (RelativeLayout) findViewById(R.id.rlMyHeadTopPart);
        headBottomPart = (RelativeLayout) findViewById(R.id.rlMyHeadBottomPart);

        userNameText = (TextView) findViewById(R.id.tvUserName);
        accountMoneyText = (TextView) findViewById(R.id.tvAccountMoney);

        rightPartIcon = (ImageView) findViewById(R.id.ivRightPartRightIcon);
        rightPartText = (TextView) findViewById(R.id.tvRightPartRightText);
        noReturnMoneyText = (TextView) findViewById(R.id.tvNoReturnMoney);

        bottomPartText = (TextView) findViewById(R.id.tvBottomPartRightText);
        bottomPartIcon = (ImageView) findViewById(R.id.ivBottomPartRightIcon);
        savedMountCountText = (TextView) findViewById(R.id.tvSavedMountCount);
        // The money and name views are assigned just above, so placeholders are shown before any
        // user data is applied.
        showDefaultValues();


        orderView = findViewById(R.id.myOrder);
        redPacketView = findViewById(R.id.myRedPacket);
        inviteRewardsView = findViewById(R.id.inviteRewards);
        contactServiceView = findViewById(R.id.contactService);
        settingView = findViewById(R.id.setting);
        standbyOneView = findViewById(R.id.standbyOne);
        standbyTwoView = findViewById(R.id.standbyTwo);
        cartView = findViewById(R.id.myCart);

        standbyOneLayout = (LinearLayout) findViewById(R.id.linStandbyOne);
        standbyTwoLayout = (LinearLayout) findViewById(R.id.linStandbyTwo);
        standbyThreeLayout = (LinearLayout) findViewById(R.id.linStandbyThree);

        savedMountCountText = (TextView) findViewById(R.id.tvSavedMountCount);

        // The order of this array fixes each entry's position in every per-entry array and in the
        // tab-type-to-position mapping used by handleTab, handleCommonTab and onClick.
        View[] items = new View[]{orderView, redPacketView, inviteRewardsView, contactServiceView, settingView, standbyOneView, standbyTwoView, cartView};
        itemCount = items.length;
        iconViews = new ImageView[itemCount];
        titleViews = new TextView[itemCount];
        badgeViews = new BadgeView[itemCount];
        msgTipPicViews = new ImageView[itemCount];
        msgTipViews = new ImageView[itemCount];
        defaultTipViews = new TextView[itemCount];

        // The per-entry arrays are allocated just above because initItemViews fills them by index.
        initItemViews(items);

        headTopPart.setOnClickListener(this);
        headBottomPart.setOnClickListener(this);
        orderView.setOnClickListener(this);
        redPacketView.setOnClickListener(this);
        inviteRewardsView.setOnClickListener(this);
        contactServiceView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        standbyOneView.setOnClickListener(this);
        standbyTwoView.setOnClickListener(this);
        cartView.setOnClickListener(this);

        // Called before the user info is applied; refreshUserInfo does not touch the header
        // background.
        refreshHeadBackground();

        // Only cached data is shown here; with no cached info the placeholders from
        // showDefaultValues stay in place.
        userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            refreshUserInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so it is already in place while the base class builds
        // the screen; onDestroy unregisters it.
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, but only when a user is logged in.
        if (userManager.isLoggedIn()) {
            AccountHelper.refreshAccount(this, userManager.getUserId(), userManager.getUserKey());
        }
    }

    private void initItemViews(View[] items) {
        // Only five icons exist, for positions 0 to 4; positions 5 to 7 get their icon and title
        // later from a common tab in showCommonTab.
        int[] itemIcons = new int[]{R.drawable.my_item_dindan, R.drawable.my_item_hongbao, R.drawable.my_item_yaoqing, R.drawable.my_item_kefu, R.drawable.my_item_shezhi};
        String[] itemTitles = new String[]{"订单", "红包", "有奖邀请", "客服", "设置", "", "", "购物车"};
        for (int i = 0; i < items.length; i++) {
            iconViews[i] = (ImageView) items[i].findViewById(R.id.ivLeftIcon);
            titleViews[i] = (TextView) items[i].findViewById(R.id.tvItemTitle);
            badgeViews[i] = (BadgeView) items[i].findViewById(R.id.tvMsgTipWithNum);
            msgTipViews[i] = (ImageView) items[i].findViewById(R.id.ivMsgTip);
            msgTipPicViews[i] = (ImageView) items[i].findViewById(R.id.ivMsgTipWithPic);
            defaultTipViews[i] = (TextView) items[i].findViewById(R.id.tvDefaultTip);

            // Skips the three server-driven entries, so itemIcons is never read beyond index 4.
            if (i != 5 && i != 6 && i != 7) {
                iconViews[i].setImageResource(itemIcons[i]);
                titleViews[i].setText(itemTitles[i]);
            }

            // Every entry starts with its badge, dot, picture and text tip hidden until tab data
            // arrives.
            hideItemTips(i);
        }
    }

    private void showDefaultValues() {
        // INVISIBLE rather than GONE, so the name keeps its space in the header layout.
        userNameText.setVisibility(View.INVISIBLE);
        accountMoneyText.setText("0.0");
        // The pending amount is formatted into a string resource; "0.00" is used here, while the
        // balance gets "0.0".
        noReturnMoneyText.setText(String.format(getString(R.string.my_no_return_rmb), "0.00"));
        rightPartText.setVisibility(View.GONE);
        rightPartIcon.setVisibility(View.GONE);
        bottomPartText.setVisibility(View.GONE);
        bottomPartIcon.setVisibility(View.GONE);
        savedMountCountText.setVisibility(View.GONE);
    }

    private void hideItemTips(int pos) {
        // Guards the array index; a position of 8 or more does nothing.
        if (pos < itemCount) {
            badgeViews[pos].setVisibility(View.GONE);
            msgTipViews[pos].setVisibility(View.GONE);
            msgTipPicViews[pos].setVisibility(View.GONE);
            defaultTipViews[pos].setVisibility(View.GONE);
        }
    }

    private void refreshHeadBackground() {
        if (headLayout != null) {
            // A custom header image is used only when the user flag is set, a cached bitmap exists
            // under CACHE_PATH + "MyTopBg", and the device runs API 16 or higher, where
            // View.setBackground exists; any other case falls back to the wd_bg drawable.
            if (UserManager.getInstance(this).isCustomMyTopBg()) {
                Bitmap backgroundBitmap = ImageCacheHelper.getCachedBitmap(getApplication(), CacheKeys.CACHE_PATH + "MyTopBg");
                if (backgroundBitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        headLayout.setBackground(new BitmapDrawable(backgroundBitmap));
                    } else {
                        headLayout.setBackgroundResource(R.drawable.wd_bg);
                    }
                } else {
                    headLayout.setBackgroundResource(R.drawable.wd_bg);
                }
            } else {
                headLayout.setBackgroundResource(R.drawable.wd_bg);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Map<String, Object> map) {
        // The keys are checked in this order and only the first one found is handled, so a map
        // with both the user-info key and a tab key refreshes only the user info.
        if (map != null) {
            if (map.containsKey("event_bus_key_refresh_my")) {
                // The value is cast without a type check; a null value here leads to the
                // logged-out reset branch of refreshUserInfo.
                userInfo = (UserInfo) map.get("event_bus_key_refresh_my");
                refreshUserInfo();
            } else if (map.containsKey("event_bus_key_refresh_my_common_item")) {
                MyCommonTab commonTab = (MyCommonTab) map.get("event_bus_key_refresh_my_common_item");
                handleCommonTab(commonTab);
            } else if (map.containsKey("event_bus_key_refresh_my_item")) {
                MyTab myTab = (MyTab) map.get("event_bus_key_refresh_my_item");
                handleTab(myTab);
            }
        }
    }

    private void refreshUserInfo() {
        if (userInfo != null) {
            // 校验是否还在维护中,不要在维护中刷新我的页面数据
            if (((MainActivity) getParent()).checkMaintenance(userInfo.getMaintenanceStatus() + "", userInfo.getMaintenanceUrl())) {
                return;
            }
            if (userNameText != null) {
                // The nickname wins over the user name; with both empty the name line is hidden
                // but keeps its space.
                if (StringUtils.isNotEmpty(userInfo.getUserNick())) {
                    userNameText.setText(String.format(getResources().getString(R.string
                            .my_username_desc), userInfo.getUserNick()));
                    userNameText.setVisibility(View.VISIBLE);
                } else if (StringUtils.isNotEmpty(userInfo.getUserName())) {
                    userNameText.setText(String.format(getResources().getString(R.string
                            .my_username_desc), userInfo.getUserName()));
                    userNameText.setVisibility(View.VISIBLE);
                } else {
                    userNameText.setVisibility(View.INVISIBLE);
                }
            }

            if (accountMoneyText != null) {
                accountMoneyText.setText(StringUtils.formatMoney(userInfo.getFanAllMoney()));
            }

            if (noReturnMoneyText != null) {
                noReturnMoneyText.setText(String.format(getString(R.string.my_no_return_rmb), StringUtils.formatMoney(userInfo.getUncheckMoney())));
            }

            if (savedMountCountText != null) {
                // The savings line shows only for a count of 1 or more; 0 or a negative value
                // hides it.
                if (userInfo.getSavedMountCount() >= 1) {
                    savedMountCountText.setText(String.format(getResources().getString(R.string.my_use_quasalia_tips), StringUtils.formatMoney(userInfo.getSavedMountCount())));
                    savedMountCountText.setVisibility(View.VISIBLE);
                } else {
                    savedMountCountText.setVisibility(View.GONE);
                }
            }

            if (standbyOneLayout != null && standbyTwoLayout != null) {
                commonTabs = userInfo.getMyCommonTabs();
                //只下发一个tab时，先隐藏其余的入口
                if (commonTabs != null && commonTabs.size() > 0) {
                    // With exactly one common tab, the two standby entries whose type differs are
                    // hidden; a type outside 8 to 10 hides none and is then ignored by
                    // handleCommonTab.
                    if (commonTabs.size() == 1) {
                        MyCommonTab commonTab = commonTabs.get(0);
                        if (commonTab != null) {
                            if (commonTab.getType() == 8) {
                                hideStandbyTwo();
                                hideStandbyThree();
                            } else if (commonTab.getType() == 9) {
                                hideStandbyOne();
                                hideStandbyThree();
                            } else if (commonTab.getType() == 10) {
                                hideStandbyOne();
                                hideStandbyTwo();
                            }
                            handleCommonTab(commonTab);
                        }
                    } else {
                        // With two or more tabs each is shown through handleCommonTab, and entries
                        // with no matching tab keep whatever visibility they already had.
                        for (int i = 0; i < commonTabs.size(); i++) {
                            MyCommonTab commonTab = commonTabs.get(i);
                            handleCommonTab(commonTab);
                        }
                    }
                } else {
                    // A null or empty list hides all three server-driven entries.
                    hideStandbyOne();
                    hideStandbyTwo();
                    hideStandbyThree();
                }
            }

            // Each tab is applied in list order; a later tab of the same type overwrites the state
            // an earlier one set.
            tabs = userInfo.getMyTabs();
            if (tabs != null && tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    MyTab tab = tabs.get(i);
                    handleTab(tab);
                }
            }
        } else {
            // Reached when a null UserInfo arrives through the event bus: placeholders return, the
            // three standby entries and every entry tip are hidden, and the cached lists are
            // dropped so later clicks do nothing.
            showDefaultValues();

            hideStandbyOne();
            hideStandbyTwo();
            hideStandbyThree();

            for (int i = 0; i < itemCount; i++) {
                hideItemTips(i);
            }

            tabs = null;
            commonTabs = null;
        }
    }

    private void handleCommonTab(MyCommonTab commonTab) {
        if (commonTab == null) {
            return;
        }

        try {
            // Type 8 fills position 5, type 9 position 6 and type 10 position 7, each paired with
            // its own standby layout; other types are ignored.
            switch (commonTab.getType()) {
                case 8: {
                    showCommonTab(commonTab, 5);
                    showStandbyOne();
                    break;
                }
                case 9: {
                    showCommonTab(commonTab, 6);
                    showStandbyTwo();
                    break;
                }
                case 10: {
                    showCommonTab(commonTab, 7);
                    showStandbyThree();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsHelper.reportError(this, e);
        }
    }

    public void showCommonTab(MyCommonTab commonTab, int position) {
        // The icon is loaded with exact scaling and RGB_565 to use less memory; an empty icon URL
        // makes the icon INVISIBLE so the row keeps its layout.
        if (iconViews[position] != null) {
            if (StringUtils.isNotEmpty(commonTab.getIcon())) {
                ImageLoaderHelper.displayImage(commonTab.getIcon(), iconViews[position], ImageScaleType
                        .EXACTLY, Bitmap.Config.RGB_565, getApplicationContext());
                iconViews[position].setVisibility(View.VISIBLE);
            } else {
                iconViews[position].setVisibility(View.INVISIBLE);
            }
        }
        if (titleViews[position] != null) {
            if (StringUtils.isNotEmpty(commonTab.getName())) {
                titleViews[position].setText(commonTab.getName());

                titleViews[position].setVisibility(View.VISIBLE);
            } else {
                // An empty name hides the title entirely, unlike the icon, which keeps its space.
                titleViews[position].setVisibility(View.GONE);
            }
        }
        // Passing null as the MyTab makes showTabState read its state from the common tab.
        showTabState(null, commonTab, badgeViews[position], msgTipPicViews[position], msgTipViews[position], defaultTipViews[position]);
    }

    private void handleTab(MyTab tab) {
        try {
            if (tab != null) {
                switch (tab.getType()) {
                    case 1: {
                        // The header halves have no badge and no red dot, so only the picture and
                        // the text slots are passed; their other arguments are null and the
                        // helpers skip them.
                        showTabState(tab, null, null, rightPartIcon, null, rightPartText);
                        break;
                    }
                    case 2: {
                        showTabState(tab, null, null, bottomPartIcon, null, bottomPartText);
                        break;
                    }
                    case 3: {
                        // Tab types 3 to 7 map to positions 0 to 4, that is, type minus 3.
                        showTabState(tab, null, badgeViews[0], msgTipPicViews[0], msgTipViews[0], defaultTipViews[0]);
                        break;
                    }
                    case 4: {
                        showTabState(tab, null, badgeViews[1], msgTipPicViews[1], msgTipViews[1], defaultTipViews[1]);
                        break;
                    }
                    case 5: {
                        showTabState(tab, null, badgeViews[2], msgTipPicViews[2], msgTipViews[2], defaultTipViews[2]);
                        break;
                    }
                    case 6: {
                        showTabState(tab, null, badgeViews[3], msgTipPicViews[3], msgTipViews[3], defaultTipViews[3]);
                        break;
                    }
                    case 7: {
                        showTabState(tab, null, badgeViews[4], msgTipPicViews[4], msgTipViews[4], defaultTipViews[4]);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsHelper.reportError(this, e);
        }
    }

    /**
     * The imageView argument receives the picture tip view, and tipImageView the plain dot view;
     * callers pass them in that order.
     */
    private void showTabState(MyTab tab, MyCommonTab commonTab, BadgeView badgeView, @NonNull ImageView imageView, ImageView tipImageView, @NonNull TextView textView) {
        // With both tabs null every value stays at its default and the final branch hides all the
        // tips.
        int redNum = 0;
        int redTip = 0;
        String imgUrl = null;
        String content = null;
        boolean isRead = false;
        if (tab != null) {
            redNum = tab.getRedTipNum();
            imgUrl = tab.getImgUrl();
            content = tab.getContent();
            isRead = tab.isReadRedPic();
            redTip = tab.getRedTip();
        } else if (commonTab != null) {
            redNum = commonTab.getRedTipNum();
            imgUrl = commonTab.getImgUrl();
            content = commonTab.getContent();
            isRead = commonTab.isReadRedPic();
            redTip = commonTab.getRedTip();
        }

        // At most one tip is shown, in this order of priority: a number badge, an unread picture,
        // a red dot when redTip is 1, then the text content. For example, redNum 0 with an image
        // URL already read and redTip 1 shows only the dot.
        if (redNum > 0) {
            showBadge(badgeView, redNum);
            hideImage(imageView);
            hideTipImage(tipImageView);
            hideText(textView);
        } else {
            hideBadge(badgeView);
            // The picture is shown only while it has not been read; markTabRead sets readRedPic,
            // so the next draw falls through to the dot or the text.
            if (StringUtils.isNotEmpty(imgUrl) && !isRead) {
                loadImage(imageView, imgUrl);
                hideTipImage(tipImageView);
                hideText(textView);
            } else if (redTip == 1) {
                showImage(tipImageView);
                hideImage(imageView);
                hideText(textView);
            } else if (StringUtils.isNotEmpty(content)) {
                showText(textView, content);
                hideImage(imageView);
                hideTipImage(tipImageView);
            } else {
                hideImage(imageView);
                hideText(textView);
                hideTipImage(tipImageView);
            }
        }
    }

    /**
     * Returns true whenever userInfo and a non-empty tab list exist, even if no tab has the given
     * type; it returns false otherwise or when anything throws. The position is used only for
     * types 3 and up, which is why the header clicks pass 0.
     */
    private boolean markTabRead(int type, int position) {
        try {
            if (userInfo != null && tabs != null && tabs.size() > 0) {
                int commonTabPosition = 0;
                MyTab currentTab = null;
                // Clears the new-picture and new-tip flags on every tab, not only the clicked one;
                // if several tabs share the type, the last one becomes currentTab.
                for (int i = 0; i < tabs.size(); i++) {
                    MyTab tab = tabs.get(i);
                    if (tab != null) {
                        tab.setNewRedPic(false);
                        tab.setNewGeneralRedTip(false);
                        if (tab.getType() == type) {
                            currentTab = tab;
                            commonTabPosition = i;
                        }
                        tabs.set(i, tab);
                    }
                }

                // Common tabs lose their new flags too, so opening any entry marks all of them as
                // seen.
                if (commonTabs != null) {
                    for (int i = 0; i < commonTabs.size(); i++) {
                        MyCommonTab commonTab = commonTabs.get(i);
                        if (commonTab != null) {
                            commonTab.setNewRedPic(false);
                            commonTab.setNewGeneralRedTip(false);
                            commonTabs.set(i, commonTab);
                        }
                    }
                }

                if (currentTab != null) {
                    // Subtracted before the count is reset below; doing it afterwards would
                    // subtract 0. For example, a stored count of 5 and a tab with 3 leaves 2.
                    userManager.setRedTipCount(userManager.getRedTipCount() - currentTab.getRedTipNum());
                    userManager.setShowRedTip(false);
                    EventBusHelper.getInstance().post("event_bus_key_refresh_my_tab");

                    // Clears only what made the tip visible: a count badge resets the count, the
                    // picture and the dot; an unread picture marks it read and clears the dot;
                    // otherwise it is marked read and a dot of 1 is cleared.
                    if (currentTab.getRedTipNum() > 0) {
                        currentTab.setRedTipNum(0);
                        currentTab.setReadRedPic(true);
                        currentTab.setRedTip(0);
                    } else if (StringUtils.isNotEmpty(currentTab.getImgUrl()) && !currentTab.isReadRedPic()) {
                        currentTab.setReadRedPic(true);
                        currentTab.setRedTip(0);
                    } else {
                        currentTab.setReadRedPic(true);
                        if (currentTab.getRedTip() == 1) {
                            currentTab.setRedTip(0);
                        }
                    }

                    // Redraws the clicked entry at once so its tip disappears without waiting for
                    // new data.
                    if (type == 1) {
                        showTabState(currentTab, null, null, rightPartIcon, null, rightPartText);
                    } else if (type == 2) {
                        showTabState(currentTab, null, null, bottomPartIcon, null, bottomPartText);
                    } else if (type >= 3) {
                        showTabState(currentTab, null, badgeViews[position], msgTipPicViews[position], msgTipViews[position], defaultTipViews[position]);
                    }

                    tabs.set(commonTabPosition, currentTab);
                }

                // The changed lists are written back and saved even when no tab matched, so the
                // cleared flags persist.
                userInfo.setMyTabs(tabs);
                userInfo.setMyCommonTabs(commonTabs);
                userManager.saveUserInfo(userInfo);

                // The contact-service entry is opened from here when tab data exists, preferring
                // the tab's target URL; onClick opens customer service itself only when this
                // returns false, so it opens once either way.
                if (type == 6) {
                    StatisticsHelper.onEvent(this, "my_lxkf");
                    EventStatistics.onEvent(this, EventStatistics.MY_ITEM_EVENT, EventStatistics.MY_ITEM_NAMES[3]);
                    if (currentTab != null && StringUtils.isNotEmpty(currentTab.getTargetUrl())) {
                        PageRouter.openWebPage(this, currentTab.getTargetUrl(), "");
                    } else {
                        CustomerServiceHelper.getInstance().openCustomerService(this, null, "我的");
                    }
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            StatisticsHelper.reportError(this, e);
        }

        return false;
    }

    private void onCommonTabClick(int type, int position) {
        try {
            if (userInfo != null && commonTabs != null && commonTabs.size() > 0) {
                // The copy holds the same tab objects as commonTabs, so the flag changes below are
                // visible through both lists.
                if (commonTabsCopy == null) {
                    commonTabsCopy = new ArrayList<MyCommonTab>();
                } else {
                    commonTabsCopy.clear();
                }
                commonTabsCopy.addAll(commonTabs);

                int commonTabPosition = 0;
                MyCommonTab currentCommonTab = null;
                for (int i = 0; i < commonTabs.size(); i++) {
                    MyCommonTab commonTab = commonTabs.get(i);
                    if (commonTab != null) {
                        commonTab.setNewRedPic(false);
                        commonTab.setNewGeneralRedTip(false);
                        if (commonTab.getType() == type) {
                            // A matching tab with skipStatus 0 shows a toast and stops here,
                            // before anything is saved or opened.
                            if (commonTab.getSkipStatus() == 0) {
                                ToastHelper.getInstance(this).show(getResources().getString(R.string.my_item_no_click_tip));
                                return;
                            }
                            currentCommonTab = commonTab;
                            commonTabPosition = i;
                        }
                        commonTabsCopy.set(i, commonTab);
                    }
                }

                // Refills commonTabs from the copy; because both hold the same objects, the
                // contents stay the same elements.
                if (commonTabsCopy != null && commonTabsCopy.size() > 0) {
                    commonTabs.clear();
                    commonTabs.addAll(commonTabsCopy);
                }

                // Header and list tabs lose their new flags as well, as in markTabRead.
                if (tabs != null) {
                    for (int i = 0; i < tabs.size(); i++) {
                        MyTab tab = tabs.get(i);
                        if (tab != null) {
                            tab.setNewRedPic(false);
                            tab.setNewGeneralRedTip(false);
                            tabs.set(i, tab);
                        }
                    }
                }

                userInfo.setMyCommonTabs(commonTabs);
                userInfo.setMyTabs(tabs);
                // Saved once after the flags are cleared and again below after the clicked tab is
                // updated; when no tab has the given type only this first save happens.
                userManager.saveUserInfo(userInfo);

                if (currentCommonTab != null) {
                    // The red-tip total is lowered by the tab's count before that count is zeroed,
                    // as in markTabRead.
                    userManager.setRedTipCount(userManager.getRedTipCount() - currentCommonTab.getRedTipNum());
                    userManager.setShowRedTip(false);
                    EventBusHelper.getInstance().post("event_bus_key_refresh_my_tab");

                    if (currentCommonTab.getRedTipNum() > 0) {
                        currentCommonTab.setRedTipNum(0);
                        currentCommonTab.setReadRedPic(true);
                        currentCommonTab.setRedTip(0);
                    } else if (StringUtils.isNotEmpty(currentCommonTab.getImgUrl()) && !currentCommonTab.isReadRedPic()) {
                        currentCommonTab.setReadRedPic(true);
                        currentCommonTab.setRedTip(0);
                    } else {
                        currentCommonTab.setReadRedPic(true);
                        if (currentCommonTab.getRedTip() == 1) {
                            currentCommonTab.setRedTip(0);
                        }
                    }

                    // The position comes from onClick as type minus 3 (8 to 5, 9 to 6, 10 to 7),
                    // matching handleCommonTab.
                    showTabState(null, currentCommonTab, badgeViews[position], msgTipPicViews[position], msgTipViews[position], defaultTipViews[position]);
                    commonTabs.set(commonTabPosition, currentCommonTab);
                    userInfo.setMyCommonTabs(commonTabs);
                    userManager.saveUserInfo(userInfo);

                    // Type 10 always opens the cart and ignores any target URL.
                    if (currentCommonTab.getType() == 10) {
                        SessionHelper.getInstance().openCart(this);
                    } else {
                        String targetUrl = currentCommonTab.getTargetUrl();
                        if (StringUtils.isNotEmpty(targetUrl)) {
                            // A URL containing "usertype" in any letter case goes to UrlHandler
                            // unchanged; any other URL gets user and common parameters appended
                            // and opens as a web page; an empty URL opens nothing.
                            if (targetUrl.toLowerCase().contains("usertype")) {
                                UrlHandler.getInstance(this).handleUrl(this, targetUrl, "");
                            } else {
                                PageRouter.openWebPage(this, UrlParser.addCommonParams(this, UrlParser.addUserParams(this, targetUrl)), "");
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsHelper.reportError(this, e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes to the parent activity, so this screen never handles back or other
        // keys itself.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMyHeadTopPart: {
                // The top header half is tab type 1; the position argument is unused for this
                // type.
                markTabRead(1, 0);
                String adId = AccountHelper.getAdId(userManager.getUserId());
                String userPhoneOnFanli = userManager.getSavedDeviceId();
                // When no device id has been saved, the value from another call is used instead.
                if (!StringUtils.isNotEmpty(userPhoneOnFanli)) {
                    userPhoneOnFanli = com.wbtech.ums.e.p();
                }
                String url = UrlBuilder.getInstance().getAccountUrl(userManager.getAccessToken(), adId, userPhoneOnFanli);
                EventStatistics.onEvent(this, EventStatistics.MY_HEAD_EVENT, "账户");
                PageRouter.openActivityWebPage(this, url, "");
                break;
            }
            case R.id.rlMyHeadBottomPart: {
                markTabRead(2, 0);
                EventStatistics.onEvent(this, EventStatistics.MY_HEAD_EVENT, "未确认金额");
                PageRouter.openWebPageWithTitle(this, UrlBuilder.getInstance().getUncheckedOrderUrl(this), "我的订单");
                StatisticsHelper.onEvent(this, "my_dd");
                break;
            }
            case R.id.myOrder: {
                markTabRead(3, 0);
                StatisticsHelper.onEvent(this, "my_dd", "我的订单");
                EventStatistics.onEvent(this, EventStatistics.MY_ITEM_EVENT, EventStatistics.MY_ITEM_NAMES[0]);
                PageRouter.openWebPageWithTitle(this, UrlBuilder.getInstance().getOrderUrl(this), "我的订单");
                StatisticsHelper.onEvent(this, "my_dd");
                break;
            }
            case R.id.myRedPacket: {
                markTabRead(4, 1);
                StatisticsHelper.onEvent(this, "my_redpackget", "我的红包");
                EventStatistics.onEvent(this, EventStatistics.MY_ITEM_EVENT, EventStatistics.MY_ITEM_NAMES[1]);
                PageRouter.openTaggedWebPage(this, UrlBuilder.getInstance().getRedPacketUrl(userManager.getAccessToken()), "我的红包", "myhongbao");
                break;
            }
            case R.id.inviteRewards: {
                markTabRead(5, 2);
                StatisticsHelper.onEvent(this, "my_invite_reward", "邀请有奖");
                EventStatistics.onEvent(this, EventStatistics.MY_ITEM_EVENT, EventStatistics.MY_ITEM_NAMES[2]);
                userManager.setInviteTipCount(userManager.getUserId(), 0);
                if (userManager.isLoggedIn()) {
                    PageRouter.openContextWebPage(this, UrlBuilder.getInstance().getInviteUrl(userManager.getUserId()), "");
                }else{
                    PageRouter.openLogin(this, true, 0, null, null, null);
                }
                break;
            }
            case R.id.contactService: {
                // markTabRead returns false when there is no user info or tab list; only then is
                // customer service opened here, since otherwise markTabRead has already opened it.
                if (!markTabRead(6, 3)) {
                    StatisticsHelper.onEvent(this, "my_lxkf");
                    EventStatistics.onEvent(this, EventStatistics.MY_ITEM_EVENT, EventStatistics.MY_ITEM_NAMES[3]);
                    CustomerServiceHelper.getInstance().openCustomerService(this, null, "我的");
                }
                break;
            }
            case R.id.setting: {
                markTabRead(7, 4);
                StatisticsHelper.onEvent(this, "my_sz");
                EventStatistics.onEvent(this, EventStatistics.MY_ITEM_EVENT, EventStatistics.MY_ITEM_NAMES[4]);
                PageRouter.openSettings(this);
                break;
            }
            case R.id.standbyOne: {
                // The three server-driven entries go through onCommonTabClick, which can refuse
                // the click when the tab's skipStatus is 0.
                onCommonTabClick(8, 5);
                break;
            }
            case R.id.standbyTwo: {
                onCommonTabClick(9, 6);
                break;
            }
            case R.id.myCart: {
                onCommonTabClick(10, 7);
                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events arrive after the screen is
        // destroyed.
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SessionHelper sees every result first, before this screen's own handling of request code
        // 0.
        SessionHelper.getInstance().onActivityResult(requestCode, resultCode, data, null);
        switch (requestCode) {
            case 0: {
                // Only result code 0 (the value of RESULT_CANCELED) with an if_login extra of true
                // starts the sign-in task, which is given the access token.
                if (resultCode == 0) {
                    if (data != null) {
                        boolean ifLogin = data.getBooleanExtra("if_login", false);
                        if(ifLogin){
                            String userId = userManager.getAccessToken();
                            if (StringUtils.isNotEmpty(userId)) {
                                com.orhanobut.logger.Logger.d("my isSigned:" + userManager
                                        .isSigned(), new Object[0]);
                                TaskExecutor.execute(new SignInTask(this, userId));
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void showBadge(BadgeView badgeView, int redNum) {
        if (badgeView != null) {
            // Counts above 99 show the text "99+"; for example 120 becomes "99+" and 42 stays 42.
            if (redNum > 99) {
                badgeView.setBadgeCount("99+");
            } else {
                badgeView.setBadgeCount(redNum);
            }
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    private void hideBadge(BadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    private void loadImage(ImageView imageView, String imgUrl) {
        if (imageView != null) {
            // Same loading options as the common-tab icons: exact scaling and RGB_565.
            ImageLoaderHelper.displayImage(imgUrl, imageView, ImageScaleType.EXACTLY, Bitmap
                    .Config.RGB_565, getApplicationContext());
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void hideImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    private void showImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void hideTipImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    private void showText(TextView textView, String content) {
        if (textView != null) {
            // Appending "" makes a null content print as the text "null" rather than passing null
            // to setText.
            textView.setText(content + "");
            textView.setVisibility(View.VISIBLE);
        }
    }


    private void hideText(TextView textView) {
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each show and hide pair toggles one standby layout and does nothing when that layout was not
     * found in initViews.
     */
    public void showStandbyOne() {
        if (standbyOneLayout != null) {
            standbyOneLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideStandbyOne() {
        if (standbyOneLayout != null) {
            standbyOneLayout.setVisibility(View.GONE);
        }
    }

    public void showStandbyTwo() {
        if (standbyTwoLayout != null) {
            standbyTwoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideStandbyTwo() {
        if (standbyTwoLayout != null) {
            standbyTwoLayout.setVisibility(View.GONE);
        }
    }

    public void showStandbyThree() {
        if (standbyThreeLayout != null) {
            standbyThreeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideStandbyThree() {
        if (standbyThreeLayout != null) {
            standbyThreeLayout.setVisibility(View.GONE);
        }
    }
}
