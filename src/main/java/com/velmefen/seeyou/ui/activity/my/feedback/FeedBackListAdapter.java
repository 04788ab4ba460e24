/*
 * Fills a list of feedback messages. Each row shows its time, then a label and colour for the
 * user's own feedback (type 1) or a support reply (type 2). Below that come its image grid and its
 * HTML content. Rows are recycled through a ViewHolder stored as the view's tag. The size of an
 * image cell is computed once, from the screen width, in the constructor.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.period.base.widget.FigureImageView;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 意见反馈适配器
 */
@SuppressLint("ResourceAsColor")
public class FeedBackListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Width of one image cell in pixels, shared by every row.
     */
    private float imageWidth;
    /**
     * Backing list, kept by reference; getCount and getView read it directly, so changes to it
     * show after notifyDataSetChanged.
     */
    private List<FeedBackModel> models;

    public FeedBackListAdapter(final Context context, List<FeedBackModel> models) {
        super();
        this.models = models;
        this.context = context;
        // Screen width minus 15dp margins on both sides and three 2dp gaps, split into three
        // cells. For example, if the screen is 1080px and those dp amounts come to 90px and 18px,
        // each cell is 324px.
        imageWidth = (DeviceUtils.getDisplayWidth(context) - DeviceUtils.dpToPxScaled(context, 15 * 2) - DeviceUtils.dpToPxScaled(context, 2f * 3f)) / 3;
    }

    /**
     * Shows the grid only when the model has images and hides it otherwise, so the grid reflects
     * this item and not the recycled row's last one.
     */
    private void bindImages(ViewHolder mHolder, FeedBackModel model) {
        if (model.images.size() > 0) {
            mHolder.imagesView.setVisibility(View.VISIBLE);
            DisplayOptions mOptions = new DisplayOptions();
            mOptions.animated = true;
            mOptions.errorResId = R.color.black_f;
            mOptions.tag = context.hashCode();
            // Cells are 3:2, so a 324px width gives a 216px height.
            mOptions.targetHeight = (int) (imageWidth / 1.5);
            mOptions.targetWidth = (int) imageWidth;
            mHolder.imagesView.displayImage(toImageList(model.images), mOptions.targetWidth, mOptions.targetHeight, 3,
                    mOptions);
        } else {
            mHolder.imagesView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each URL in an ImageItem, keeping the order; an empty input yields an empty list.
     */
    private List<FigureImageView.ImageItem> toImageList(List<String> images) {
        List<FigureImageView.ImageItem> mImages = new ArrayList<FigureImageView.ImageItem>();
        for (String image : images) {
            FigureImageView.ImageItem imageItem = new FigureImageView.ImageItem();
            imageItem.url = image;
            mImages.add(imageItem);
        }
        return mImages;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View mView;
        // Inflates and binds a new row only when no recycled view is offered. Otherwise the holder
        // saved in the tag avoids repeating the findViewById calls.
        if (convertView == null) {
            mHolder = new ViewHolder();
            mView = ViewFactory.from(context).getLayoutInflater()
                    .inflate(R.layout.feedback_new_item, parent, false);
            mHolder.bindViews(mView);
            mView.setTag(mHolder);
        } else {
            mView = convertView;
            mHolder = (ViewHolder) mView.getTag();
        }
        FeedBackModel model = models.get(position);
        mHolder.timeView.setText(model.created_at);
        if (model.type == 1 /** 用户反馈 */
                ) {
            mHolder.whoView.setText("我的反馈");
            mHolder.whoView.setTextColor(context.getResources().getColor(R.color.black_b));
            bindImages(mHolder, model);
        }
        if (model.type == 2 /** 客服回复 */
                ) {
            mHolder.whoView.setText("客服回复");
            mHolder.whoView.setTextColor(context.getResources().getColor(R.color.red_a));
            bindImages(mHolder, model);
        }
        // Null or empty content hides the text view. Otherwise links get the colour_a colour and
        // the content is rendered as HTML.
        if (StringUtils.isNull(model.content)) {
            mHolder.contentView.setVisibility(View.GONE);
        } else {
            mHolder.contentView.setVisibility(View.VISIBLE);
            mHolder.contentView.setUrlColorId(R.color.colour_a);
            mHolder.contentView.setHtmlText(model.content);
        }
        return mView;
    }

    /**
     * Caches a row's child views. bindViews must run once on a freshly inflated row before the
     * holder is used.
     */
    public class ViewHolder {
        public View divider;
        public CustomUrlTextView contentView;
        public TextView timeView;
        public TextView whoView;
        public FigureImageView imagesView;

        public void bindViews(View view) {
            divider = view.findViewById(R.id.line1);
            contentView = (CustomUrlTextView) view.findViewById(R.id.tvContent);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            whoView = (TextView) view.findViewById(R.id.tvWho);
            imagesView = (FigureImageView) view.findViewById(R.id.gvImage);
        }
    }
}
