/*
 * Builds the send panel's normal bottom bar: a fake comment box plus optional praise, hug,
 * collect, comment, emoji and shopping-cart buttons, each created only when its configured sort
 * value is non-zero. init stores the button config and callback before base initialisation, and
 * onInit then builds the buttons and binds their listeners. reset places the built buttons into
 * the layout in ascending sort order. setTopicModel and the other setters push topic state into
 * whichever buttons exist. Button clicks are checked against the stored topic model and passed on
 * to CallBack, which decides the real action.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmefen.seeyou.community.ui.clickguard.OperationSwitches;
import com.velmefen.seeyou.community.ui.model.BottomPanelButtonModel;
import com.velmefen.seeyou.community.ui.util.CommunityEnvUtils;
import com.velmefen.seeyou.community.ui.util.ViolationRuleDialogs;
import com.velmefen.seeyou.community.ui.views.BottomEmojiView;
import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView;
import com.velmefen.seeyou.community.ui.views.attitude.utils.PraiseAttitudeViewHelper;
import com.velmefen.seeyou.community.ui.views.attitude.utils.DetailPraiseAttitudeViewHelper;
import com.velmefen.seeyou.community.ui.views.util.FastClickUtil;
import com.velmefen.seeyou.ui.activity.community.model.TopicModel;
import com.velmefen.seeyou.ui.activity.community.views.DetailBottomCollectView;
import com.velmefen.seeyou.ui.activity.community.views.DetailBottomCommentView;
import com.velmefen.seeyou.ui.activity.community.views.DetailBottomHugView;
import com.velmefen.seeyou.ui.activity.community.views.DetailBottomShoppingCarView;
import com.velmefen.seeyou.ui.activity.community.views.IDetailBottomItemView;
import com.velmefen.seeyou.ui.activity.community.views.OnIconClickListener;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.R;
import com.oblatia.period.base.widget.inputbar.CollectButton;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通底部栏
 */
public class NormalBottomBar extends SendPanelModule {
    /**
     * Window in milliseconds for treating a praise tap and a collect tap as one double tap; the
     * two timestamps below hold each button's latest tap time.
     */
    private long doubleClickInterval = 250;
    private long lastPraiseTime = 0L;
    private long lastCollectTime = 0L;

    // 假评论框
    private TextView fakeWriteComment;
    // 赞
    private PraiseAttitudeView praiseView;
    // 赞的ViewHelper
    private DetailPraiseAttitudeViewHelper praiseHelper;
    // 收藏
    private DetailBottomCollectView collectView;
    // 评论
    private DetailBottomCommentView commentView;
    // 赞一下
    private DetailBottomHugView hugView;
    // 加入购物车
    private DetailBottomShoppingCarView shoppingCarView;

    // 表情按钮
    private BottomEmojiView emojiView;

