/*
 * A bottom bar under an image preview that shows an index counter, a reply count and a praise
 * count for one community post. bindData hides the whole bar unless the config has a positive id
 * and isShowCommentAndPraise. A praise click goes through PeriodBase2SeeyouProtocol, and a comment
 * click opens the topic URL positioned at its comments; each logs a GA event. While attached, the
 * view listens on the default EventBus, and AttitudeEvent for the same post updates its praise
 * state.
 */
package com.velmefen.seeyou.community.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.ui.activity.community.event.AttitudeEvent;
import com.velmefen.seeyou.ui.activity.community.util.CountFormatter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.pregnancy.configs.CommunityConfig;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.period.base.R;
import com.oblatia.protocol.PeriodBase2SeeyouProtocol;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预览图的底部评论View
 */
public class CommunityPreImageBottomComment extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView countView;
    private TextView commentView;
    private TextView praiseView;
    /**
     * The post being shown; onPraiseTopicEvent updates hasPraise and praiseNum in place.
     */
    private CommunityConfig config;

    public CommunityPreImageBottomComment(Context context) {
        super(context);
        initView(context);
    }

    private void setCommentCount(int commentNum) {
        commentView.setText(CountFormatter.formatCount(commentNum, "回复"));
    }

    /**
     * A hasPraise of 1 picks the "on" icon; any other value picks "off". The icon is set at the
     * start edge with its intrinsic bounds.
     */
    private void updatePraiseView(int hasPraise, int praiseNum) {
        praiseView.setText(CountFormatter.formatCount(praiseNum, "赞"));
        int icon_white;
        if (hasPraise == 1) {
            icon_white = R.drawable.quavolix_icon_datu_dianzan_on;
        } else {
            icon_white = R.drawable.quavolix_icon_datu_dianzan_off;
        }
        praiseView.setCompoundDrawablesWithIntrinsicBounds(icon_white, 0, 0, 0);
    }

    /**
     * Returns without logging when there is no config or its url is empty. The locate_to_comment
     * flag asks the opened page to jump to its comments.
     */
    private void onCommentClick() {
        if (config == null) {
            return;
        }
        String topicUrl = config.url;
        if (StringUtils.isEmpty(topicUrl)) {
            return;
        }
        trackEvent("ttq_syl_dtpl", config.id);
        HashMap<String, Object> params = new HashMap<>();
        params.put("locate_to_comment", true);
        QuavolixDilutions.getInstance().openWithParams(topicUrl, params);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.community_layout_pre_image_bottom_view, this);
        countView = (TextView) findViewById(R.id.tv_count);
        commentView = (TextView) findViewById(R.id.tv_comment);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        commentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
    }

    /**
     * index is zero-based: index 0 of 3 shows "1/3". The integer addition runs before the string
     * join, so it is not "01/3". A total of 0 or 1 hides the counter.
     */
    public void bindCount(int index, int zongshu) {
        if (zongshu <= 1) {
            countView.setVisibility(GONE);
        } else {
            countView.setText(index + 1 + "/" + zongshu);
            countView.setVisibility(VISIBLE);
        }
    }

    /**
     * The argument order here is (total, index), the reverse of bindCount's (index, total).
     */
    public void bindData(CommunityConfig communityConfig, int zongshu, int index) {
        this.config = communityConfig;
        if (config == null || config.id <= 0 || !config.isShowCommentAndPraise) {
            setVisibility(GONE);
        } else {
            bindCount(index, zongshu);
            updatePraiseView(config.hasPraise, config.praiseNum);
            setCommentCount(config.commentNum);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.CommunityPreImageBottomComment", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.CommunityPreImageBottomComment", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        // The GA event is logged only when the callback result is Boolean true.
        if (v.getId() == R.id.tv_praise) {
            //赞话题
            ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).praiseTopic(context, config, new CommomCallBack() {
                @Override
                public void onResult(Object object) {
                    if (object instanceof Boolean && (Boolean) object) {
                        trackEvent("ttq_syl_dtdz", config.id);
                    }
                }
            });
        } else if (v.getId() == R.id.tv_comment) {
            //回复,点击进入帖详情,然后进入回复帖
            onCommentClick();
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.CommunityPreImageBottomComment", this,
                "onClick", new Object[]{v}, "V");
    }

    /**
     * action and info_type are fixed for both events; only the event name and post id vary.
     */
    private void trackEvent(String event, int communityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", 2);
        map.put("info_type", 12);
        map.put("event", event);
        map.put("info_id", communityId);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventBus();
    }

    private void registerEventBus() {
        // The isRegistered check keeps a repeated attach from registering twice;
        // unregisterEventBus checks the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEventBus();
    }

    //赞话题通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseTopicEvent(AttitudeEvent event) {
        // A local event means praised (1) and any other means not praised (0).
        int hasPraise;
        if (event.isLocal()) {
            hasPraise = 1;
        } else {
            hasPraise = 0;
        }
        if (event.isSuccess()) {// 只有点赞成功时才处理
            // event.count is compared with the post id. The update only runs when the praise state
            // actually changes, so a repeated event is not counted twice. For example, hasPraise 0
            // and praiseNum 5, then a local success for this id, gives 1 and 6, and the same event
            // again is ignored.
            if (config != null && config.id > 0 && event.count == config.id && hasPraise != config.hasPraise) {
                config.hasPraise = hasPraise;
                if (event.isLocal()) {
                    config.praiseNum++;
                } else {
                    config.praiseNum--;
                }
                updatePraiseView(config.hasPraise, config.praiseNum);
            }
        }
    }

    public CommunityPreImageBottomComment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityPreImageBottomComment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CommunityPreImageBottomComment(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

}
