// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.customization.page_ad.IMPageViewConfig;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.pop.OnShopEventListener;

import java.io.Serializable;

public class YSFOptions implements Serializable {
    public boolean logSwitch;
    /** Whether the chat shows the kept history when it opens. */
    public boolean isDefaultLoadMsg;
    public int categoryDialogStyle;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
    public TitleBarConfig titleBarConfig;
    public IMPageViewConfig imPageViewConfig;
    public OnBotEventListener onBotEventListener;
    public OnMessageItemClickListener onMessageItemClickListener;
    public OnShopEventListener onShopEventListener;
    public QuickEntryListener quickEntryListener;
    public SDKEvents sdkEvents;
    public UnicornGifImageLoader gifImageLoader;
}
