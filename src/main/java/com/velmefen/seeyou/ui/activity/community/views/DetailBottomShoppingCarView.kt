/*
 * A bottom-bar shopping entry built on RelativeLayout. It inflates its layout, routes clicks from
 * three child views to one handler, and prepares a 24dp image spec and a pop-in animation for the
 * warn text. bindData loads the icon and shows the warn text at alpha 0 only when the model asks
 * for it. startAnim then fades and scales that text in from its left edge. The listener gets the
 * bound model's info both when data is bound and on each click, so it must be set before bindData
 * to see the show event.
 */
package com.velmefen.seeyou.ui.activity.community.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmefen.seeyou.ui.activity.community.model.ShoppingPluginModel
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.skin.SkinManager
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils

class DetailBottomShoppingCarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
  // 布局View
  /**
   * 获取购物ImageView
   */
  var shoppingIconView // 购物
      : LoaderImageView? = null
    /**
     * Only init assigns the icon view; outside code can read it but not replace it.
     */
    private set
  private var spaceView // 空白View
      : View? = null
  private var warnTextView // 浮窗提示文本
      : TextView? = null
  private var clickView // 点击View
      : View? = null

  // 数据Model
  private var pluginModel: ShoppingPluginModel? = null

  // 动画
  private var alphaAnimator: ObjectAnimator? = null
  private var scaleXAnimator: ObjectAnimator? = null
  private var scaleYAnimator: ObjectAnimator? = null
  private var animatorSet: AnimatorSet? = null

  // 图片
  private var imageOptions: DisplayOptions? = null

  // 点击监听器
  private var clickListener: OnShoppingClickListener? = null

  init {
    // The layout is inflated into this view, so the lookups below find its children; the nullable
    // casts pass a missing view through as null.
    LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.layout_detail_bottom_shopping_card_view, this)
    // view
    shoppingIconView = findViewById(R.id.common_input_bar_shopping_imv) as LoaderImageView?
    spaceView = findViewById(R.id.view_shopping_view_space)
    warnTextView = findViewById(R.id.shopping_warn_tv) as TextView?
    clickView = findViewById(R.id.shopping_view_click)
    // All three views share this listener, and onClick matches on identity.
    clickView?.setOnClickListener(this)
    shoppingIconView?.setOnClickListener(this)
    warnTextView?.setOnClickListener(this)

    // 图片
    createImageOptions()

    // 创建并配置动画
    setupAnimations()
  }

  /**
   * 创建并配置动画
   */
  private fun setupAnimations() {
    // Each animator runs from 0 to 1 over 400 ms, and the set plays them together so the text
    // fades in while it grows.
    alphaAnimator = ObjectAnimator.ofFloat(warnTextView, "alpha", 0f, 1f).setDuration(400)

    scaleXAnimator = ObjectAnimator.ofFloat(warnTextView, "scaleX", 0f, 1f).setDuration(400)

    scaleYAnimator = ObjectAnimator.ofFloat(warnTextView, "scaleY", 0f, 1f).setDuration(400)

    animatorSet = AnimatorSet().apply {
      playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
      // 添加监听器来处理状态
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

        // At the end the text is forced to full alpha and scale and made VISIBLE, whatever state
        // it was in before.
        override fun onAnimationEnd(animation: Animator?) {
          warnTextView?.alpha = 1f
          warnTextView?.scaleX = 1f
          warnTextView?.scaleY = 1f
          warnTextView?.visibility = VISIBLE
        }

        override fun onAnimationCancel(animation: Animator?) {
        }
      })
    }
    // 设置缩放动画的锚点
    warnTextView?.pivotX = 0f
    // With pivotX at 0 and pivotY at 7dp, the text grows out from its left edge; for example,
    // pivotY is about 21 px on a screen with density 3.
    warnTextView?.pivotY = DeviceUtils.dp2px(AppContextHolder.getContext(), 7f).toFloat()
  }

  private fun createImageOptions() {
    // The target is a 24dp square and FIT_XY stretches the image to fill it. The placeholder and
    // error image are the same drawable used for the skin fallback, so a failed load looks the
    // same as having no icon URL.
    val size = DeviceUtils.dp2px(AppContextHolder.getContext(), 24f)
    val options = DisplayOptions()
    imageOptions = options
    options.apply {
      targetWidth = size
      targetHeight = size
      scaleType = ImageView.ScaleType.FIT_XY
      errorResId = R.drawable.details_bar_icon_shopp
      placeholderResId = R.drawable.details_bar_icon_shopp
      animated = true
    }
  }

  fun bindData(model: ShoppingPluginModel?) {
    // A null model is ignored, so the previously bound model and view state stay as they were.
    if (model == null) return
    pluginModel = model

    if (StringUtils.isNotEmpty(model.button_icon)) {
      ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), shoppingIconView, model.button_icon, imageOptions, null)
    } else {
      SkinManager.getInstance().setImageDrawable(shoppingIconView, R.drawable.details_bar_icon_shopp)
    }

    // has_btn must be exactly 1, and a null info counts as false. Even with has_btn set to 1, an
    // empty btn_txt hides the text.
    val isb = (model.info?.has_btn == 1)
    val title: String = model.info?.btn_txt ?: ""
    if (StringUtils.isNotEmpty(title) && isb) {
      warnTextView?.apply {
        text = title
        visibility = VISIBLE
        // The text takes up layout space but stays invisible until startAnim fades it in; the GONE
        // branch resets alpha to 1.
        alpha = 0f
      }
    } else {
      warnTextView?.apply {
        visibility = GONE
        alpha = 1f
      }
    }

    // This fires on every non-null bind, even when the warn text is hidden, and info may be null.
    clickListener?.onShoppingShow(model.info)
  }

  /**
   * 获取需要操作的TextView
   */
  fun getShoppingWarnTextView(): TextView? {
    return warnTextView
  }

  override fun onClick(v: View?) {
    if (v == clickView || v == shoppingIconView || v == warnTextView) {
      // Sends the info of the last bound model, or null if nothing was bound yet.
      clickListener?.onShoppingClick(pluginModel?.info)
    }
  }

  fun setOnShoppingClickListener(listener: OnShoppingClickListener) {
    clickListener = listener
  }

  fun startAnim() {
    // Runs only when bindData left the text VISIBLE; any run in progress is cancelled so the set
    // plays again from 0.
    if (warnTextView?.visibility == VISIBLE) {
      stopAnim()
      animatorSet?.start()
    }
  }

  fun stopAnim() {
    // If the set is running, Android reports cancel followed by end, so the end listener snaps the
    // text to full alpha and scale.
    animatorSet?.cancel()
  }

}
