/*
 * Vote control that shows either two vote buttons or, once a vote exists, a progress bar carrying
 * the same two labels. A click on either button needs a listener, a network connection and the
 * listener's consent. submitVote then disables both buttons and sends topicId, voteId and itemIds
 * through the custom request factory or a lazily created default one, re-enabling the buttons when
 * the callback reports failure or success. On attach the view registers with EventBus to recolor
 * itself on skin updates; on detach it releases the request factory and unregisters.
 */
package com.oblatia.period.base.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.R;
import com.oblatia.period.base.net.NetResponse;
import com.oblatia.period.base.net.SimpleCallBack;
import com.oblatia.period.base.presenter.vote.PublishConstants;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投票View
 * 已投票时显示进度条，未投票时显示投票按钮
 */
public class VoteView extends FrameLayout implements View.OnClickListener {
    private VoteProgressBarWrap progressWrap;
    private TextView leftTextView;
    private TextView rightTextView;
    private View buttonContainer;
    /**
     * Visibility given to the progress bar while no vote exists: GONE by default, and read only by
     * setHasVote(false).
     */
    private int progressHideType = GONE;

    private int voteId;
    private int topicId;
    private List<Integer> itemIds;
    private boolean hasVote;//默认值应该应该没有投票
    //2.请求接口的class 默认会有
    private VoteRequestFactory requestFactory;
    /**
     * Created on the first submit when no custom factory is set, then reused until onDestroy or
     * setVoteRequestFactory clears it.
     */
    private VoteRequestFactory defaultRequestFactory;
    //3.监听事件
    private VoteClickListener clickListener;

    public VoteView(@NonNull Context context) {
        this(context, null);
    }

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void submitVote() {
        // The buttons stay disabled until the request's callback runs, so further taps cannot
        // start a second request in the meantime.
        unableVote();
        VoteRequestFactory voteRequestFactory = requestFactory;
        if (voteRequestFactory == null) {
            if (defaultRequestFactory == null) {
                defaultRequestFactory = new PublishConstants();
            }
            voteRequestFactory = defaultRequestFactory;
        }

        // Both callbacks re-enable the buttons before notifying the listener. The listener and the
        // ids are read from the fields when the callback runs, not when the request was sent.
        voteRequestFactory.requestVote(topicId, voteId, itemIds, new SimpleCallBack<Object>() {
            @Override
            public void onFailure(Call<NetResponse<Object>> call, Throwable e) {
                enableVote();
                if (clickListener != null) {
                    clickListener.onVoteFailure(topicId, voteId, itemIds, e);
                }
            }

            @Override
            public void onSuccess(NetResponse<Object> objectNetResponse, Object o) {
                enableVote();
                if (clickListener != null) {
                    clickListener.onVoteSuccess(topicId, voteId, itemIds, o);
                }
            }
        });
    }

    private void initViews(Context context) {
        // Children attach to this view; text_view_3 and text_view_4 are the left and right vote
        // buttons that onClick tells apart by id.
        View view = ViewFactory.from(context.getApplicationContext()).getLayoutInflater().inflate(R.layout.layout_vote_view, this);
        this.progressWrap = view.findViewById(R.id.vote_progress_wrap);
        buttonContainer = view.findViewById(R.id.button_container);
        this.leftTextView = view.findViewById(R.id.text_view_3);
        this.rightTextView = view.findViewById(R.id.text_view_4);
        this.leftTextView.setOnClickListener(this);
        this.rightTextView.setOnClickListener(this);
        applyButtonStyle();
    }

