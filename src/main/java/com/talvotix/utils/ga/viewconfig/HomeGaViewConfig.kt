/*
 * Registers home-page views with QuavolixBiAgent for exposure tracking. When the agent reports an
 * exposure as complete, the same HomeGaModel is passed on to the HomeGaController method of the
 * same name, except exposureTab, whose event name starts with clickTab. Each public method takes a
 * nullable view, activity and model and does nothing unless all three are present. It then logs a
 * line and builds a QuavolixBiConfig whose event name joins a fixed prefix with fields from the
 * model, and attaches a listener. Shared state is limited to the single lazily built instance,
 * HomeGaController.instance values such as yzj_channel_id, and the package and login type read at
 * call time. Goods exposures also build their key through getGoodsExposureKey, getGoodsId and
 * valueOrNull.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel
import com.velmefen.seeyou.ui.activity.user.controller.UserController
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.sdk.common.taskold.ThreadUtil
import com.oblatia.sdk.core.LogUtils
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

/**
 * 首页上传 view property 的接口类
 */
class HomeGaViewConfig private constructor() {

    /**
     * The private constructor leaves this companion as the only way to get an object.
     */
    companion object {
        /**
         * With the default synchronized mode, lazy builds one HomeGaViewConfig on first access,
         * even when several threads reach it at once, and returns that same object afterwards.
         */
        val instance: HomeGaViewConfig by lazy {
            HomeGaViewConfig()
        }
    }

    /**
     * 处理商品列表，商品id，需要加各种唯一标示
     */
    private fun getGoodsExposureKey(homeGaModel: HomeGaModel): String?{
        // Only the quasalia package adds the channel id and login type to the key, so the same
        // goods gets a separate exposure key per channel and login type. Other packages use
        // goods_id as it is, and a null goods_id appears as "null" in the event name.
        if (AppPackages.isQuasalia()){
            var goodsExposureKey: String
            // The parts are joined with no separator. For example, goods id "123", channel id "7"
            // and login type "2" give "12372". A null channel id or login type is inserted as the
            // text "null".
            goodsExposureKey = getGoodsId(homeGaModel) + HomeGaController.instance.yzj_channel_id +
                    UserController.getInstance().getLoginType(AppContextHolder.getContext())
            return goodsExposureKey
        } else {
            // getGoodsId is never reached on this path, so extMap and promotion_id have no effect
            // here.
            return homeGaModel.goods_id
        }
    }

    //商品曝光埋点，商品id需要特殊处理
    private fun getGoodsId(homeGaModel: HomeGaModel): String{
        // getGoodsId never returns null. Any exception inside the try, for example from reading
        // extMap, is printed, and the empty string at the end is returned.
        try {
            // A lookup for a missing key gives null, and Kotlin's toString on a null receiver
            // yields the text "null", which valueOrNull turns back into null. A stored value is
            // read through its own toString.
            var goods_id = valueOrNull(homeGaModel.extMap[GaModel.KEY_GOODS_ID].toString())
            if (goods_id == null) {
                // Worked case: with no goods id entry but promotion_id "P9", the result is "P9".
                // With neither entry, the result is "", so the quasalia key then starts straight
                // with the channel id.
                goods_id = valueOrNull(homeGaModel.extMap["promotion_id"].toString()) ?: ""
            }
            return goods_id
        }catch (e:Exception){
            e.printStackTrace()
        }
        return ""
    }

    // 空白或 "null" 的值视为没有值
    private fun valueOrNull(value: String?): String? {
        // Examples: null, "", "  " and "null" all give null, while "123" stays "123". The
        // comparison with "null" is case-sensitive, so "NULL" is kept as a value.
        return if (value.isNullOrBlank() || value == "null") null else value
    }

