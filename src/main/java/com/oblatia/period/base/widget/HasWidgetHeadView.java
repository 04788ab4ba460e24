/*
 * Shows a user avatar inside a circular user view, with an optional pendant image laid over it;
 * both child views come from an inflated layout. initView reads the sizes and border width from
 * XML attributes once and builds the pendant image options. bindData keeps the model, then fills
 * the pendant before the avatar. The kept model is also the target of SyncPendantEvent updates on
 * the main thread, which patch its pendant in place and redraw only the pendant image.
 */
package com.oblatia.period.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmefen.seeyou.community.ui.views.BaseView;
import com.velmefen.seeyou.community.ui.views.SyncPendantEvent;
import com.velmefen.seeyou.ui.activity.community.model.AvatarFrameModel;
import com.velmefen.seeyou.ui.activity.community.model.TopicUserModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;
import com.oblatia.period.base.account.AccountAction;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 带头像挂件的头像View
 */
public class HasWidgetHeadView extends BaseView {

    private LoaderImageView ivWidget;
    private CircleUserView circleUserView;

    /**
     * Each size defaults to -1 when its attribute is absent. initView copies it into LayoutParams,
     * where -1 equals MATCH_PARENT, so an unset size makes that child fill this view.
     */
    private int circleUserWidth;
    private int circleUserHeight;
    private int headWidgetWidth; //挂件宽度
    private int headWidgetHeight; //挂件高度
    private int borderWidth; // 头像描边宽度
    private DisplayOptions imageOptions; // 挂件显示的Options

    /**
     * This is the same object the caller passed to bindData, not a copy. onSyncPendantEvent writes
     * into it, so the caller's model also sees the new pendant.
     */
    private TopicUserModel topicUser;

