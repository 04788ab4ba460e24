/*
 * A DialogFragment that shows a transparent full-screen window whose content slides up from the
 * bottom and hosts a WebViewFragmentTrans. init must supply WebViewParams before onCreate and
 * onCreateView run, because those read its trans settings to set cancelability, tap-outside
 * closing, content height and title-bar visibility. An ImageView spacer fills the area above the
 * content. Closing through the spacer or the title button plays a slide-down animation and then
 * dismisses the dialog. Destroying the dialog finishes its host activity.
 */
package com.oblatia.framework.ui.webview

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.R
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

/**
 * 从底部弹出的透明 WebView 弹窗
 */
class WebViewTransDialog : DialogFragment() {

    val TAG = "WebViewTransDialog"
    private var webViewParams: WebViewParams? = null
    private var mRoot: ViewGroup? = null
    private var mWebViewFragment: Fragment? = null

    /**
     * Guards dismissAniation against starting a second exit animation. It is never cleared, so
     * each instance runs the exit animation at most once.
     */
    private var isAnimationing = false

    fun init(webViewParams: WebViewParams) {
        this.webViewParams = webViewParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.s(TAG, "==>onCreate")
        super.onCreate(savedInstanceState)
        if (webViewParams != null) {
            var panClose: Int? = null
            if (webViewParams!!.getWebViewParamsTrans() != null) {
                if (webViewParams != null && webViewParams!!.getWebViewParamsTrans() != null) {
                    panClose = webViewParams!!.getWebViewParamsTrans()!!.panClose
                }
                // Only a panClose of 1 calls setCancelable(true); any other value leaves
                // cancelability as it is.
                if (panClose != null && panClose == 1) {
                    setCancelable(true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.s(TAG, "==>onCreateView")

        val dialog = getDialog()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = getDialog()?.window
        // A transparent background, zero decor padding and a match_parent layout let the inflated
        // layout cover the whole screen.
        val dw = ColorDrawable(0x00000000)
        window?.setBackgroundDrawable(dw)
        window?.decorView?.setPadding(0, 0, 0, 0)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val view = inflater.inflate(R.layout.layout_webview_trans_dialog, container, false)
        val ivTopSpace = view.findViewById<View>(R.id.ivTopSpace) as ImageView
        if (webViewParams != null && webViewParams!!.getWebViewParamsTrans() != null) {
            var blankClose: Int? = null
            blankClose = webViewParams!!.getWebViewParamsTrans()!!.blankClose
            // Tapping the spacer closes the dialog only when blankClose is 1.
            if (blankClose != null && blankClose == 1) {
                ivTopSpace.setOnClickListener {
                    dismissAniation(mRoot)
                }
            }
        }



        val screenHeight = DeviceUtils.getScreenHeight(AppContextHolder.getContext())
        if (webViewParams != null && webViewParams!!.getWebViewParamsTrans() != null) {
            var heightRatio: Double? = null
            heightRatio = webViewParams!!.getWebViewParamsTrans()!!.heightRatio
            if (heightRatio!! > 0) {
                val p = ivTopSpace.getLayoutParams()
                // The spacer takes what the ratio leaves. For example, a 2000 px screen with
                // heightRatio 0.6 gives an 800 px spacer, so the content gets the lower 1200 px.
                p.height = screenHeight - (screenHeight * heightRatio).toInt()
                ivTopSpace.setLayoutParams(p)
            }
        }

        if (webViewParams != null && webViewParams!!.getWebViewParamsTrans() != null) {
            var heightPixel: Int? = null
            heightPixel = webViewParams!!.getWebViewParamsTrans()!!.heightPixel
            // This runs after the ratio block, so a positive heightPixel overrides it. For
            // example, 400 dp at a density of 3 is 1200 px, so the spacer is the screen height
            // minus 1200.
            if (heightPixel!! > 0) {
                val p = ivTopSpace.getLayoutParams()
                p.height = screenHeight - DeviceUtils.dip2px(AppContextHolder.getContext(), heightPixel.toFloat())
                ivTopSpace.setLayoutParams(p)
            }
        }
        var isHiddenTitle = false
        if (webViewParams != null && webViewParams!!.getWebViewParamsTrans() != null) {
            var topbarHidden: Int? = null
            topbarHidden = webViewParams!!.getWebViewParamsTrans()!!.topbarHidden
            // Any positive topbarHidden hides the title bar. dialogTitle then stays null, and null
            // is passed to the fragment.
            if (topbarHidden!! > 0) {
                val rlTitle = view.findViewById<View>(R.id.rlTitle) as RelativeLayout
                rlTitle.visibility = View.GONE
                isHiddenTitle = true
            }
        }
        var dialogTitle: TextView? = null
        if (!isHiddenTitle) {
            dialogTitle = view.findViewById<View>(R.id.dialogTitle) as TextView
            if (webViewParams != null) {
                if (!StringUtils.isNull(webViewParams!!.getTitle())) {
                    dialogTitle.setText(webViewParams!!.getTitle())
                }
            }
            val dialogRightBtn = view.findViewById<View>(R.id.dialogRightBtn) as ImageView
            dialogRightBtn.setOnClickListener {
                dismissAniation(mRoot)
            }
        }

        // mRoot is assigned here, and the close listeners set above read it only when clicked, so
        // they animate this view.
        mRoot = view.findViewById<View>(R.id.rlRoot) as RelativeLayout
        if (mRoot != null) {
            showAnimation(mRoot)
        }

        setListener()
        loadFragment(dialogTitle)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        // The host activity is finished only if it is neither finishing nor destroyed already.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish()
        }
    }

    private fun showAnimation(rlRoot: ViewGroup?) {
        // Starts the root one screen height below its place and moves it into position over 350
        // ms.
        val animation = TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                DeviceUtils.getScreenHeight(AppContextHolder.getContext()).toFloat(), Animation.ABSOLUTE, 0f)
        animation.setDuration(350)
        if (rlRoot != null) {
            rlRoot.startAnimation(animation)
        }
    }

    private fun dismissAniation(rlRoot: ViewGroup?) {
        if (isAnimationing) {
            return
        }
        isAnimationing = true
        // The reverse of showAnimation: it moves from the layout position down one screen height,
        // and onAnimationEnd dismisses the dialog.
        val animation = TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, DeviceUtils.getScreenHeight(AppContextHolder.getContext()).toFloat())
        animation.setDuration(350)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        if (rlRoot != null) {
            rlRoot.startAnimation(animation)
        }
    }

    private fun setListener() {}

    /**
     * 加载 fragment
     */
    private fun loadFragment(dialogTitle: TextView?) {
        // The fragment is created once per dialog instance and reused if the view is created
        // again; replace swaps it into R.id.container under the tag "Sub".
        if (mWebViewFragment == null) {
            mWebViewFragment = WebViewFragmentTrans(dialogTitle)
        }
        val fragmentTransaction = childFragmentManager
                .beginTransaction()
        fragmentTransaction.replace(R.id.container, mWebViewFragment!!, "Sub").commit()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
