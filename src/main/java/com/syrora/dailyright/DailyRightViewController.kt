/*
 * Builds a home-page block that shows daily items in a four-column grid, styles it from server
 * config and plays a hint animation once per app version code. A caller creates the controller,
 * which can inflate and attach the block to a parent right away, and then calls loadData. The
 * reply arrives in onSuccess or onFail; both store or keep the entity, touch the view, and post a
 * DailyRightBannerResult on EventBus. updateView turns an entity into grid items, colors, images,
 * a date label and a click handler, and hides the block unless the entity's show flag is true. The
 * hint's exit animation is driven by DailyRightPopCtrlEvent, so it only plays after
 * registerEventBus has been called, and a companion flag shared by every instance records whether
 * the hint is on screen.
 */
package com.syrora.dailyright

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.Fragment
import android.support.v4.widget.PopupWindowCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.callback.ImageLoaderCallBack
import com.talvotix.entity.DailyRightBannerEntity
import com.talvotix.http.ResponseListener
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.syrora.banner.model.DailyRightBannerResult
import com.syrora.event.DailyRightPopCtrlEvent
import com.syrora.http.FhApiRequestManager
import com.syrora.ui.banner.dailyright.DRItemStaggeredItemDecoration
import com.syrora.ui.banner.dailyright.adapter.DailyRightItemAdapter
import com.syrora.ui.banner.dailyright.model.DailyRightBannerItem
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.util.PackageUtil
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.core.DeviceUtils
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 每日新品入口：数据请求、样式应用、动画与 EventBus 逻辑。
 */