    public HasWidgetHeadView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public HasWidgetHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HasWidgetHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // One dp scaled to pixels; it is used only when the border-width attribute is missing.
        int defaultBorderWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 1.0F);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HasWidgetHeadView);
        circleUserWidth = ta.getDimensionPixelOffset(R.styleable.HasWidgetHeadView_circle_user_width, -1);
        circleUserHeight = ta.getDimensionPixelOffset(R.styleable.HasWidgetHeadView_circle_user_height, -1);
        headWidgetWidth = ta.getDimensionPixelOffset(R.styleable.HasWidgetHeadView_head_widget_width, -1);
        headWidgetHeight = ta.getDimensionPixelOffset(R.styleable.HasWidgetHeadView_head_widget_height, -1);
        borderWidth = ta.getDimensionPixelOffset(R.styleable.HasWidgetHeadView_head_widget_border_width, defaultBorderWidth);

        LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.community_layout_has_widget_head_view, this);
        ivWidget = findViewById(R.id.iv_widget);
        circleUserView = findViewById(R.id.circleUserView);

        // 头像挂件的宽高参数
        FrameLayout.LayoutParams ivWidgetLayoutParams = (FrameLayout.LayoutParams) ivWidget.getLayoutParams();
        if (ivWidgetLayoutParams != null) {
            ivWidgetLayoutParams.width = headWidgetWidth;
            ivWidgetLayoutParams.height = headWidgetHeight;
            ivWidget.setLayoutParams(ivWidgetLayoutParams);
        }

        // 用户头像的宽高参数
        FrameLayout.LayoutParams circleUserViewLayoutParams = (FrameLayout.LayoutParams) circleUserView.getLayoutParams();
        if (circleUserViewLayoutParams != null) {
            circleUserViewLayoutParams.width = circleUserWidth;
            circleUserViewLayoutParams.height = circleUserHeight;
            circleUserView.setLayoutParams(circleUserViewLayoutParams);
        }

        // A missing or non-positive pendant width falls back to 50 dp. That single value serves as
        // both target width and target height, so the pendant is decoded as a square; for example,
        // a 60 px attribute gives 60 x 60.
        int widgetTrueSize = headWidgetWidth <= 0 ? DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 50.0F) : headWidgetWidth;

        imageOptions = new DisplayOptions();
        imageOptions.targetWidth = widgetTrueSize;
        imageOptions.targetHeight = widgetTrueSize;
        imageOptions.animated = true;
        imageOptions.errorResId = R.color.black_f;
    }

    /**
     * Stores the model first so later pendant events can match against it, then draws the pendant
     * and the avatar. A null model hides the pendant and shows an empty avatar with both VIP flags
     * at 0.
     */
    public void bindData(TopicUserModel topicUserModel) {
        topicUser = topicUserModel;
        bindPendant(topicUserModel);
        bindAvatar(topicUserModel);
    }

    private void bindAvatar(TopicUserModel topicUserModel) {
        String avatar = "";
        int isVip = 0;
        int isMpVip = 0;
        if (topicUserModel != null) {
            isVip = topicUserModel.is_vip;
            isMpVip = topicUserModel.getIsMpVip2Int();
            avatar = topicUserModel.user_avatar != null ? topicUserModel.user_avatar.medium : "";
        }
        // The 40 dp fallback is written back to the field, so later binds reuse it. It does not
        // change the layout params already set in initView.
        if (circleUserWidth <= 0) {
            circleUserWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 40.0F);
        }


        // 设置Padding给描边
        circleUserView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

        // 头像显示的Options
        DisplayOptions options = new DisplayOptions();
        options.maxHeight = borderWidth;
        options.rotationDegrees = SkinManager.getInstance().getColor(R.color.black_l);
        // The target size is square, with circleUserWidth used on both axes; circleUserHeight
        // plays no part here.
        options.targetWidth = circleUserWidth;
        options.targetHeight = circleUserWidth;
        circleUserView.display(avatar, circleUserWidth, AccountAction.NORMAL_ACCOUNT.getAccountType(), isMpVip, isVip,
                12, 0, 0, false, options, R.color.gray
        );

        // 隐藏v像
        circleUserView.getUserBadgeImageView().hide();
    }

    /**
     * A missing pendant, or a null or empty url, sets the image GONE so it takes no space.
     * Otherwise the url is loaded with the square options built in initView.
     */
    private void bindPendant(TopicUserModel topicUserModel) {
        String pendantUrl = "";
        if (topicUserModel != null && topicUserModel.avatar_pendant != null) {
            pendantUrl = topicUserModel.avatar_pendant.url;
        }
        if (StringUtils.isNotEmpty(pendantUrl)) {
            ivWidget.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), ivWidget, pendantUrl, imageOptions, null);
        } else {
            ivWidget.setVisibility(GONE);
        }
    }


    /**
     * 请求装扮以后将新装扮更改到对应的用户数据里
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncPendantEvent(SyncPendantEvent event) {
        if (event != null) {
            // Matches by comparing the stored user id string with event.user_id passed through
            // String.valueOf. Events for other users, or events that arrive before bindData, are
            // ignored.
            if (topicUser != null && topicUser.id.equals(String.valueOf(event.user_id))) {
                // A user with no pendant gets a fresh model here, so the event's id and url have
                // somewhere to go.
                if (topicUser.avatar_pendant == null) {
                    topicUser.avatar_pendant = new AvatarFrameModel();
                }
                topicUser.avatar_pendant.id = event.pendant_id;
                topicUser.avatar_pendant.url = event.pendant_url;
                // Only the pendant is redrawn; the avatar and VIP state stay as bound.
                bindPendant(topicUser);
            }
        }
    }

    /**
     * Answers true to BaseView's check for an EventBus registration; onSyncPendantEvent is the
     * subscriber that needs it.
     */
    @Override
    public boolean isNeedRegistEventBus() {
        return true;
    }

    /**
     * Exposes the inner avatar view so callers can adjust it beyond what bindData sets.
     */
    public CircleUserView getCircleUserView() {
        return circleUserView;
    }
}