    /**
     * Every setter it calls returns early when its button was not built, so a config with some
     * sort values at 0 is fine here.
     */
    public void setTopicModel(TopicModel topicModel) {
        this.topicModel = topicModel;
        if (topicModel != null) {
            updateCloseCommentUI();
            setCollectState(topicModel.is_favorite);
            setPraiseState(topicModel, false);
            setHugUI(topicModel.hugged, topicModel.hug_num, false);
            try {
                if (commentView != null) {// 评论数
                    // Long.parseLong throws on a null or non-numeric total_review; because both
                    // bindings share one try, a failed parse also skips the collect count.
                    commentView.bindCount(Long.parseLong(topicModel.total_review));
                }
                // 收藏数
                if (collectView != null) {
                    collectView.bindCount(topicModel.favorite_num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * May be null; most handlers check it before calling.
     */
    private CallBack callBack;
    private TopicModel topicModel;

    public void setCollectState(boolean has_favorite) {
        if (collectView == null) {
            return;
        }
        collectView.bindCollectButton(has_favorite, false);
    }

    /**
     * 设置赞的状态
     *
     * @param topicModel
     * @param shouldShowFrom
     */
    public void setPraiseState(TopicModel topicModel, boolean shouldShowFrom) {
        // praiseView and praiseHelper exist only when the praise sort value was non-zero, so
        // either may be null.
        if (praiseView == null) {
            return;
        }
        PraiseAttitudeViewHelper helper = this.praiseHelper;
        if (helper == null) {
            return;
        }
        if (topicModel == null) {
            return;
        }
        // Copies the praise fields into the stored model because the click handlers read
        // this.topicModel to decide whether the next tap praises or unpraises.
        if (this.topicModel != null) {
            this.topicModel.has_praise = topicModel.has_praise;
            this.topicModel.praise_num = topicModel.praise_num;
        }
        // has_praise equal to 1 means already praised.
        helper.setPraiseState(topicModel.has_praise == 1, topicModel.praise_num);
    }

    private BottomPanelButtonModel buttonModel;

    /**
     * buttonModel and callBack are stored first because onInit reads buttonModel to build the
     * buttons.
     */
    public void init(ISendPanelManager manager, CallBack callBack, BottomPanelButtonModel buttonModel) {
        this.buttonModel = buttonModel;
        this.callBack = callBack;
        super.init(manager);
    }

    @Override
    protected void initViews() {
        fakeWriteComment = findViewById(R.id.tv_fake_write_comment);
        bottomLayout = findViewById(R.id.bottom_layout);
    }

    private LinearLayout bottomLayout;
    private HashMap<View, Integer> sortMap;

    // 按配置的排序值初始化底栏按钮
    public void initBottomLayout(BottomPanelButtonModel buttonModel) {
        // Needs initViews to have found the layout; otherwise nothing is built.
        if (bottomLayout == null) {
            return;
        }
        if (buttonModel == null) {
            // With no config, no buttons follow the fake comment box, so it gets a right margin in
            // place of them.
            updateFakeCommentMargin();
            return;
        }
        //排序
        sortMap = new HashMap<View, Integer>();
        //(购物车)
        if (buttonModel.getShopping_sort() != 0) {
            shoppingCarView = new DetailBottomShoppingCarView(getContext());
            sortMap.put(shoppingCarView, buttonModel.getShopping_sort());
        }
        //赞
        if (buttonModel.getPraise_sort() != 0) {
            View praiseLayout =
                    LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.base_layout_detail_bottom_praise, null, false);
            // The whole inflated layout goes into sortMap, while praiseView keeps only its inner
            // view for listeners and state.
            praiseView = praiseLayout.findViewById(R.id.praiseLayout);
            praiseHelper = new DetailPraiseAttitudeViewHelper(getContext(), praiseView);
            sortMap.put(praiseLayout, buttonModel.getPraise_sort());
        }
        //赞一下
        if (buttonModel.getHug_sort() != 0) {
            hugView = new DetailBottomHugView(getContext());
            sortMap.put(hugView, buttonModel.getHug_sort());
        }
        //(收藏)
        if (buttonModel.getCollrct_sort() != 0) {
            collectView = new DetailBottomCollectView(getContext());
            sortMap.put(collectView, buttonModel.getCollrct_sort());

        }
        //评论
        if (buttonModel.getComment_sort() != 0) {
            commentView = new DetailBottomCommentView(getContext());
            sortMap.put(commentView, buttonModel.getComment_sort());
        }
        //表情
        if (buttonModel.getEmoji_sort() != 0) {
            emojiView = new BottomEmojiView(getContext());
            sortMap.put(emojiView, buttonModel.getEmoji_sort());
        }
        //如果底部都不显示
        if (sortMap.isEmpty()) {
            updateFakeCommentMargin();
            return;
        }
        // Only reached when at least one button was created.
        reset();
    }

    private void updateFakeCommentMargin() {
        if (fakeWriteComment == null) {
            return;
        }
        // The cast assumes the fake comment box sits in a LinearLayout; any other parent's params
        // would throw ClassCastException.
        ViewGroup.LayoutParams layoutParams = fakeWriteComment.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).rightMargin = DeviceUtils.dpToPxScaled(getContext(), 12.0F);
        fakeWriteComment.setLayoutParams(layoutParams);
    }

    @Override
    public void update() {
        super.update();
        // In input mode the box summarises the typed draft; otherwise it shows the configured text
        // or the edit text's hint.
        if (manager.getPanel().isInputMode()) {
            refreshFakeCommentText();
        } else {
            fakeWriteComment.setText(
                    buttonModel != null && !TextUtils.isEmpty(buttonModel.getComment_text_1()) ? buttonModel.getComment_text_1()
                            : manager.getEditText().getHint());

            // Runs after setText so that the closed-comment text replaces the normal prompt.
            updateCloseCommentUI();
        }
    }

    private void refreshFakeCommentText() {
        String cs = manager.getEditText().getText().toString();
        int len = 0;
        // Whitespace-only drafts count as zero words, so the hint is shown instead of a word
        // count.
        if (!TextUtils.isEmpty(cs.trim())) {
            len = Helper.getWordCount(cs);
        }
        if (len > 0) {
            fakeWriteComment.setText(String.format(manager.getActivity().getString(R.string.problem_detail_has_wrote_comment_n_words),
                    len));
        } else {
            fakeWriteComment.setText(manager.getEditText().getHint());
        }
    }

    @Override
    protected void onInit(ISendPanelManager manager) {
        // Must run before bindListeners, since listeners attach only to buttons created here.
        initBottomLayout(buttonModel);
        bindListeners();
        if (praiseView == null) {
        }
    }

    private void onFakeCommentClick(View view) {
        // Comment status 3 always shows the violation dialog; status 2 shows it only in input
        // mode.
        if ((manager.getPanel().isInputMode() && manager.getPanel().getCommentStatus() == 2) || manager.getPanel().getCommentStatus() == 3) {
            ViolationRuleDialogs.INSTANCE.showViolationDialog(manager.getPanel().getCommentStatus());
            return;
        }
        if (OperationSwitches.isForumCommentsDisabled()) {
            return;
        }
        // Closed comments are ignored silently here, while the comment icon shows a toast instead.
        if (topicModel != null && topicModel.is_close_comment == 1) {
            return;
        }

        // The topic detail screen handles the click through the callback; any other context
        // switches the panel to state 1 directly.
        if (manager.getPanel().getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
            if (callBack != null) {
                callBack.onCommentClick();
            }
        } else {
            manager.setState(1);
        }
        // Fires in both branches once the click passes every check.
        if (callBack != null) {
            callBack.onCommentPanelShow();
        }
    }

    private void onEmojiClick(View view) {
        // Switches the panel to state 2, then notifies the callback.
        manager.setState(2);
        callBack.onEmojiPanelOpen();
    }

    private void bindListeners() {
        fakeWriteComment.setOnClickListener(this::onFakeCommentClick);

        if (praiseView != null) {
            praiseView.setListener(new PraiseAttitudeView.IPraiseAttitudeView() {
                @Override
                public void onClick(@NonNull View v) {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (topicModel == null) {
                        return;
                    }
                    // True when the topic is not yet praised, meaning this tap will add a praise.
                    boolean has_praise = topicModel.has_praise == 0;
                    // A true result from checkAllowed stops the tap before any timing or callback
                    // work.
                    if (CommunityEnvUtils.INSTANCE.checkAllowed(getContext(), CommunityEnvUtils.Behavior.BEHAVIOR_PRAISE, 1, has_praise)) {
                        return;
                    }
                    lastPraiseTime = System.currentTimeMillis();
                    // Example: collect tapped at 1000 ms and praise at 1200 ms gives a gap of 200,
                    // under 250, so this counts as a double tap.
                    boolean isDoubleClick = Math.abs(lastPraiseTime - lastCollectTime) < doubleClickInterval;
                    // The double-tap flag is set only when the tap adds a praise, not when it
                    // removes one.
                    if (has_praise && isDoubleClick) {
                        praiseHelper.setDoubleClick(true);
                    }
                    if (callBack != null) {
                        callBack.onPraiseClick(has_praise);
                    }
                }

                @Override
                public boolean onLongClick(@NonNull View v) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }

        if (collectView != null) {
            collectView.setOnCollectButtonClickListener(new CollectButton.OnCollectButtonClickListener() {
                @Override
                public boolean onClick(boolean isCollect) {
                    // Without a network the tap is refused with a toast, and false is returned to
                    // the collect button.
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                        ToastUtils.showToast(AppContextHolder.getContext(),
                                AppContextHolder.getContext().getResources().getString(R.string.not_network));
                        return false;
                    }
                    lastCollectTime = System.currentTimeMillis();
                    boolean isDoubleClick = Math.abs(lastCollectTime - lastPraiseTime) < doubleClickInterval;
                    // Mirrors the praise handler: a collect tap within the window of a praise tap
                    // marks a double tap if the topic is not yet praised.
                    if (topicModel != null && topicModel.has_praise == 0 && isDoubleClick) {
                        if (praiseHelper != null) {
                            praiseHelper.setDoubleClick(true);
                        }
                    }
                    // The callback's answer is returned to the collect button; with no callback
                    // the result is false.
                    return callBack != null && callBack.onCollectClick(isCollect);
                }
            });
        }
        if (emojiView != null) {
            emojiView.setOnClickListener(this::onEmojiClick);
        }
        if (commentView != null) {
            commentView.setOnIconClickListener(new OnIconClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicModel != null && topicModel.is_close_comment == 1) {
                        ToastUtils.showToast(AppContextHolder.getContext(), "评论区已关闭");
                        return;
                    }
                    if (callBack != null) {
                        if (topicModel != null) {
                            try {
                                // Tells the callback whether any comments exist; a null or
                                // unparsable total_review counts as none.
                                int intValue = Integer.parseInt(topicModel.total_review);
                                callBack.onCommentIconClick(intValue > 0);
                            } catch (Exception e) {
                                callBack.onCommentIconClick(false);
                            }
                        } else {
                            callBack.onCommentIconClick(false);
                        }
                    }
                }
            });
        }

        if (hugView != null) {
            hugView.setOnIconClickListener(new OnIconClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicModel == null) {
                        return;
                    }

                    // Passes the hug state the tap should produce, the opposite of the current
                    // one.
                    boolean isHugged = topicModel.hugged;
                    if (callBack != null) {
                        callBack.onHugClick(!isHugged);
                    }
                }
            });
        }
    }

    private void updateCloseCommentUI() {
        // Only the closed case is handled; update sets the normal text before calling this.
        if (topicModel != null && topicModel.is_close_comment == 1) {
            fakeWriteComment.setGravity(Gravity.CENTER);
            fakeWriteComment.setText("评论区已关闭");
        }
    }

    public NormalBottomBar(Context context) {
        super(context);
    }

    public NormalBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindCollectUI(boolean has_favorite, long count) {
        if (collectView == null) {
            return;
        }
        collectView.bindCollectUI(has_favorite, count, false);
    }

    /**
     * Each of these getters returns null when its button was not configured.
     */
    public PraiseAttitudeView getBtnPraise() {
        return praiseView;
    }

    public DetailBottomCommentView getBtnComment() {
        return commentView;
    }

    public DetailBottomHugView getBottomHugView() {
        return hugView;
    }

    /**
     * 设置赞一下的UI
     */
    public void setHugUI(boolean hugged, long hug_num, boolean isOnHug) {
        if (hugView == null) {
            return;
        }
        hugView.bindHugUI(hugged, hug_num, isOnHug);
    }

    // 只执行赞一下的动画
    public void justDoHugAnim() {
        if (hugView == null) {
            return;
        }

        hugView.justDoHugAnim();
    }

    public DetailBottomShoppingCarView getDetailBottomShoppingCarView() {
        return shoppingCarView;
    }

    /**
     * 用加入购物车按钮替换赞一下按钮
     */
    public void replaceHugView() {
        // Needs sortMap from initBottomLayout. Changes take effect only at the next reset call.
        sortMap.remove(hugView);
        if (shoppingCarView == null) {
            shoppingCarView = new DetailBottomShoppingCarView(getContext());
        }
        if (!sortMap.containsKey(shoppingCarView)) {
            // A sort value of -1 places the cart ahead of any positive configured value.
            sortMap.put(shoppingCarView, -1);
        }
    }

    public void reset() {
        // Removes every child except index 0; after each removal i steps back, so index 1 is
        // removed repeatedly until one child is left.
        if (bottomLayout != null && bottomLayout.getChildCount() > 1) {
            for (int i = 0; i < bottomLayout.getChildCount(); i++) {
                if (bottomLayout.getChildCount() > i) {
                    if (i > 0) {
                        bottomLayout.removeViewAt(i);
                        i--;
                    }
                }
            }
        }
        List<Map.Entry<View, Integer>> list = new ArrayList<Map.Entry<View, Integer>>(sortMap.entrySet());
        // Ascending by sort value; with praise 1, collect 2 and cart 3 the order is praise,
        // collect, cart. Ties follow HashMap iteration order, which is unspecified.
        Collections.sort(list, (o1, o2) -> (o1.getValue() - o2.getValue()));
        for (int i = 0; i < list.size(); i++) {
            View v = list.get(i).getKey();
            if (v != null) {
                // addView gives the view default LinearLayout params if it has none, so the cast
                // below gets LinearLayout params.
                bottomLayout.addView(v);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                //表情0 0 8 8
                if (v instanceof BottomEmojiView) {
                    layoutParams.leftMargin = DeviceUtils.dpToPxScaled(getContext(), 8.0F);
                    layoutParams.rightMargin = DeviceUtils.dpToPxScaled(getContext(), 8.0F);
                }
                v.setLayoutParams(layoutParams);
            }
            // Only the last button, if it is an IDetailBottomItemView, has its trailing space
            // width reset to 20.
            if (i == list.size() - 1) {
                if (v instanceof IDetailBottomItemView) {
                    ((IDetailBottomItemView) v).resetSpaceViewWidth(20);
                }
            }
        }
    }

    public void setCommentCount(long commentCount) {
        if (commentView != null) {
            commentView.bindCount(commentCount);
        }
    }

    /**
     * Carries bar actions to the host; boolean click arguments give the state the user is asking
     * for.
     */
    public interface CallBack {
        /**
         * hasPraise is true when the tap should add a praise.
         */
        boolean onPraiseClick(boolean hasPraise);

        /**
         * The result becomes the collect button listener's return value.
         */
        boolean onCollectClick(boolean hasFavorite);

        void onCommentClick();

        void onCommentPanelShow();

        void onCommentIconClick(boolean isCommentSend);

        void onHugClick(boolean newStatus);

        void onEmojiPanelOpen();

        void onCloseCommentHint();

        void onReplyHint();

        boolean isCommentEnabled();
    }
}
