/*
 * An entry card for avatar pendants: a head view, a button to look at the user's own pendant, and
 * one to get a pendant. bindData stores the user and pendantId, binds the head view, and registers
 * unique exposure tracking for both buttons. Exposures and clicks report stats with the user id,
 * or "0" without a user, and pendantId. A button click requires login and otherwise opens the
 * login flow. Once logged in, the click packs a configured pendant URL and the id into JSON,
 * encodes it with ByteCodec, and opens it as a web route through QuavolixDilutions.
 */
package com.velmefen.seeyou.community.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.ui.activity.community.model.TopicUserModel;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.period.base.R;
import com.oblatia.period.base.widget.HasWidgetHeadView;
import com.oblatia.protocol.PeriodBase2SeeyouProtocol;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils;

import app.weight.ActivityUtil;
import app.weight.PendantConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户挂件的入口View
 */
public class CommunityGetWidgetEnterView extends LinearLayout implements View.OnClickListener {

    private ConstraintLayout container;
    private TextView introView, lookWidgetView, getWidgetView;
    private HasWidgetHeadView headView;
    /**
     * Set by bindData and read by the tracking and click code, which all fall back to fid "0" when
     * it is null.
     */
    private TopicUserModel userModel; //用户信息

    // 获取挂件曝光埋点
    private void trackGetWidgetExposure(View view) {
        // fid is captured when the exposure is registered, so a later bindData does not change the
        // value this listener reports.
        final String fid = this.userModel != null ? this.userModel.id : "0";
        String eventName = buildEventName(view);
        Activity activiy = ActivityUtil.getActivity(getContext());
        QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activiy).withPrecent(0.1f).withType(QuavolixBiType.TYPE_EXPOSURE_UNIQUE)
                .withEventname(eventName).withListener(new OnBiExposureListener() {
                    @Override
                    public boolean onInterpectExposure(String s, QuavolixBiEntity quavolixBiEntity) {
                        return false;
                    }

                    @Override
                    public void onExposureCompelete(boolean b, String s, QuavolixBiEntity quavolixBiEntity) {
                        // Passes 1 as the first argument; the click path for the same button
                        // passes 2.
                        StatsEvents.trackWorksFetch(1, fid, pendantId);
                    }
                }).build());
    }

    // 查看我的挂件曝光埋点
    private void trackLookWidgetExposure(View view) {
        final String fid = this.userModel != null ? this.userModel.id : "0";
        String eventName = buildEventName(view);
        Activity activiy = ActivityUtil.getActivity(getContext());
        QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activiy).withPrecent(0.1f).withType(QuavolixBiType.TYPE_EXPOSURE_UNIQUE)
                .withEventname(eventName).withListener(new OnBiExposureListener() {
                    @Override
                    public boolean onInterpectExposure(String s, QuavolixBiEntity quavolixBiEntity) {
                        return false;
                    }

                    @Override
                    public void onExposureCompelete(boolean b, String s, QuavolixBiEntity quavolixBiEntity) {
                        // Like the get-widget exposure, this reports 1 here, while a click on this
                        // button reports 2.
                        StatsEvents.trackWorksCheck(1, fid, pendantId);
                    }
                }).build());
    }

    // 构建事件名称
    private String buildEventName(View v) {
        // Fields are joined with no separators. For example, view id 5, user id "42" and pendant 7
        // give "viewId = 5fid=42pendantId=7".
        String fid = this.userModel != null ? this.userModel.id : "0";
        String viewId = v.getId() + "";
        String eventName = "viewId = " + viewId + "fid=" + fid + "pendantId=" + pendantId;
        return eventName;
    }

    private void initView(Context context) {
        LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.community_layout_get_widget_enter_view, this);
        container = (ConstraintLayout) findViewById(R.id.contain);
        introView = (TextView) findViewById(R.id.tv_intro);
        lookWidgetView = (TextView) findViewById(R.id.tv_look_my_widget);
        getWidgetView = (TextView) findViewById(R.id.tv_get_widget);
        headView = (HasWidgetHeadView) findViewById(R.id.headView);

        // The container shares this listener, but its id matches neither branch in onClick, so a
        // container click runs only the AnnaReceiver enter and exit calls.
        container.setOnClickListener(this);
        lookWidgetView.setOnClickListener(this);
        getWidgetView.setOnClickListener(this);
    }

    public CommunityGetWidgetEnterView(Context context) {
        super(context);
        initView(context);
    }

    // 挂件ID
    private long pendantId;

    public void bindData(TopicUserModel userModel) {
        // 缓存用户数据
        this.userModel = userModel;
        if (this.userModel != null && this.userModel.avatar_pendant != null) {
            pendantId = this.userModel.avatar_pendant.id;
        }
        // headView receives the model even when it is null.
        headView.bindData(userModel);
        // 查看我的挂件  曝光
        trackLookWidgetExposure(lookWidgetView);
        // 获取挂件      曝光
        trackGetWidgetExposure(getWidgetView);
    }

    @Override
    public void onClick(View v) {
        // If the enter hook returns true, the click is handed to onIntercept and nothing else
        // runs. Every other return path calls onMethodExit before leaving.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.CommunityGetWidgetEnterView", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.CommunityGetWidgetEnterView", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        if (v.getId() == R.id.tv_look_my_widget) {
            if (!ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).isLogin(getContext())) {
                ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).jumpLogin(getContext());
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.CommunityGetWidgetEnterView", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            // If no URL for the user's own pendant is configured, nothing opens and no click stat
            // is sent.
            String mPendantUrl = PendantConfig.getMyPendantUrl();
            if (StringUtils.isNotEmpty(mPendantUrl)) {
                final String fid = this.userModel != null ? this.userModel.id : "0";
                StatsEvents.trackWorksCheck(2, fid, pendantId);
                try {
                    JSONObject data = new JSONObject();
                    data.put("url", mPendantUrl);
                    data.put("pendant_id", pendantId);
                    // Unlike the get-widget branch, this payload adds tab "mine" and leaves the
                    // URL unchanged.
                    data.put("tab","mine");
                    // The JSON text is encoded with ByteCodec and placed in the params query of
                    // the web route.
                    String params = new String(ByteCodec.encode(data.toString().getBytes()));
                    String url = "oblatia:///web/pure?params=" + params;
                    QuavolixDilutions.getInstance().openPath(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.tv_get_widget) {
            if (!ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).isLogin(getContext())) {
                ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).jumpLogin(getContext());
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.CommunityGetWidgetEnterView", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            String mPendantUrl = PendantConfig.getPendantUrl();
            if (StringUtils.isNotEmpty(mPendantUrl)) {
                final String fid = this.userModel != null ? this.userModel.id : "0";
                StatsEvents.trackWorksFetch(2, fid, pendantId);
                try {
                    String url = mPendantUrl;
                    // The id is appended with "&" when the URL already has a query, otherwise with
                    // "?". For example, "/p" becomes "/p?pendant_id=7" and "/p?a=1" becomes
                    // "/p?a=1&pendant_id=7".
                    if (url.contains("?")) {
                        url += "&pendant_id=" + pendantId;
                    } else {
                        url += "?pendant_id=" + pendantId;
                    }
                    JSONObject data = new JSONObject();
                    data.put("url", url);
                    data.put("pendant_id", pendantId);
                    String params = new String(ByteCodec.encode(data.toString().getBytes()));
                    String urlDeeplink = "oblatia:///web/pure?params=" + params;
                    QuavolixDilutions.getInstance().openPath(urlDeeplink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.CommunityGetWidgetEnterView", this, "onClick",
                new Object[]{v}, "V");
    }


    public CommunityGetWidgetEnterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityGetWidgetEnterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CommunityGetWidgetEnterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

}
