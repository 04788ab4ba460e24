/*
 * Drives the status bar of an Activity's window: its background colour, whether it is transparent,
 * whether content is laid out beneath it, and whether its text and icons are light or dark.
 * setStatusBarMode first makes the bar transparent and then calls setDarkMode or setLightMode.
 * Those two set vendor flags by reflection for MIUI and Flyme windows and, on API 23 and later,
 * overwrite the decor view's systemUiVisibility. Colour calls go through
 * setStatusBarColorWithAlpha, which darkens the colour with applyAlphaToColor before writing it to
 * the window. No state is kept between calls.
 */
package com.oblatia.framework.ui.statusbar

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import java.lang.reflect.Method

object StatusBarManager {

    private val TAG: String? = "StatusBarManager"
    /**
     * MIUI 设置 状态栏字色是否是白色
     */
    private fun setMiuiDarkMode(activity: Activity, isDarkMode: Boolean) {
        val clazz: Class<*> = activity.window.javaClass
        // On windows without these classes or methods the lookup throws, and the empty catch
        // leaves the window unchanged.
        try {
            var layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // The flag is read from a static field, so the receiver passed to getInt is ignored.
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField: Method = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // Per these two calls, passing the flag as both arguments sets it, and passing 0 with
            // the flag clears only that bit.
            if (isDarkMode) {
                extraFlagField.invoke(activity.window, darkModeFlag, darkModeFlag) //状态栏黑色字体
            } else {
                extraFlagField.invoke(activity.window, 0, darkModeFlag) //清除黑色字体
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Flyme 设置状态栏文字是否为暗色
     */
    private fun setMeizuDarkMode(activity: Activity, isDarkMode: Boolean) {
        // Both fields are found by reflection and made accessible; if either is missing, the catch
        // swallows the exception and nothing changes.
        try {
            val lp: WindowManager.LayoutParams = activity.window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag is read with a null receiver, as a static constant; only that bit of
            // meizuFlags is set or cleared, and the other bits are kept.
            val bit: Int = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = if (isDarkMode) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // attributes hands out the window's params, and assigning them back is what makes the
            // window apply the changed flags.
            activity.window.attributes = lp
        } catch (e: Exception) {
        }
    }

    /**
     * 设置透明状态栏
     */
    private fun makeStatusBarTransparent(activity: Activity) {
        LogUtils.s(TAG,"==>transparentStatusBar")
        // From API 21 the window draws its own status bar background, so the translucent flag is
        // cleared and the colour made transparent; older versions only get the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = Color.TRANSPARENT
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 是否禁用优化StatusBar配置
     */
    fun isStatusBarOptDisabled():Boolean {
        return ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "disable_statusbar_opt")!!
    }

    /**
     * 设置全屏
     */
    fun setFullScreen(activity: Activity){
        LogUtils.s(TAG,"==>fullScreen")
        // This assigns rather than ORs, so any other visibility flags are dropped;
        // LAYOUT_FULLSCREEN lets content extend under the status bar.
        activity.window.decorView.systemUiVisibility =View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val lp: WindowManager.LayoutParams = activity.window.attributes
        // From API 28, short-edges mode lets the window extend into a display cutout.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        activity.window.attributes = lp
    }

    /**
     * 设置退出全屏
     */
    fun exitFullScreen(activity: Activity) {
        val lp: WindowManager.LayoutParams = activity.window.attributes
        // Clears the FLAG_FULLSCREEN window flag and the SYSTEM_UI_FLAG_FULLSCREEN visibility flag.
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        activity.window.attributes = lp
        // Only the FULLSCREEN bit is cleared; other bits, such as the LAYOUT_FULLSCREEN set by
        // setFullScreen, stay.
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }
    /**
     * 设置状态栏的颜色
     * @param color
     */
    fun setStatusBarColor2(activity: Activity, color: Int) {
        // An alpha of 0 makes applyAlphaToColor return the colour unchanged.
        setStatusBarColorWithAlpha(activity, color, 0)
    }


    /**
     * 设置状态栏的颜色
     * @param activity
     * @param color
     * @param alpha
     */
    fun setStatusBarColorWithAlpha(activity: Activity, color: Int, alpha: Int) {
        LogUtils.s(TAG,"==>setColor")

        // 6.0以下，如果是改为 白色或者黑色，不做设置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, a colour matching white_an or black returns early and the bar keeps
            // its current colour; other colours fall through.
            if (color == activity.resources.getColor(R.color.white_an) || color == R.color.white_an) {
                return
            }
            if (color == activity.resources.getColor(R.color.black) || color == R.color.black) {
                return
            }
        }
        // Below API 21 there is no statusBarColor, so nothing is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = applyAlphaToColor(color, alpha)
        }
    }

    /**
     * Scales each RGB channel by 1 − alpha/255 and returns an opaque colour, discarding the
     * input's alpha byte. Example: 0xFF808080 with alpha 51 gives a factor of 0.8, and 128 × 0.8 =
     * 102.4, which becomes 102 (0x66), so the result is 0xFF666666. Alpha 255 gives opaque black.
     */
    fun applyAlphaToColor(@ColorInt color: Int, alpha: Int): Int{
        if (alpha == 0) return color
        val alphaInFloat = 1f - (alpha / 255f)
        val r = (color and 0xFF0000 shr 16) * alphaInFloat
        val g = (color and 0xFF00 shr 8) * alphaInFloat
        val b = (color and 0xFF) * alphaInFloat
        val a = 0xFF000000.toInt()
        // Adding 0.5 before toInt rounds these non-negative values to the nearest integer.
        return (a or ((r + 0.5).toInt() shl 16) or ((g + 0.5).toInt() shl 8) or (b + 0.5).toInt())
    }

    /**
     * 改变状态栏字体的颜色（仅适用于6.0以上机型，所以需要自行做控制）
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setDarkMode(activity: Activity, layoutFullScreen: Boolean) {
        LogUtils.s(TAG,"==>setDarkMode layoutFullScreen:$layoutFullScreen")
        // Clears the MIUI and Flyme flags. On API 23 and later it then replaces the whole
        // visibility with LAYOUT_FULLSCREEN or 0, which drops LIGHT_STATUS_BAR and any fullscreen
        // flag set earlier.
        setMiuiDarkMode(activity, false)
        setMeizuDarkMode(activity, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var old = if (layoutFullScreen) {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }else{
              0
            }
            activity.window.decorView.systemUiVisibility = old
        }
    }

    /**
     * 设置透明状态栏
     */
    fun setTransparentStatusBar( activity: Activity){
        makeStatusBarTransparent(activity)
    }

    /**
     * 设置状态字色
     * 统一到外面
     * @param isDark
     */
    fun setStatusBarMode(activity: Activity, isDark: Boolean, layoutFullScreen: Boolean){
        // The bar is made transparent before either mode runs, so with layoutFullScreen true the
        // content drawn beneath it shows through.
        makeStatusBarTransparent(activity)
        if (isDark) {
            setDarkMode(activity, layoutFullScreen)
        } else {
            setLightMode(activity, layoutFullScreen)
        }
    }

	/**
	 * 改变状态栏字体的颜色 (亮色)
	 */
	/**
	 * [layoutFullScreen] 是否全屏，如果状态栏为白色，可以为false
	 */
	@TargetApi(Build.VERSION_CODES.M)
	fun setLightMode(activity: Activity, layoutFullScreen: Boolean) {
        LogUtils.s(TAG,"==>setLightMode layoutFullScreen:$layoutFullScreen")
        // Sets the MIUI and Flyme flags that setDarkMode clears. On API 23 and later the
        // visibility becomes LIGHT_STATUS_BAR, plus LAYOUT_FULLSCREEN when asked, replacing every
        // other bit.
        setMiuiDarkMode(activity, true)
        setMeizuDarkMode(activity, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var old = if (layoutFullScreen) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }else{
               View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            activity.window.decorView.systemUiVisibility = old
        }
    }

    /**
     * 根据状态栏高度设置标题栏的高度
     */
    fun setStatusBarHeight(activity: Activity, tv: View?){
        if (tv == null){
            return
        }
        try {
            // The view takes the status bar height only when that height is above 0; otherwise it
            // is left as it was, and any exception is only printed.
            val statusBarHeight = DeviceUtils.getStatusBarHeight(activity)
            if(statusBarHeight>0){
                val layoutParams = tv.layoutParams
                layoutParams.height = statusBarHeight
                tv.layoutParams = layoutParams
                LogUtils.s(TAG, "setStatusBarHeight height:$statusBarHeight")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