class DailyRightViewController(
    activity: Activity?,
    fragment: Fragment?,
    parent: View,
    index: Int,
    isInsertInitParent: Boolean
) : ResponseListener<DailyRightBannerEntity?> {
    private var recyclerView: RecyclerView? = null
    private var adapter: DailyRightItemAdapter? = null
    private var itemDecoration: DRItemStaggeredItemDecoration? = null
    private var rootView: View? = null
    private var bannerEntity: DailyRightBannerEntity? = null
    /**
     * The same list object is given to the adapter in setupRecyclerView and later to replaceData,
     * and whether it is empty decides if the block may become visible.
     */
    private val items: MutableList<MultiItemEntity> = ArrayList()
    /**
     * Store named by TAG; it only holds the "is_show_pop_<versionCode>" marker that limits the
     * hint to once per app version code.
     */
    private val preferences: MmkvStore
    private var viewAdded = false
    /**
     * Hint container inside rootView; it stays null until insertIntoParent runs, so both
     * animations do nothing before then.
     */
    private var popContainer: View? = null
    /**
     * Keeps showPopIfNeeded from queuing the enter animation more than once per controller, even
     * though updateView can run many times.
     */
    private var popAnimated = false
    private var activity: Activity? = null
    private var fragment: Fragment? = null
    /**
     * -1 means append at the end of the parent; the constructor only replaces it with a
     * non-negative index.
     */
    private var insertIndex = -1
    /**
     * True when the block was attached in the constructor; onSuccess and setRootVisibility only
     * act when it is set.
     */
    private var insertOnInit = true

    init {
        this.activity = activity
        this.fragment = fragment
        preferences = MmkvStore(
            AppContextHolder.getContext(),
            TAG,
            false
        )
        // A negative index leaves insertIndex at -1, so addRootView appends the block.
        if (index >= 0) {
            insertIndex = index
        }
        insertOnInit = isInsertInitParent
        // Without this, rootView stays null until updateView is called with isInsertInitParent
        // true, and every view update before that has no effect.
        if (isInsertInitParent) {
            insertIntoParent(parent)
        }
    }

    /**
     * Rebuilds items from data.fresh_rights, one DailyRightBannerItem per entry, each carrying the
     * shared data.config. For example, three fresh_rights give three items, the adapter is
     * refilled and the block is shown. A null entity, null data or an empty list leave items empty
     * and hide the block.
     */
    private fun updateItems(entity: DailyRightBannerEntity?) {
        items.clear()
        if (null != entity) {
            entity.data?.let { data ->
                data.fresh_rights?.forEach { item ->
                    items.add(DailyRightBannerItem().apply {
                        this.freshRights = item
                        this.config = data.config
                    })
                }
            }
        }

        // On empty input the adapter is not touched and keeps its old rows, but the block is
        // hidden.
        if (EmptyCheckUtil.isNotEmpty(items)) {
            adapter?.replaceData(items)
            rootView?.visibility = View.VISIBLE
        } else {
            rootView?.visibility = View.GONE
        }
    }

    /**
     * Only a ViewGroup parent is handled; for any other view nothing is inflated. The layout is
     * inflated with attachToRoot false so that addRootView can choose the position. Exposure
     * tracking is registered on the new root before the root is attached.
     */
    private fun insertIntoParent(parent: View) {
        if (parent is ViewGroup) {
            rootView = LayoutInflater.from(AppContextHolder.getContext())
                .inflate(R.layout.fh_main_home_daily_right, parent, false)
            trackExposure()
            setupRecyclerView()
            addRootView(parent)
            // Stays hidden until updateItems finds at least one item, so an empty or failed load
            // never shows a blank block.
            rootView?.visibility = View.GONE
            popContainer = rootView?.findViewById(R.id.cl_fmhdrp)
            viewAdded = true
        }
    }

    private fun setupRecyclerView() {
        recyclerView = rootView?.findViewById(R.id.rv_fmhdr)
        recyclerView?.let { rv ->
            rv.layoutManager = GridLayoutManager(AppContextHolder.getContext(), 4)
            rv.isFocusable = false
            // With nested scrolling off, the grid does not take part in the scroll of its
            // enclosing container.
            rv.isNestedScrollingEnabled = false
            rv.overScrollMode = View.OVER_SCROLL_NEVER
            adapter = DailyRightItemAdapter(items, activity, fragment)
            rv.setAdapter(adapter)

            itemDecoration = DRItemStaggeredItemDecoration()
            // Each decoration call has its own try, so a failure in one still lets the rest of the
            // setup run.
            try {
                rv.removeItemDecoration(itemDecoration!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                rv.addItemDecoration(itemDecoration!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rv.isFocusableInTouchMode = false
            rv.requestFocus()
        }
    }

    /**
     * For example, with 5 children, index 2 inserts at position 2, while index 5 or -1 appends at
     * the end.
     */
    private fun addRootView(parent: ViewGroup) {
        val childCount = parent.childCount
        if (insertIndex in 0..<childCount) {
            parent.addView(rootView, insertIndex)
        } else {
            parent.addView(rootView)
        }
    }

    /**
     * Renders an entity and can attach the block first. Only show == true renders; a null or false
     * flag only hides the root. Rendering runs in this order: items, which set the root's
     * visibility, then style, date label, hint and click handler. Any exception is caught, so the
     * view can be left partly updated.
     */
    fun updateView(
        bannerEntity: DailyRightBannerEntity?, parent: ViewGroup?,
        isInsertInitParent: Boolean
    ) {
        try {
            if (isInsertInitParent) {
                parent?.let { insertIntoParent(it) }
            }

            val show = bannerEntity?.data?.show
            if (show == true) {
                // parent is null when this is called from onSuccess, and then only the root's own
                // visibility changes.
                parent?.visibility = View.VISIBLE
                updateItems(bannerEntity)
                applyStyle(bannerEntity)
                updateNewDate(bannerEntity)
                showPopIfNeeded()
                bindTitleClick(bannerEntity)
            } else {
                rootView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies only to blocks attached at construction. VISIBLE is applied only when items is not
     * empty, and GONE is always applied. INVISIBLE and any other value are ignored, as is a value
     * equal to the current one.
     */
    fun setRootVisibility(visibility: Int) {
        if (rootView != null && insertOnInit) {
            if (visibility == rootView!!.visibility) {
                return
            }
            if (View.VISIBLE == visibility && EmptyCheckUtil.isNotEmpty(items)) {
                rootView!!.visibility = View.VISIBLE
            } else if (visibility == View.GONE) {
                rootView!!.visibility = visibility
            }
        }
    }

    /**
     * Returns without change when there is no config. Each color or image is applied only when its
     * value is not blank. Images load asynchronously, and their callbacks look up the target view
     * on rootView when they run.
     */
    private fun applyStyle(entity: DailyRightBannerEntity?) {
        val config = entity?.data?.config ?: return
        val imageOptions = DisplayOptions()
        val backgroundUrl = config.entry_background_image
        if (!backgroundUrl.isNullOrBlank()) {
            ImageLoader2.getInstance()
                .loadImage(
                    AppContextHolder.getContext(),
                    backgroundUrl,
                    imageOptions,
                    object : ImageLoaderCallBack() {
                        override fun handleOnSccess(
                            target: ImageView?,
                            bitmap: Bitmap?,
                            url: String?
                        ) {
                            if (bitmap != null) {
                                try {
                                    (rootView?.findViewById<View?>(R.id.riv_fmhdr_content_bg) as? ImageView)?.setImageBitmap(
                                        bitmap
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
        }

        // Both title and date label use time_font_color. Color.parseColor throws on an
        // unrecognized string; the throw is caught here, so the later styles are still applied.
        val titleColor = config.time_font_color
        if (!titleColor.isNullOrBlank()) {
            try {
                (rootView?.findViewById<View?>(R.id.tv_fmhdr_title) as? TextView)?.setTextColor(
                    Color.parseColor(titleColor)
                )
                (rootView?.findViewById<View?>(R.id.tv_fmhdr_new) as? TextView)?.setTextColor(
                    Color.parseColor(titleColor)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val linkColor = config.homepage_more_font_color
        if (!linkColor.isNullOrBlank()) {
            try {
                (rootView?.findViewById<View?>(R.id.tv_fmhdr_see_all) as? TextView)?.setTextColor(
                    Color.parseColor(linkColor)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val iconOptions = DisplayOptions()
        val iconUrl = config.homepage_more_icon
        if (!iconUrl.isNullOrBlank()) {
            ImageLoader2.getInstance()
                .loadImage(
                    AppContextHolder.getContext(),
                    iconUrl,
                    iconOptions,
                    object : ImageLoaderCallBack() {
                        override fun handleOnSccess(
                            target: ImageView?,
                            bitmap: Bitmap?,
                            url: String?
                        ) {
                            if (bitmap != null) {
                                try {
                                    (rootView?.findViewById<View?>(R.id.iv_fmhdr_arrow) as? ImageView)?.setImageBitmap(
                                        bitmap
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
        }
    }

    /**
     * The timestamp is read as epoch milliseconds and formatted as "M.d" in the default locale and
     * time zone, without leading zeros. For example, March 5 gives "3.5上新" on both the label and
     * its shadow. A null or non-positive timestamp leaves both labels as they were.
     */
    private fun updateNewDate(entity: DailyRightBannerEntity?) {
        try {
            val timestamp = entity?.data?.timestamp
            if (timestamp != null && timestamp > 0) {
                val dateFormat = SimpleDateFormat("M.d")
                val dateKey = dateFormat.format(Date(timestamp))
                (rootView?.findViewById<View?>(R.id.tv_fmhdr_new) as? TextView)?.text =
                    dateKey + "上新"
                (rootView?.findViewById<View?>(R.id.shadow_tv_fmhdr_new) as? TextView)?.text =
                    dateKey + "上新"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The response is stored even when it is null. The view is refreshed only for blocks attached
     * at construction, with a null parent so nothing is attached again. The finally block posts a
     * success result in every case.
     */
    override fun onSuccess(response: DailyRightBannerEntity?) {
        try {
            bannerEntity = response
            if (insertOnInit) {
                updateView(response, null, isInsertInitParent = false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            EventBus.getDefault().post(DailyRightBannerResult(true, bannerEntity))
        }
    }

    /**
     * The block is hidden only if no items were ever loaded, so data from an earlier success stays
     * on screen. The posted result carries the last stored entity, which may come from that
     * earlier success.
     */
    override fun onFail(errCode: Int, errMsg: String?) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(items) && rootView != null) {
                rootView!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            EventBus.getDefault().post(DailyRightBannerResult(false, bannerEntity))
        }
    }

    fun getBannerEntity(): DailyRightBannerEntity? {
        return bannerEntity
    }

    fun setBannerEntity(bannerEntity: DailyRightBannerEntity?) {
        this.bannerEntity = bannerEntity
    }

    /**
     * The isRegistered check keeps repeated calls from registering twice; registration is needed
     * for onDailyRightPopCrlEvent to receive events.
     */
    fun registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The reply arrives asynchronously in onSuccess or onFail on this controller.
     */
    fun loadData() {
        FhApiRequestManager.getSharedInstance().getDailyRightBanner(this)
    }

    /**
     * Returns early if the version-code marker is already stored or this controller already queued
     * the animation. popAnimated is set before the view lookup, so a missing label is not retried.
     * post delays the animation until the label's queued UI work has run.
     */
    private fun showPopIfNeeded() {
        if (!shouldShowPop() || popAnimated) {
            return
        }
        popAnimated = true
        val targetView = rootView?.findViewById<View?>(R.id.tv_fmhdr_new) ?: return
        targetView.post { runEnterAnimation(this) }
    }

    private fun runEnterAnimation(controller: DailyRightViewController) {
        try {
            controller.startEnterAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The container becomes visible when the animation starts, and the shared flag is set only
     * when the animation ends, so isPopShown turns true only after the entrance has finished.
     */
    private fun startEnterAnimation() {
        try {
            val animation = AnimationUtils.loadAnimation(mfContext(), R.anim.fh_main_home_daily_pop_win_anim_enter)
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    popContainer?.setVisibility(View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    setPopShown(true)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            popContainer?.startAnimation(animation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPopupAfterLayout(targetView: View) {
        targetView.post { showPopupWindow(targetView, this) }
    }

    /**
     * For example, version code 120 stores "true" under "is_show_pop_120", so shouldShowPop
     * returns false until the version code changes.
     */
    private fun markPopShown() {
        val key = "is_show_pop_" + PackageUtil.getVersionCode(AppContextHolder.getContext())
        preferences.putString3(key, "true")
    }

    /**
     * Delivered on the main thread, so the exit animation starts on the UI thread. Any event of
     * this type triggers it, whatever the event holds and even if the hint was never shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDailyRightPopCrlEvent(event: DailyRightPopCtrlEvent?) {
        startExitAnimation()
    }

    /**
     * The flag is cleared and the marker is stored before the animation starts, so the hint stays
     * suppressed for this version code even if loading the animation fails.
     */
    private fun startExitAnimation() {
        try {
            setPopShown(false)
            markPopShown()
            val animation = AnimationUtils.loadAnimation(mfContext(), R.anim.fh_main_home_daily_pop_win_anim_exit)
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    popContainer?.setVisibility(View.GONE)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            popContainer?.startAnimation(animation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only while the stored value is null or blank, meaning the hint was never marked as
     * shown for the current version code.
     */
    private fun shouldShowPop(): Boolean {
        val key = "is_show_pop_" + PackageUtil.getVersionCode(AppContextHolder.getContext())
        val isShow = preferences.getString3(key, "")
        return isShow.isNullOrBlank()
    }

    /**
     * The model is built with a null entity, so url is null, and index is overwritten from "0" to
     * "".
     */
    private fun trackExposure() {
        val homeGaModel = buildGaModel(null)
        homeGaModel.index = ""
        HomeGaViewConfig.instance
            .exposureDailyRight(rootView, activity, homeGaModel)
    }

    /**
     * The listener captures the entity passed in here; each updateView call binds it again with
     * the newest entity.
     */
    private fun bindTitleClick(entity: DailyRightBannerEntity?) {
        rootView?.findViewById<View?>(R.id.v_fmhdr_title)?.setOnClickListener { onTitleClick(entity, this, it) }
    }

    /**
     * url is null when data, config or jump_url is missing.
     */
    private fun buildGaModel(entity: DailyRightBannerEntity?): HomeGaModel {
        val gaModel = HomeGaModel()
        gaModel.index = "0"
        gaModel.url = entity?.data?.config?.jump_url
        return gaModel
    }

    companion object {
        private const val TAG = "daily_right_view_controller"
        /**
         * Process-wide and shared by every controller, and not stored in preferences.
         */
        private var popShowing = false

        fun isPopShown(): Boolean {
            return popShowing
        }

        fun setPopShown(shown: Boolean) {
            popShowing = shown
        }

        /**
         * Measures the bubble at its natural size and compares its width with the free space right
         * of the anchor, minus the 5dp offset and a 12dp margin. With screen 1080px, anchor right
         * 900px and 3px per dp, that space is 1080-900-15-36=129, so content 200 wide with a
         * 40-wide image narrows the text to 89. yOff = -(60+40)/2 = -50 for content 60 and anchor
         * 40 high, which moves the drop-down up so the centers of bubble and anchor line up.
         */
        private fun showPopupWindow(targetView: View, controller: DailyRightViewController) {
            try {
                val contentView = LayoutInflater.from(mfContext())
                    .inflate(R.layout.fh_main_home_daily_right_pop, null)
                val location = IntArray(2)
                targetView.getLocationOnScreen(location)
                val anchorX = location[0]
                val anchorY = location[1]
                val anchorHeight = targetView.height

                // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the measured size is the
                // content's own preferred size.
                contentView?.measure(0, 0)
                val observeW = contentView?.measuredWidth ?: 0
                val imageView = contentView?.findViewById<View>(R.id.iv_fmhdrp)
                imageView?.measure(0, 0)
                val text = contentView?.findViewById<View>(R.id.tv_fmhdrp)
                val imageW = imageView?.measuredWidth ?: 0
                val screenW = DeviceUtils.getScreenWidth(AppContextHolder.getContext())
                val anchorRight = anchorX + targetView.width
                // 气泡右侧可用宽度，不足时收窄文字
                val observeR =
                    screenW - anchorRight - 5.dip2px() - 12.dip2px()

                if (observeW > observeR) {
                    val lp = text?.layoutParams
                    lp?.width = observeR - imageW
                    text?.requestLayout()
                    contentView?.requestLayout()
                }

                val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
                // A background is set together with isOutsideTouchable so that touches outside the
                // bubble can dismiss it.
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                popupWindow.isOutsideTouchable = true
                popupWindow.animationStyle = R.style.fh_main_home_daily_pop_win_anim
                // Measured again after any narrowing, so the height includes text that now wraps.
                contentView?.measure(0, 0)
                val contentHeight = contentView?.measuredHeight ?: 0
                val xOff = 5.dip2px()
                val yOff = -(contentHeight + anchorHeight) / 2
                // 8388613 = Gravity.END
                PopupWindowCompat.showAsDropDown(popupWindow, targetView, xOff, yOff, 8388613)
                controller.markPopShown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * jump_url, possibly null, goes to ProtocolUriManager, then the click is tracked with a
         * model built from the same entity.
         */
        private fun onTitleClick(entity: DailyRightBannerEntity?, controller: DailyRightViewController, targetView: View) {
            ProtocolUriManager.getInstance().parserUri(entity?.data?.config?.jump_url)
            HomeGaController.getInstance().clickDailyRight(controller.buildGaModel(entity))
        }
    }
}