    /**
     * 首页领钱弹框
     */
    fun exposureAdDialog(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        // All three arguments must be non-null. Otherwise the call returns silently, with no log
        // line and no registration. Every public method below opens with this same guard.
        if (view != null && activity != null && homeGaModel != null){
            try {
                // The log text repeats the resource id that is also used in the event name.
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_homepage_resuorces_id)
                // The event name is the prefix, an em dash and yzj_homepage_resuorces_id, so each
                // resource id gets its own name. A null id gives a name ending in "null". The
                // other builder settings are the fixed set that most methods here share: clean
                // enabled, 1.0f passed to withPrecent, and keyboard handling on.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureAdDialog" + "—" + homeGaModel?.yzj_homepage_resuorces_id).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            // The boolean result and the entity are ignored. The model captured
                            // from the enclosing call is what gets reported.
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                HomeGaController.instance.exposureAdDialog(homeGaModel)
                            }

                            // Answers false for every event, like each listener in this class, so
                            // no event is singled out here.
                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                // Only failures thrown while the config is built or while onEvent itself runs are
                // caught here. A callback that the agent runs after onEvent has returned falls
                // outside this try.
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页日签
     */
    fun exposureDailyRight(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null){
            try {
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_homepage_resuorces_id)
                // Same shape as exposureAdDialog; only the prefix and the forward target differ. A
                // daily-sign widget and an ad dialog with the same resource id therefore still get
                // distinct names.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureDailyRight"+ "—" + homeGaModel?.yzj_homepage_resuorces_id).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener{
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Forwards the captured model whatever the boolean result says.
                                HomeGaController.instance.exposureDailyRight(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, biEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页推荐商品流
     */
    fun exposureGoods(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null){
            try {
                // The log prints pid, which is not part of the event name built on the next line.
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.pid)
                // Event name: prefix, em dash, goods key, a plain hyphen, then exposureKey. For
                // example, outside quasalia, goods_id "123" and exposureKey "4" give
                // "exposureGoods—123-4". withAbleClean(true) is set a second time on the following
                // line with the same value.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureGoods"+ "—" + getGoodsExposureKey(homeGaModel)+"-"+homeGaModel.exposureKey).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withAbleClean(true).withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Unlike the other methods, reporting is not done inside the
                                // callback. It is queued through ThreadUtil.addTask with the
                                // application context, and the model is read again when the task
                                // runs.
                                ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
                                    override fun onExcute(): Any {
                                        // In the quasalia package the event picks goods or
                                        // promotion reporting, ignoring case. A null event or any
                                        // other value reports nothing, because equals with a null
                                        // argument returns false. Other packages always report
                                        // goods.
                                        if (AppPackages.isQuasalia()) {
                                            if (HomeGaController.EVENT_GOODS.equals(homeGaModel?.event, ignoreCase = true)) {
                                                HomeGaController.instance.exposureGoods(homeGaModel)
                                            } else if (HomeGaController.EVENT_PROMOTION.equals(homeGaModel?.event, ignoreCase = true)) {
                                                HomeGaController.instance.exposurePromotion(homeGaModel)
                                            }
                                        } else {
                                            HomeGaController.instance.exposureGoods(homeGaModel)
                                        }
                                        // onExcute must return a non-null Any, so a fresh Object
                                        // is returned. Nothing reads it, since onFinish is empty.
                                        return Object()
                                    }

                                    override fun onFinish(result: Any?) {}
                                })
                            }

                            // Same false answer as the other listeners.
                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页推荐商品吸底
     */
    fun exposureGoodsBottom(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null){
            try {
                // The log shows only the fixed prefix, not the channel id used in the name.
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + "exposureGoodsBottom" )
                // The channel id comes from HomeGaController.instance, not from the model, and is
                // appended with no separator. For example, channel "7" gives
                // "exposureGoodsBottom7". Every bottom item shown while the channel stays the same
                // registers under that one name.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureGoodsBottom"+ HomeGaController.instance.yzj_channel_id ).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // The model passed in is forwarded, although it played no part in
                                // the event name.
                                HomeGaController.instance.exposureGoodsBottom(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页新订单模块
     */
    fun exposureHomeOrderModule(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null){
            try {
                // The log uses index, while the event name on the next line uses exposureKey.
                LogUtils.m(HomeGaController.TAG, "exposureHomeOrderModule" + "—" + homeGaModel?.index)
                // A null exposureKey ends the name with "null", so all such modules would share
                // one name.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureHomeOrderModule" + "—" +homeGaModel?.exposureKey ).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            // The parameters are named s here, but the signature is the same as in
                            // the other listeners.
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                HomeGaController.instance.exposureHomeOrderModule(homeGaModel)
                            }

                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页新视频banner xr
     */
    fun exposureHomeVideoXr(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                // The log shows resources_id only; the event name adds exposureKey.
                LogUtils.m(HomeGaController.TAG, "exposureHomeVideoXr" + "—" + homeGaModel?.resources_id)
                // resources_id and exposureKey are joined with an underscore. For example, "R1"
                // and "3" give "exposureHomeVideoXr—R1_3".
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureHomeVideoXr" + "—" + homeGaModel?.resources_id + "_" + homeGaModel?.exposureKey).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Forwarded on completion regardless of the boolean result.
                                HomeGaController.instance.exposureHomeVideoXr(homeGaModel)
                            }

                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 贴片广告页
     */
    fun exposureInterQuickReturnPage(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                // As in the order module, the log shows index while the name uses exposureKey.
                LogUtils.m(HomeGaController.TAG, "exposureInterQuickReturnPage" + "—" + homeGaModel?.index)
                // Only exposureKey follows the prefix, so two pages with equal keys share one
                // name.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureInterQuickReturnPage" + "—" + homeGaModel?.exposureKey).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                HomeGaController.instance.exposureInterQuickReturnPage(homeGaModel)
                            }

                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 金刚区曝光
     */
    fun exposureJingangqv(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                // The log shows channel id and index, but the event name on the next line uses
                // source instead.
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_channel_id + "-" + homeGaModel?.index)
                // For example, source "banner" gives "exposureJingangqv—banner"; a null source
                // gives "exposureJingangqv—null".
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureJingangqv" + "—" + homeGaModel?.source)
                        .withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // The model forwarded here still carries the channel id and index
                                // seen in the log.
                                HomeGaController.instance.exposureJingangqv(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 新人下单模块
     */
    fun exposureNewUser(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null){
            try {
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_homepage_resuorces_id)
                // Keyed by yzj_homepage_resuorces_id, like exposureAdDialog and exposureOperation.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureNewUser" + "—" + homeGaModel?.yzj_homepage_resuorces_id).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                HomeGaController.instance.exposureNewUser(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 新人下单模块列表商品item
     */
    @JvmOverloads
    fun exposureNewUserLPageistItem(view: View?, activity: Activity?, homeGaModel: HomeGaModel?, exposureEventName: String? = "exposureNewUserLPageistItem") {
        // Because of @JvmOverloads, Java callers also get a three-argument form that uses the
        // default event name.
        if (view != null && activity != null && homeGaModel != null){
            try {
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.goods_id)
                // A custom exposureEventName replaces only the prefix, and an explicit null yields
                // a name starting with "null". For example, "listA" and goods_id "55" give
                // "listA—55".
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname(exposureEventName + "—" + homeGaModel?.goods_id).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Whatever name was passed, completion always forwards to
                                // HomeGaController.exposureNewUserLPageistItem.
                                HomeGaController.instance.exposureNewUserLPageistItem(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 运营活动曝光
     */
    fun exposureOperation(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null){
            try {
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_homepage_resuorces_id)
                // Here the name has no exposureKey, unlike the four-argument overload at the end
                // of the class.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureOperation" + "—" + homeGaModel?.yzj_homepage_resuorces_id).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Shares its forward target with the four-argument overload.
                                HomeGaController.instance.exposureOperation(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页实时返利入口
     */
    fun exposureRealTimeRebateEntry(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                // After the guard, the compiler treats homeGaModel as non-null, so fields are read
                // with plain dots. The ?. calls in the other methods behave the same way.
                LogUtils.m(HomeGaController.TAG, "exposureRealTimeRebateEntry" + "—" + homeGaModel.index)
                // A null exposureKey ends the name with "null".
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureRealTimeRebateEntry" + "—" + homeGaModel.exposureKey).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Forwarded without checking the boolean result.
                                HomeGaController.instance.exposureRealTimeRebateEntry(homeGaModel)
                            }

                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 实时返利领取弹窗
     */
    fun exposureRealTimeRebatePopup(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                // The log shows index; the event name uses exposureKey.
                LogUtils.m(HomeGaController.TAG, "exposureRealTimeRebatePopup" + "—" + homeGaModel.index)
                // Built like the rebate entry, with only the prefix different, so an entry and a
                // popup sharing an exposureKey keep separate names.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureRealTimeRebatePopup" + "—" + homeGaModel.exposureKey).withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Forwards to the popup handler, not the entry handler.
                                HomeGaController.instance.exposureRealTimeRebatePopup(homeGaModel)
                            }

                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 搜索曝光
     */
    fun exposureSearch(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                // The channel id and index appear only in this log line.
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_channel_id + "-" + homeGaModel?.index)
                // The fixed event name carries no id, so every search view registers under
                // exposureSearch.
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureSearch")
                        .withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // The model forwarded on completion is the one from the most
                                // recent call that built this listener.
                                HomeGaController.instance.exposureSearch(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页icon排位服务
     */
    fun exposureTab(view: View?,activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view != null && activity != null && homeGaModel != null) {
            try {
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_channel_id + "-" + homeGaModel?.index)
                // The name begins with clickTab, although completion forwards to exposureTab. For
                // example, channel "7" and index 2 give "clickTab—7-2".
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("clickTab" + "—" + homeGaModel?.yzj_channel_id + "-" + homeGaModel?.index)
                        .withAbleClean(true).withPrecent(1.0f).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Forwarded regardless of the boolean result.
                                HomeGaController.instance.exposureTab(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 运营活动曝光，可指定可见比例
     */
    fun exposureOperation(view: View?,activity: Activity?, visiblePercent: Float = 1.0f,homeGaModel: HomeGaModel?) {
        // This overload has no @JvmOverloads, so Java callers pass all four arguments. In Kotlin,
        // homeGaModel follows visiblePercent and has no default, so a three-argument positional
        // call resolves to the earlier exposureOperation.
        if (view != null && activity != null && homeGaModel != null){
            try {
                LogUtils.m(HomeGaController.TAG, "biExposure: eventName-" + homeGaModel?.yzj_homepage_resuorces_id)
                // visiblePercent goes to withPrecent in place of the fixed 1.0f, and the name adds
                // a hyphen and exposureKey. The same resource therefore gets a different name than
                // through the three-argument overload, for example "exposureOperation—R1-5"
                // against "exposureOperation—R1".
                QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("exposureOperation" + "—" + homeGaModel?.yzj_homepage_resuorces_id+"-"+homeGaModel?.exposureKey).withAbleClean(true).withPrecent(visiblePercent).withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onExposureCompelete(biExposureStatisticsResult: Boolean, eventName: String, quavolixBiEntity: QuavolixBiEntity) {
                                // Both overloads forward to the same
                                // HomeGaController.exposureOperation.
                                HomeGaController.instance.exposureOperation(homeGaModel)
                            }

                            override fun onInterpectExposure(eventName: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }
                        }).build())
            }catch(e:Exception){
                // Failures while registering are printed and swallowed, as in every method here.
                e.printStackTrace()
            }
        }
    }

}