    /**
     * Does nothing when either argument is null, and picks whichever background setter the running
     * API level provides.
     */
    private void setBackgroundCompat(View view, Drawable backgroundDrawable) {
        if (view == null) {
            return;
        }
        if (backgroundDrawable == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    private void applyButtonStyle() {
        int textColor = SkinManager.getInstance().getColor(R.color.red_bt);

        // One drawable is built per call, with a white_an fill, a 1 dp red_bt border and 4 dp
        // corners, and set on both buttons, so a skin change replaces it with current colors.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DeviceUtils.dipToPx(AppContextHolder.getApplication(), 4));
        gradientDrawable.setColor(SkinManager.getInstance().getColor(R.color.white_an));
        gradientDrawable.setStroke(DeviceUtils.dipToPx(AppContextHolder.getApplication(), 1),
                SkinManager.getInstance().getColor(R.color.red_bt));
        if (leftTextView != null) {
            leftTextView.setTextColor(textColor);
            setBackgroundCompat(leftTextView, gradientDrawable);
            this.leftTextView.setBackgroundDrawable(gradientDrawable);
        }

        if (rightTextView != null) {
            rightTextView.setTextColor(textColor);
            setBackgroundCompat(rightTextView, gradientDrawable);
        }

    }

    public void enableVote() {
        leftTextView.setEnabled(true);
        rightTextView.setEnabled(true);
    }

    public int getVoteProgress() {
        return progressWrap.getProgress();
    }

    public boolean isHasVote() {
        return hasVote;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a re-attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.vote.VoteView", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.period.base.widget.vote.VoteView", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        // Clicks are ignored while no listener is set. Both buttons submit the same itemIds; they
        // differ only in which intercept method is consulted.
        if (v.getId() == R.id.text_view_3 && clickListener != null) {
            // Without a network, a not_network toast is shown and nothing is sent.
            if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                ToastUtils.showToast(getContext().getApplicationContext(), getContext().getApplicationContext().getResources().getString(R.string.not_network));
                AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.vote.VoteView", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // A true return means the listener handled the click itself, so no request is made.
            if (clickListener != null && !clickListener.interceptLeftClick(v)) {
                submitVote();
            }
        } else if (v.getId() == R.id.text_view_4 && clickListener != null) {
            if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                ToastUtils.showToast(getContext().getApplicationContext(), getContext().getApplicationContext().getResources().getString(R.string.not_network));
                AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.vote.VoteView", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            if (clickListener != null && !clickListener.interceptRightClick(v)) {
                submitVote();
            }
        }
        AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.vote.VoteView", this, "onClick",
                new Object[]{v}, "V");
    }

    /**
     * Detaches only one factory: the custom one when set, otherwise the default. Both references
     * end up cleared, so a later submit creates a new default factory.
     */
    public void onDestroy() {
        if (requestFactory != null) {
            requestFactory.detachView();
            requestFactory = null;
        } else if (defaultRequestFactory != null) {
            defaultRequestFactory.detachView();
            defaultRequestFactory = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach from the window runs the full teardown. The next attach registers for
        // events again, but a custom factory must be set again.
        onDestroy();
    }

    public void onSkinChange() {
        if (progressWrap != null) {
            progressWrap.onSkinChange();
        }
        applyButtonStyle();

    }

    /**
     * Delivered on the main thread, since the handler changes view colors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinUpdateEvent(SkinUpdateEvent event) {
        onSkinChange();
    }

    /**
     * Re-enables the buttons in either state. A hide type set after this call takes effect only at
     * the next call with false.
     */
    public VoteView setHasVote(boolean hasVote) {
        this.hasVote = hasVote;
        if (this.hasVote) {
            progressWrap.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(GONE);
        } else {
            progressWrap.setVisibility(progressHideType);
            buttonContainer.setVisibility(View.VISIBLE);
        }
        enableVote();
        return this;
    }

    public VoteView setItem_id(List<Integer> itemIds) {
        this.itemIds = itemIds;
        return this;
    }

    /**
     * Puts the same text on the vote button and on the matching progress label, so both states
     * show the same choice names.
     */
    public void setLeftText(String voteText1) {
        leftTextView.setText(voteText1);
        progressWrap.setLeftText(voteText1);

    }

    public void setRightText(String voteText2) {
        rightTextView.setText(voteText2);
        progressWrap.setRightText(voteText2);
    }

    public VoteView setTopic_id(int topicId) {
        this.topicId = topicId;
        return this;
    }

    public VoteView setVoteClickListener(VoteClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void setVoteProgress(int progress) {
        progressWrap.setProgress(progress);
    }

    public VoteView setVoteProgressViewHideType(int type) {
        this.progressHideType = type;
        return this;
    }

    /**
     * Clearing the default means later submits and onDestroy use only this factory.
     */
    public VoteView setVoteRequestFactory(VoteRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
        this.defaultRequestFactory = null;
        return this;
    }

    public VoteView setVote_id(int voteId) {
        this.voteId = voteId;
        return this;
    }

    public void unableVote() {
        leftTextView.setEnabled(false);
        rightTextView.setEnabled(false);
    }

    /**
     * Receives vote events. The intercept methods return true to stop the built-in submit, and the
     * result methods receive the view's topic, vote and item ids as they stand when the callback
     * runs.
     */
    public interface VoteClickListener {


        boolean interceptLeftClick(View v);

        boolean interceptRightClick(View v);

        void onVoteFailure(int topic_id, int vote_id, List<Integer> item_id, Throwable e);

        void onVoteSuccess(int topic_id, int vote_id, List<Integer> item_id, Object args);
    }

    /**
     * Sends a vote and reports the result through the callback; onDestroy calls detachView on
     * whichever factory was in use.
     */
    public interface VoteRequestFactory {
        void detachView();

        void requestVote(int topicId, int voteId, List<Integer> itemId, SimpleCallBack<Object> callBack);
    }
}
