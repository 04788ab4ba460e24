/*
 * Binds each FeedBackModel to one history row: sender label, time, avatar, an image grid, and the
 * message text rendered with clickable links. The constructor precomputes two sets of
 * image-loading options. One is for the small avatar; the other is for grid thumbnails sized from
 * the screen width. convert reuses both sets for every row. Rows of type 1 are the user's own
 * messages, and every other type is shown as customer service.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.period.base.widget.FigureImageView;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryAdapter extends BaseQuickAdapter<FeedBackModel, BaseViewHolder> {
    private float itemImageSize;
    private DisplayOptions imageOptions;
    private DisplayOptions avatarOptions;
    /**
     * Used for image loading and resources, and as the source of the thumbnail options' tag.
     */
    private Activity activity;

    public FeedBackHistoryAdapter(Activity activity) {
        super(R.layout.feedback_history_item);
        this.activity = activity;
        avatarOptions = new DisplayOptions();
        avatarOptions.errorResId = R.drawable.apk_mine_photo;
        avatarOptions.retryOnFailure = true;
        avatarOptions.targetWidth = DeviceUtils.dpToPxScaled(activity, 28.0F);
        avatarOptions.targetHeight = DeviceUtils.dpToPxScaled(activity, 28.0F);

        // A quarter of the screen width left after 87dp: on a 1080px screen at density 3, (1080 -
        // 261) / 4 is about 204, so each thumbnail target becomes 204px square.
        itemImageSize = (DeviceUtils.getDisplayWidth(activity) - DeviceUtils.dpToPxScaled(activity, 87.0F)) / 4;
        imageOptions = new DisplayOptions();
        imageOptions.animated = true;
        imageOptions.errorResId = R.color.black_f;
        imageOptions.tag = activity.hashCode();
        imageOptions.targetHeight = (int) itemImageSize;
        imageOptions.targetWidth = (int) itemImageSize;
        imageOptions.maxWidth = 8;
    }

    private List<FigureImageView.ImageItem> toFigureImages(List<String> source) {
        List<FigureImageView.ImageItem> imageItems = new ArrayList<>();
        for (String item : source) {
            FigureImageView.ImageItem imageItem = new FigureImageView.ImageItem();
            imageItem.url = item;
            imageItems.add(imageItem);
        }
        return imageItems;
    }

    /**
     * Recycled rows keep their old visibility, so both branches set it: the grid shows only when
     * the model has at least one image URL.
     */
    private void bindImages(FigureImageView imageView, FeedBackModel item) {
        if (item.images.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            List<FigureImageView.ImageItem> imageItems = toFigureImages(item.images);
            imageView.displayImageCorners(imageItems, imageOptions.targetWidth, imageOptions.targetHeight, 3, imageOptions);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void loadAvatar(BaseViewHolder holder, String url) {
        ImageLoader2.getInstance().displayImage(activity, (LoaderImageView) holder.getView(R.id.history_avatar_iv), url, avatarOptions, null);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedBackModel item) {
        helper.setText(R.id.tvTime, item.created_at);
        FigureImageView imageView;
        // Type 1 marks the user's own message, labelled "我" with the head picture from the account
        // preferences; any other type is labelled "客服" with the avatar stored on the model.
        if (item.type == 1) {
            helper.setText(R.id.tvWho, "我");
            helper.setTextColor(R.id.tvWho, activity.getResources().getColor(R.color.black_b));
            imageView = (FigureImageView) helper.getView(R.id.gvImage);
            bindImages(imageView, item);
            loadAvatar(helper, AccountPreferences.getInstance(AppContextHolder.getContext()).getMyHeadPic());
        } else {
            helper.setText(R.id.tvWho, "客服");
            helper.setTextColor(R.id.tvWho, activity.getResources().getColor(R.color.red_a));
            imageView = (FigureImageView) helper.getView(R.id.gvImage);
            bindImages(imageView, item);
            loadAvatar(helper, item.getCustomer_service_avtar());
        }
        CustomUrlTextView customUrlTextView = (CustomUrlTextView) helper.getView(R.id.tvContent);
        // Null or empty content hides the text view instead of leaving a blank area; otherwise the
        // HTML is rendered with links in colour_a.
        if (StringUtils.isNull(item.content)) {
            customUrlTextView.setVisibility(View.GONE);
        } else {
            customUrlTextView.setVisibility(View.VISIBLE);
            customUrlTextView.setUrlColorId(R.color.colour_a);
            customUrlTextView.setHtmlText(item.content);
        }


    }


}
