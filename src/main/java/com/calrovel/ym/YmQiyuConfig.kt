/*
 * Holds one lazily created YmQiyuConfig that assembles YSFOptions for the com.qiyukf.unicorn SDK.
 * createOptions fills a fresh OptionsBuilder with a notification config and a UI customisation,
 * builds it with logging off, registers permission events on the result and returns it, or null if
 * any step throws. OptionsBuilder wraps a single YSFOptions whose setters change it in place and
 * return the builder for chaining.
 */
package com.calrovel.ym

import android.app.Activity
import com.oblatia.framework.app.AppContextHolder
import com.calrovel.QiyuPermissionUtils
import com.calrovel.R
import com.qiyukf.unicorn.api.OnBotEventListener
import com.qiyukf.unicorn.api.OnMessageItemClickListener
import com.qiyukf.unicorn.api.QuickEntryListener
import com.qiyukf.unicorn.api.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.UnicornGifImageLoader
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.customization.page_ad.IMPageViewConfig
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig
import com.qiyukf.unicorn.api.event.SDKEvents
import com.qiyukf.unicorn.api.pop.OnShopEventListener

class YmQiyuConfig private constructor()
{

    companion object
    {
        private const val TAG = "QiyuController"
        // lazy uses synchronized initialisation by default, so concurrent first reads of instance
        // still share one object.
        private val lazyInstance = lazy { YmQiyuConfig() }

        val instance: YmQiyuConfig
            get() = lazyInstance.value
    }

    /**
     * Exceptions are printed and swallowed rather than propagated, for example from a resource
     * lookup or permission registration, so callers must handle a null result.
     */
    fun createOptions(activityClazz: Class<out Activity>, bigIconUri: String?): YSFOptions?
    {
        try
        {
            val builder = OptionsBuilder()

            // 点击通知栏消息时打开的Activity
            val statusBarNotificationConfig = StatusBarNotificationConfig().apply {
                notificationEntrance = activityClazz
                this.bigIconUri = bigIconUri
            }

            builder.setStatusBarNotificationConfig(statusBarNotificationConfig)

            val uiCustomization = UICustomization().apply {
                // Colours are resolved through the application context held by AppContextHolder,
                // not through activityClazz.
                textMsgColorLeft = AppContextHolder.getContext().resources.getColor(R.color.black_a)
                textMsgColorRight = AppContextHolder.getContext().resources.getColor(R.color.white_a)
                titleCenter = true
            }

            builder.setUiCustomizationConfig(uiCustomization)

            // Passing false turns the SDK log switch off; build hands back the builder's own
            // YSFOptions instance rather than a copy.
            val options = builder.build(false)
            // Permission events are attached to the built options before they are returned, so the
            // caller receives them already registered.
            QiyuPermissionUtils.registerPermissionEvents(options)
            return options
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each builder owns exactly one YSFOptions, created in its constructor. build does not reset
     * it, so setters called after build still change options already returned, and a second build
     * returns the same object.
     */
    class OptionsBuilder
    {
        // Public and mutable, so callers can also read or replace the options directly, bypassing
        // the setters.
        var options: YSFOptions

        constructor()
        {
            options = YSFOptions()
        }

        fun build(logSwitch: Boolean): YSFOptions
        {
            options.logSwitch = logSwitch
            return options
        }

        fun setCategoryDialogStyle(categoryDialogStyle: Int): OptionsBuilder
        {
            options.categoryDialogStyle = categoryDialogStyle
            return this
        }

        fun setImPageViewConfig(imPageViewConfig: IMPageViewConfig?): OptionsBuilder
        {
            options.imPageViewConfig = imPageViewConfig
            return this
        }

        // Writes the same field as setUiCustomizationConfig; whichever of the two is called last
        // wins.
        fun setUiCustomization(uiCustomization: UICustomization?): OptionsBuilder
        {
            options.uiCustomization = uiCustomization
            return this
        }

        fun setOnBotEventListener(onBotEventListener: OnBotEventListener?): OptionsBuilder
        {
            options.onBotEventListener = onBotEventListener
            return this
        }

        fun setOnMessageItemClickListener(onMessageItemClickListener: OnMessageItemClickListener?): OptionsBuilder
        {
            options.onMessageItemClickListener = onMessageItemClickListener
            return this
        }

        fun setOnShopEventListener(onShopEventListener: OnShopEventListener?): OptionsBuilder
        {
            options.onShopEventListener = onShopEventListener
            return this
        }

        fun setQuickEntryListener(quickEntryListener: QuickEntryListener?): OptionsBuilder
        {
            options.quickEntryListener = quickEntryListener
            return this
        }

        fun setSdkEvents(sdkEvents: SDKEvents?): OptionsBuilder
        {
            options.sdkEvents = sdkEvents
            return this
        }

        fun setStatusBarNotificationConfig(statusBarNotificationConfig: StatusBarNotificationConfig?): OptionsBuilder
        {
            options.statusBarNotificationConfig = statusBarNotificationConfig
            return this
        }

        fun setTitleBarConfig(titleBarConfig: TitleBarConfig?): OptionsBuilder
        {
            options.titleBarConfig = titleBarConfig
            return this
        }

        fun setUiCustomizationConfig(uiCustomization: UICustomization?): OptionsBuilder
        {
            options.uiCustomization = uiCustomization
            return this
        }

        fun setGifImageLoader(gifImageLoader: UnicornGifImageLoader?): OptionsBuilder
        {
            options.gifImageLoader = gifImageLoader
            return this
        }
    }
}
