/*
 * Decides when to show a first-run guide overlay on the home screen, fetches the search data it
 * needs, and fits it into the shared dialog queue. onAdLayoutReady and the EventBus event 5376
 * lead to requestSearchResult. That calls fetchSearchResult, which sends the request through
 * FhApiRequestManager with a SearchResponseListener. The listener stores searchResult and derives
 * isNewPerson, and for new users createGuideDialog registers task 4 with DialogManager and builds
 * the overlay. State is split between per-instance fields and a companion-level guideShown flag
 * that blocks later attempts. refreshGuide re-checks canShowGuide while the overlay exists, and
 * release must precede reset to stop EventBus delivery.
 */
package com.quasalia.ui.main.controller

import android.view.View
import android.widget.LinearLayout
import com.quasalia.controllers.HomeABTestController
import com.quasalia.event.CodedEvent
import com.quasalia.ui.MainActivity
import com.quasalia.ui.main.HomeCategoryActivity
import com.quasalia.ui.main.callback.TbGuideCallback
import com.braribex.entity.AdModule
import com.talvotix.http.ResponseListener
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.utils.AppUtils
import com.talvotix.utils.Session
import com.syrora.entity.SearchResultListInfo
import com.syrora.http.FhApiRequestManager
import com.library.util.JsonUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.ui.utils.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TbNewUserGuideController {

    companion object {
        /**
         * Lazily created shared instance; its init block registers with EventBus, so events arrive
         * only after the first read of instance and until release() is called.
         */
        val instance: TbNewUserGuideController by lazy {
            TbNewUserGuideController()
        }

         /**
          * Held in the companion, so one value covers every instance; createGuideDialog and
          * setGuideShownState set it, reset clears it, and onAdLayoutReady and event 5376 stop
          * early once it is true.
          */
         private var guideShown = false

        fun setGuideShownState(state: Boolean) {
            guideShown = state
        }

        fun isGuideShownState(): Boolean {
            return guideShown
        }
        /**
         * If the home category page has scrolled, drops queued dialog task 4 and sets the session
         * flag back to true so the guide can be offered later, then returns false. Otherwise it
         * returns true only on the main tab with selectedPos 0, and any exception also gives
         * false.
         */
        fun canShowGuide(): Boolean {
            try {
                if (HomeCategoryActivity.getInstance().isScrolled) {
                    DialogManager.getInstance().cancleDialog(4)
                    Session.getInstance().setIsShowTbNewUserGuide(true)
                    return false
                }
                return isMainTabActive() && HomeCategoryActivity.getInstance().selectedPos == 0
            } catch (e : Exception) {
                e.printStackTrace()
            }
            return false
        }
        /**
         * Accepts the current activity when it is MainActivity or its parent is MainActivity, and
         * the main tab index is 0; a null current activity gives false.
         */
        fun isMainTabActive(): Boolean {
            var activity = AppUtils.getCurActivity()
            return activity != null && (activity is MainActivity || (activity.parent != null && activity.parent is MainActivity)) &&
                    MainActivity.getInstance().getCurTab() == 0
        }

        /**
         * Compared with each secondAds adName in findTaobaoAdView to find the child view to
         * highlight.
         */
        const val targetAdName = "淘宝高亮"
    }



    /**
     * Built once by showGuide or createGuideDialog and reused until reset; refreshGuide does
     * nothing while it is null.
     */
    private var guideDialog: TbNewUserGuideOverlay? = null
    private var guideView: View? = null
    private var isRequesting = false

    /**
     * True only when data.newPersonFlag equals 1; a null result or null data leaves it false.
     */
    private var isNewPerson = false
    private var searchResult:SearchResultListInfo? = null


    /**
     * Takes its data from parseSearchResult, not from the network result. The overlay is built
     * only when none exists, with the current activity, so later calls reuse whichever
     * searchResult it was first given.
     */
    fun showGuide() {
        DensityUtil.dip2px(100f)
        var mResult = parseSearchResult()
        isNewPerson = mResult?.data?.newPersonFlag == 1
        this.searchResult = mResult
        if (guideDialog==null) {
            guideDialog = TbNewUserGuideOverlay(AppUtils.getCurActivity(),searchResult)
        }
        guideDialog?.showGuide()
    }

    /**
     * Deserializes the fixed JSON literal below into SearchResultListInfo; with new_person_flag 1
     * it makes isNewPerson true when the mapping succeeds.
     */
    private fun parseSearchResult():SearchResultListInfo? {
        var defaultStr = "{\n" +
                "  \"status\": 200,\n" +
                "  \"msg\": \"success\",\n" +
                "  \"data\": {\n" +
                "    \"dataList\": [\n" +
                "      {\n" +
                "        \"volume\": 0,\n" +
                "        \"commission\": 2.36,\n" +
                "        \"commissionRate\": 0.4,\n" +
                "        \"gaInfoObj\": {},\n" +
                "        \"platform_type\": 1,\n" +
                "        \"platform\": \"天猫\",\n" +
                "        \"item_id\": \"GYMkmRFqgx6Vpdau3\",\n" +
                "        \"item_id_str\": \"GYMkmRFqgx6Vpdau3\",\n" +
                "        \"title_display\": \"索皇笔记本电脑支架托架桌面散热器稳固折叠便携式支撑悬空立式调节铝合金架子平板手提升降架底座办公专用\",\n" +
                "        \"redirect_url\": \"oblatia:///check/login?params=eyJyZWRpcmVjdF91cmwiOiJtZWl5b3U6Ly8vcmVxdWVzdC9yZWRpcmVjdD9wYXJhbXM9ZXlKaGNHbGZkWEpzSWpvaWFIUjBjSE02THk5MFpYTjBMV3hvTG1aaGJtaDFZVzR1WTI5dEwyRmpkR2wyYVhSNUwwZGxkRlJzYWxObGJtUlZjbXhHYjNKU2IzVjBaVDlrWVhSaFBXVjVTakJqZVVrMlRGUkZNazlFVlROT2VtdHpTVzFTYUdSSFJuQmliVnAyU1dwdmFXVXhkMmxWU0VwMldraFdhbVJGYkhWWk1HeHJXRU5KTmxoRFNYaE9WRWwzVFdwR1kwbHBlR05KYkVwc1drZHNlVnBYVGpCVVYwWnpZa1ozYVU5c2QyazFZVk53TlRSNWNsaERTWE5ZUTBwT1dWZDRjMVZJU25aYVNGWnFaRVZzUlZoRFNUWllRMHBJVjFVeGNtSldTa2RqVjJRMFRteGFkMXBIUmpGTk1YZHBabE5KYzBsdVRuQmFNalJwVDJsS1JWRXdWWGRPYW1oR1VWUldSRTU2WTNwT1ZHTXhUbXRTUlZGVVZYaFJla0pHVGxSa1ExRnFRVFZOYVVvNUluMD0ifQ==\",\n" +
                "        \"pict_url\": \"https://image.example/goods/2023-07-27/gymkmrfqgx6vpdau3.jpg\",\n" +
                "        \"reserve_price\": 6.9,\n" +
                "        \"zk_final_price\": 5.9,\n" +
                "        \"final_price\": 0,\n" +
                "        \"reserve_price_str\": \"6.9\",\n" +
                "        \"zk_final_price_str\": \"5.9\",\n" +
                "        \"final_price_str\": \"0\",\n" +
                "        \"final_price_pre_str\": \"到手\",\n" +
                "        \"coupon_amount_str\": \"1\",\n" +
                "        \"rebate_amount\": 1,\n" +
                "        \"rebate_amount_str\": \"1\",\n" +
                "        \"coupon_amount\": 1,\n" +
                "        \"total_save_amount\": null,\n" +
                "        \"total_save_amount_str\": null,\n" +
                "        \"discount_str\": null,\n" +
                "        \"seller_id\": null,\n" +
                "        \"shop_title\": \"天天特卖工厂店\",\n" +
                "        \"shop_icon\": \"https://image.example/mall/m/tmall.png?ver=1.0\",\n" +
                "        \"user_type\": 1,\n" +
                "        \"title_tag_list\": [\n" +
                "          {\n" +
                "            \"type\": 1,\n" +
                "            \"value\": \"https://image.example/mall/m/tmall.png?ver=1.0\"\n" +
                "          }\n" +
                "        ],\n" +
                "        \"guess_img\": \"http://image.example/searchtag/newuserwelfare.png\",\n" +
                "        \"volume_str\": null,\n" +
                "        \"tlj_str\": \"4.9\",\n" +
                "        \"tlj_pre_str\": null,\n" +
                "        \"tlj_amount\": 4.9,\n" +
                "        \"result_info\": {\n" +
                "          \"coupon\": \"1\",\n" +
                "          \"commission\": \"2.36\",\n" +
                "          \"shopname\": \"天天特卖工厂店\",\n" +
                "          \"shoprank\": null,\n" +
                "          \"pid\": \"YOUR_PID\",\n" +
                "          \"giftcoin\": \"1\",\n" +
                "          \"discount\": null,\n" +
                "          \"event\": null,\n" +
                "          \"ecommerceType\": null,\n" +
                "          \"goods_id_str\": \"GYMkmRFqgx6Vpdau3\",\n" +
                "          \"item_showname\": \"索皇笔记本电脑支架托架桌面散热器稳固折叠便携式支撑悬空立式调节铝合金架子平板手提升降架底座办公专用\",\n" +
                "          \"item_category\": {\n" +
                "            \"c1\": \"电脑数码\",\n" +
                "            \"c2\": \"电脑支架\"\n" +
                "          },\n" +
                "          \"item_price\": \"6.9\",\n" +
                "          \"item_vipprice\": \"0\",\n" +
                "          \"rebate_money\": \"4.9\",\n" +
                "          \"saled_volume\": 0,\n" +
                "          \"rr_rate\": null,\n" +
                "          \"rate_good\": 0,\n" +
                "          \"rate_normal\": null,\n" +
                "          \"rate_bad\": 0,\n" +
                "          \"rank_detail\": null,\n" +
                "          \"item_searchname\": null,\n" +
                "          \"item_source\": 1,\n" +
                "          \"jump_to\": null,\n" +
                "          \"skip_type\": null,\n" +
                "          \"e_commerce_type\": null,\n" +
                "          \"goods_title\": null,\n" +
                "          \"goods_source\": null,\n" +
                "          \"goods_info\": null,\n" +
                "          \"goods_field\": null\n" +
                "        },\n" +
                "        \"skip_type\": \"101\",\n" +
                "        \"cat_ids\": null,\n" +
                "        \"btn_text\": \"领券购买\",\n" +
                "        \"btn_tip\": \"支付1元后返1元\",\n" +
                "        \"describe_text\": null,\n" +
                "        \"item_source_type\": null,\n" +
                "        \"mall_name\": null,\n" +
                "        \"goods_info\": null,\n" +
                "        \"ga_info\": \"{\\\"skip_type\\\":\\\"101\\\",\\\"goods_info\\\":{\\\"coupon\\\":\\\"1\\\",\\\"giftcoin\\\":\\\"4.9\\\",\\\"goods_id_str\\\":\\\"GYMkmRFqgx6Vpdau3\\\",\\\"goods_source\\\":7,\\\"item_price\\\":\\\"6.9\\\",\\\"item_vipprice\\\":\\\"0\\\",\\\"rebate_money\\\":\\\"1\\\",\\\"saled_volume\\\":\\\"0\\\"},\\\"goods_title\\\":\\\"索皇笔记本电脑支架托架桌面散热器稳固折叠便携式支撑悬空立式调节铝合金架子平板手提升降架底座办公专用\\\",\\\"pid\\\":\\\"YOUR_PID\\\",\\\"goods_source\\\":7}\",\n" +
                "        \"promotion_list\": null\n" +
                "      }\n" +
                "    ],\n" +
                "    \"new_person_flag\": 1,\n" +
                "    \"guide_img_url\": null,\n" +
                "    \"popup_img_url\": null,\n" +
                "    \"result_type\": 1,\n" +
                "    \"style_type\": 0,\n" +
                "    \"popup_title\": \"已为你搜到\"\n" +
                "  },\n" +
                "  \"business_code\": null\n" +
                "}"
        // Stays null if JsonUtil throws, and callers then treat the user as not new.
        var result:SearchResultListInfo? = null
        try {
            result = JsonUtil.fromJson(defaultStr,SearchResultListInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return result
    }


    /**
     * When showing is allowed, moves the dialog queue forward; otherwise it hides the overlay.
     * hideGuide gets true as its first argument only when DialogManager has no task 4 queued, so a
     * queued task 4 gives hideGuide(false, true).
     */
    fun refreshGuide() {
        if (guideDialog==null) {
            return
        }
        var canShow = canShowGuide()
        if (canShow) {
            showDialog()
        } else {
            var needInterrupt = DialogManager.getInstance().isExitInDialogTask(4)
            guideDialog?.hideGuide(!needInterrupt,true)
        }
    }





    /**
     * If task 4 is the dialog on screen, it only re-shows a hidden overlay; otherwise it moves the
     * DialogManager queue on, by countDown when needCountDown is set and by showDialog when it is
     * not.
     */
    @JvmOverloads
    private fun showDialog(needCountDown:Boolean = false) {
        if (DialogManager.getInstance().isShowing(4)) {
            if (guideDialog?.isGuideShowing() == false) {
                guideDialog?.showGuide()
            }
        } else {
            if (needCountDown) {
                DialogManager.getInstance().countDown()
            } else {
                DialogManager.getInstance().showDialog()
            }
        }
    }

    /**
     * Runs only when no overlay exists. It registers task 4 with a null payload and marks the
     * shared guideShown flag; on an exception it cancels task 4 so that the task does not stay
     * queued.
     */
    private fun createGuideDialog() {
        try {
            if (guideDialog==null) {
                guideDialog = TbNewUserGuideOverlay(MainActivity.getInstance(), searchResult)
                DialogManager.getInstance().addDialogTask(null,4)
                guideShown = true
            }
        } catch (e : Exception) {
            DialogManager.getInstance().cancleDialog(4)
            e.printStackTrace()

        }

    }

    /**
     * When task 4 is on screen, re-shows a hidden overlay, or cancels task 4 and counts down if no
     * overlay exists. When it is not on screen, task 4 is cancelled only for users who are not
     * new, and countDown runs in both cases so the queue moves on.
     */
    private fun dismissGuide() {
        if (DialogManager.getInstance().isShowing(4)) {
            if (guideDialog==null) {
                DialogManager.getInstance().cancleDialog(4)
                DialogManager.getInstance().countDown()
                return
            }
            if (guideDialog?.isGuideShowing() == false) {
                guideDialog?.showGuide()
            }
        } else {
            if (!isNewPerson) {
                DialogManager.getInstance().cancleDialog(4)
            }
            DialogManager.getInstance().countDown()
        }
    }


    /**
     * Returns the adLayout child at the index of the last firstAds entry whose secondAds include
     * targetAdName. For example, matches in entries 1 and 2 give position 2, so child 2 is used if
     * the layout has at least 3 children. A null or empty layout, no match, or an index out of
     * range gives null, and any Throwable is swallowed.
     */
    private fun findTaobaoAdView(adLayout: LinearLayout?,config: AdModule?) : View?{
        try {
            var targetView:View? = null
            if (adLayout==null||adLayout.childCount<=0) {
                return null
            }
            var position = -1
            config?.firstAds?.forEachIndexed { index, firstAd ->
                firstAd?.secondAds?.forEach {
                    if (targetAdName == it?.adName) {
                        position = index
                    }
                }
            }
            if (position!=-1&&position<adLayout.childCount) {
                targetView = adLayout.getChildAt(position)
            }
            return targetView
        } catch (e : Exception) {
            e.printStackTrace()
        } catch (e : Throwable) {
        }
        return null
    }

    /**
     * Wraps the caller's listener and writes the result and new-user state onto the controller
     * before the caller hears about it.
     */
    class SearchResponseListener(private val listener: ResponseListener<SearchResultListInfo?>?, private val controller: TbNewUserGuideController) :
        ResponseListener<SearchResultListInfo?> {

        override fun onSuccess(result: SearchResultListInfo?) {
            controller.searchResult = result
            // In a test environment the network result is replaced by the embedded JSON, so
            // isNewPerson comes from that data.
            if (ConfigManager.isTestEnvironment(AppContextHolder.getContext())) {
                controller.searchResult = controller.parseSearchResult()
            }
            controller.isNewPerson = controller.searchResult?.data?.newPersonFlag == 1
            // For users who are not new, the caller is never told of success and the dialog queue
            // is handled here. New users receive the original network result, not the replacement.
            if (!controller.isNewPerson) {
                controller.dismissGuide()
            } else {
                listener?.onSuccess(result)
            }
        }

        /**
         * The caller is notified first, then dismissGuide releases or advances the dialog queue.
         */
        override fun onFail(errCode: Int, errMsg: String?) {
            listener?.onFail(errCode, errMsg)
            controller.dismissGuide()
        }
    }


    /**
     * While the requesting flag is set and a result is cached, answers the caller synchronously
     * from the cache and sends no request. Only setRequesting clears the flag, and an exception
     * during the request hands control to dismissGuide.
     */
    fun fetchSearchResult(listener: ResponseListener<SearchResultListInfo?>?) {
        try {
            if (isRequesting && searchResult!=null) {
                searchResult?.let {
                    listener?.onSuccess(it)
                }
                return
            }
            isRequesting = true
            var searchResponseListener = SearchResponseListener(listener,this)
            FhApiRequestManager.getSharedInstance().getSearchResultList(searchResponseListener)
        } catch (e : Exception) {
            e.printStackTrace()
            dismissGuide()
        }
    }





    /**
     * Checks in order: guide already shown or guideView set, session flag off, A/B test setup not
     * finished; it requests data only when all three pass.
     */
    fun onAdLayoutReady(adLayout: LinearLayout?, config: AdModule?) {
        if (guideShown||guideView!=null) return
        if(shouldShowGuide().not()){
            return
        }
        if (HomeABTestController.initDone.not()) {
            return
        }
        requestSearchResult()
    }

    /**
     * On success it reads isNewPerson, which SearchResponseListener has already set, then builds
     * the overlay and lets dismissGuide show it or advance the queue. Failures need nothing here
     * because SearchResponseListener already calls dismissGuide.
     */
    private fun requestSearchResult() {
        fetchSearchResult(object : ResponseListener<SearchResultListInfo?> {
            override fun onSuccess(result: SearchResultListInfo?) {
                if (isNewPerson) {
                    createGuideDialog()
                    dismissGuide()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {

            }
        })
    }

    /**
     * Reads the same session flag that canShowGuide sets to true after a scroll.
     */
    fun shouldShowGuide(): Boolean {
        return Session.getInstance().isShowTbNewUserGuide
    }

    fun isRequesting(): Boolean {
        return isRequesting
    }

    fun isGuideShowing(): Boolean {
        return guideDialog?.isGuideShowing() == true
    }

    /**
     * Removes the overlay view and stops event delivery but keeps the field references; reset
     * clears them.
     */
    fun release() {
        guideDialog?.removeGuideView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clearing the shared guideShown flag lets onAdLayoutReady and event 5376 start the flow
     * again.
     */
    fun reset() {
        guideShown = false
        guideView = null
        guideDialog = null
    }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread; code 5376 retries the request only before the guide is shown,
     * when guideView is set and the session flag is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CodedEvent?) {
        if (event==null) return
        when(event.what) {
            5376->{
                if (guideShown) {
                    return
                }
                if (guideView!=null &&shouldShowGuide()) {
                    requestSearchResult()
                }
            }
        }
    }

    fun setRequesting(state: Boolean) {
        isRequesting = state
    }

    /**
     * Has no effect until the overlay exists, so it must follow showGuide or createGuideDialog.
     */
    fun setCallback(callback: TbGuideCallback?) {
        guideDialog?.setCallback(callback)
    }
}
