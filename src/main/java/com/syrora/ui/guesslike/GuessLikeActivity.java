/*
 * Shows a dialog-styled screen with the passed text and two buttons: ignore just closes it, and
 * search records the keyword and opens a search-result route. setContentView plays the enter
 * transition, inflates the layout and binds the views, and initializeViews then fills the text and
 * attaches listeners. onDestroy is routed through AspectJFix with an OnDestroyClosure. When that
 * closure runs it calls unbindOnDestroy, which does the framework teardown and then releases the
 * bindings.
 */
package com.syrora.ui.guesslike;

import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.utils.StringUtils;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.search.SearchHistory;
import com.syrora.utils.StatisticsEvents;
import com.jakewharton.rxbinding.view.RxView;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 智能竞猜弹窗Activity
 */
public class GuessLikeActivity extends AbsAppCompatActivity {

    /**
     * Shared by all instances and built once in the static block, before any onDestroy can run.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R2.id.llDialogLayout)
    LinearLayout llDialogLayout;
    @BindView(R2.id.tvContent)
    TextView tvContent;
    @BindView(R2.id.tvIgnore)
    TextView tvIgnore;
    @BindView(R2.id.tvSearch)
    TextView tvSearch;

    /**
     * Filled from the "searchContent" extra, the same key GuessLikeManager puts in the route
     * params.
     */
    @ActivityProtocolExtra(value = "searchContent")
    String searchContent;

    private Unbinder unbinder;

    @Override
    protected void initializeData() {
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        initView();
        initListener();
    }

    private void initListener() {
        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // cannot finish twice or open two searches.
        RxView.clicks(tvIgnore).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onIgnoreClicked);
        RxView.clicks(tvSearch).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onSearchClicked);
    }

    private void initView() {
        tvContent.setText(searchContent);
        //统计曝光
        StatisticsEvents.exposeHomeGuessBanner();
    }

    @Override
    protected void setContentView() {
        playEnterAnimation();
        setContentView(R.layout.fh_main_fragment_guess_like);
        unbinder = ButterKnife.bind(this);
    }

    private void playEnterAnimation() {
        overridePendingTransition(R.anim.dialog_in, 0);
    }

    private void playExitAnimation() {
        if (llDialogLayout != null) {
            llDialogLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fh_main_guess_like_dialog_exit));
        }
        overridePendingTransition(0, R.anim.fh_main_guess_like_bg_exit);
    }

    private void onIgnoreClicked(Void v) {
        StatisticsEvents.clickHomeGuessBanner(false);
        finish();
        // overridePendingTransition inside playExitAnimation applies to the finish just requested,
        // so it has to follow finish().
        playExitAnimation();
    }

    private void onSearchClicked(Void v) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", searchContent);
        // tabIndex is 1 when isJdDomain finds a listed domain in the text and 0 otherwise; the map
        // is turned into JSON, then Base64, inside the route's params query.
        paramsMap.put("tabIndex", GuessLikeFilterRules.getInstance().isJdDomain(searchContent) ? 1 : 0);
        paramsMap.put("hint", "");
        SearchHistory.getInstance().addKeyword(searchContent);
        QuavolixDilutions.getInstance().openPath("xiyou:///search/result?params=" + StringUtils.getBase64(JSON.toJSONString(paramsMap)));
        StatisticsEvents.clickHomeGuessBanner(true);
        finish();
        playExitAnimation();
    }

    @Override
    protected void onDestroy() {
        try {
            // The join point pairs the static onDestroy description with this instance; the
            // closure state holds the activity at index 0 and the join point at index 1, which
            // OnDestroyClosure.run reads back in that order.
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            AspectJFix.getInstance().fixActivityDestroy(new OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    void unbindOnDestroy(JoinPoint joinPoint) {
        // super.onDestroy runs first, so the view fields are nulled only after framework teardown.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // 不经包装地重新抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass without a
        // throws clause, and the return type lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

    private static void initStaticParts() {
        Factory factory;
        factory = new Factory("GuessLikeActivity.java", GuessLikeActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.syrora.ui.guesslike.GuessLikeActivity", "", "", "", "void"), 110);
    }

    static {
        initStaticParts();
    }
}
