/*
 * Supplies EventBus with a prebuilt table of subscriber methods, so it can skip scanning classes
 * by reflection when an object registers. A static initializer fills one map keyed by class, with
 * one entry per subscriber class. Each entry gives the handler method names, their event parameter
 * types and the thread they run on. EventBus calls getSubscriberInfo for each class it inspects: a
 * listed class gets its entry back and an unlisted one gets null. The map is written only while
 * the class initializes and is only read afterwards, so lookups need no locking.
 */
package com.quasalia;

import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.base.QuasaliaActivity;
import com.quasalia.event.CodedEvent;
import com.quasalia.lehuaka.order.delay.DelayOptions;
import com.quasalia.newsq.jd.oauth.FhJdOauthEvent;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.PrivacyActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.TestSettingActivity;
import com.quasalia.ui.assistant.FanHelperActivity;
import com.quasalia.ui.assistant.StoreActivity;
import com.quasalia.ui.assistant.StoreFhFragment;
import com.quasalia.ui.cxdetail.activity.PromotionDetailActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailCommentActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailV2Activity;
import com.quasalia.ui.cxdetail.comment.CommentViewWrapper;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailCommentFragment;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailFragment;
import com.quasalia.ui.cxdetail.fragment.PromotionDetailV2Fragment;
import com.quasalia.ui.home.account.AdHolder;
import com.quasalia.ui.jd.activity.NativeJingDongFHActivity;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.ui.main.controller.CarTabGuideController;
import com.quasalia.ui.main.controller.SpecialDialogController;
import com.quasalia.ui.main.controller.TbNewUserGuideController;
import com.quasalia.ui.main.fragment.HomeWebViewFragment;
import com.quasalia.ui.my.controller.ZmJsfGuideViewHelper;
import com.quasalia.ui.my.fragment.MyFragment;
import com.quasalia.ui.newuser.activity.NewUserExclusiveActivity;
import com.quasalia.ui.order.activity.NativeOrderListActivity;
import com.quasalia.ui.order.fragment.NativeOrderDetailFragment;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.fragment.NativeSearchResultFragment;
import com.quasalia.ui.taobaofh.activity.NativeTaoBaoActivity;
import com.quasalia.ui.taobaofh.activity.NativeTaoBaoFHActivity;
import com.quasalia.ui.taobaofh.fragment.NativeTaoBaoFragment;
import com.quasalia.ui.task.NativeTaskActivity;
import com.quasalia.ui.task.NativeTaskFragment;
import com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment;
import com.talvotix.event.FhH5Event;
import com.talvotix.event.FhRefreshSearchTransitSearchEvent;
import com.talvotix.event.FhSpecialDialogEvent;
import com.talvotix.event.FhWebLoadingEvent;
import com.talvotix.event.FhZmJsfEvent;
import com.talvotix.manager.diaog.DialogStartUpEndEvent;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.syrora.fhbanner.home_count_down.state.CountDownConstants;
import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.abtest2.ABTestInfo;
import com.oblatia.framework.ui.event.IntHolder;
import com.dalvatia.BaseBrowerActivity;
import com.dalvatia.BrowerActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.MallDetailActivity;
import com.dalvatia.SearchTaobaoResultActivity;
import com.dalvatia.TabNinePointNineActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index: maps each subscriber class to its event handler methods. */
public class QuasaliaSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a lookup matches only the concrete class, never a
     * subclass or an interface. An entry for a base class is reached only when EventBus itself
     * walks up the hierarchy to that class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every put happens inside this static block. JVM class
        // initialization makes the filled map visible to any thread that later calls
        // getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        //------------------------------------register start---------------------------
        registerSubscriber(new SimpleSubscriberInfo(NativeTaoBaoFHActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // Every entry passes true as the superclass flag, so EventBus keeps climbing the class
        // hierarchy past this class and merges in handlers declared by ancestors. Two methods with
        // the same name are separate overloads told apart by event type: a posted
        // FhWebLoadingEvent reaches only the second one here.
        registerSubscriber(new SimpleSubscriberInfo(BrowerActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhWebLoadingEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NativeTaskActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // Map.class as the event type means any posted Map implementation, such as a HashMap,
        // reaches these handlers. EventBus by default matches a posted event against its
        // supertypes and interfaces too.
        registerSubscriber(new SimpleSubscriberInfo(AbsAppCompatActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(SplashActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(PromotionDetailCommentActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // An entry need not include Map. This fragment lists only FhLoginStatusEvent and
        // FhJdOauthEvent, so a posted Map reaches it only if an ancestor that EventBus visits
        // declares a Map handler.
        registerSubscriber(new SimpleSubscriberInfo(NativeSearchResultFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhLoginStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhJdOauthEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(MallDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NewUserExclusiveActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(QuasaliaActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // SpecialDialogController, CarTabGuideController and ZmJsfGuideViewHelper all listen for
        // FhSpecialDialogEvent. One post of that type is delivered on the main thread to every
        // registered instance of the three.
        registerSubscriber(new SimpleSubscriberInfo(SpecialDialogController.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhSpecialDialogEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhLoginStatusEvent.class, ThreadMode.MAIN)}));
        // AbsFragmentActivity, AbsAppCompatActivity and QuasaliaActivity have entries just like
        // the concrete screens. When EventBus climbs to any of them from a subclass, it finds
        // their Map handlers here instead of reflecting over them.
        registerSubscriber(new SimpleSubscriberInfo(AbsFragmentActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // Subscribing to FhBaseEvent means this activity receives any posted event whose type is
        // FhBaseEvent or a subtype of it, not only instances of exactly that class.
        registerSubscriber(new SimpleSubscriberInfo(SearchTaobaoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhBaseEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(CommonProductActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(TabNinePointNineActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(HomeWebViewFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NativeTaskFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(PromotionDetailCommentFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NativeTaoBaoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(PromotionDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(PrivacyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(CarTabGuideController.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhSpecialDialogEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(StoreFhFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // NativeOrderDetailFragment, AccWithdrawalFragment, HomeCategoryActivity and
        // NativeOrderListActivity all handle FhZmJsfEvent. A single post of it is delivered to
        // whichever of them are registered at that moment.
        registerSubscriber(new SimpleSubscriberInfo(NativeOrderDetailFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhZmJsfEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NativeSearchResultCategoryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhRefreshSearchTransitSearchEvent.class, ThreadMode.MAIN)}));
        // MainActivity has the widest set of handlers, six in all. The String entry means every
        // posted String reaches it. onAppBackgroundEvent takes ABTestBase, while a separate
        // onEventMainThread overload takes ABTestInfo. Each name and parameter type must match a
        // method the activity really declares, or EventBus throws when the activity registers.
        registerSubscriber(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", AdHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhBaseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAppBackgroundEvent", ABTestBase.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", ABTestInfo.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NativeTaoBaoFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(PromotionDetailFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(AccWithdrawalFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhZmJsfEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(PromotionDetailV2Activity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(TbNewUserGuideController.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", CodedEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(NativeJingDongFHActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // HomeCategoryActivity mixes onEventMainThread overloads with three handlers that have
        // their own names. Renaming any of those methods means changing its name string here too,
        // because EventBus looks each method up by exact name and parameter type.
        registerSubscriber(new SimpleSubscriberInfo(HomeCategoryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhBaseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", CountDownConstants.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhLoginStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhZmJsfEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNetChangeEvent", IntHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDialogStartUpEndEvent", DialogStartUpEndEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(TestSettingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(StoreActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // onPDV2CommentUpdateEvent is looked up by that exact name with a CommentViewWrapper
        // parameter. Only the name, type and thread mode are given, so this SubscriberMethodInfo
        // uses the default priority and non-sticky delivery, as every other entry here does.
        registerSubscriber(new SimpleSubscriberInfo(PromotionDetailV2Fragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onPDV2CommentUpdateEvent", CommentViewWrapper.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(SearchTaobaoResultActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(BaseBrowerActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhH5Event.class, ThreadMode.MAIN)}));
        // DelayOptions is treated as an event type. Posting a DelayOptions instance anywhere
        // reaches this activity, alongside its Map and FhZmJsfEvent handlers.
        registerSubscriber(new SimpleSubscriberInfo(NativeOrderListActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", FhZmJsfEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", DelayOptions.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(MyFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(ZmJsfGuideViewHelper.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", FhSpecialDialogEvent.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(FanHelperActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        // Classes whose simple names collide, such as the two LoginActivity types, are written
        // fully qualified rather than imported. They remain separate map keys because Class
        // identity is compared, not the simple name.
        registerSubscriber(new SimpleSubscriberInfo(com.quasalia.ui.ChaoGaoFanActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(com.quasalia.ui.LoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(com.quasalia.ui.MyNewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(com.quasalia.ui.account.LoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        registerSubscriber(new SimpleSubscriberInfo(com.quasalia.ui.account.activity.AccountLoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Map.class, ThreadMode.MAIN)}));
        //------------------------------------register end-----------------------------
    }

    /**
     * Stores each entry under the class that the info object itself reports. Registering the same
     * class twice silently replaces the earlier entry, because HashMap.put overwrites.
     */
    private static void registerSubscriber(SubscriberInfo info){
        // getSubscriberClass returns the class given as the first SimpleSubscriberInfo argument,
        // so the key always matches that entry's subscriber.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus for the registering class and, while superclass checking continues, for
     * each ancestor. EventBus asks each added index in turn and uses the first non-null answer.
     * Null for an unlisted class makes EventBus fall back to scanning that one class by
     * reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
