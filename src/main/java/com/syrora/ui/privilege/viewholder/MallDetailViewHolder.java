/*
 * Groups the row holders of the mall detail list: a top spacer, title, text, image, nested detail
 * list, footer and a resource stream row. Most of them inject their views through ButterKnife in
 * the constructor. The spacer and the footer style their own root view instead of filling view
 * fields.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;
import com.syrora.R2;
import com.syrora.view.homestream.HomeStreamLayout;

public class MallDetailViewHolder {

    public static class TopDivideViewHolder extends RecyclerView.ViewHolder {

        public TopDivideViewHolder(View itemView) {
            super(itemView);

            if (itemView != null) {
                // getDimension returns pixels as a float, and the int cast truncates; for example,
                // 10.5 px becomes 10.
                int divideH = (int) itemView.getContext().getResources().getDimension(R.dimen.talvotix_privilege_main_divide_h);
                int bgResource = R.color.talvotix_root_bg;
                // Replaces any layout params the view came with. The row takes the full parent
                // width and the fixed divider height, so it acts as a gap painted in the root
                // background colour.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, divideH
                ));
                itemView.setBackgroundResource(bgResource);
            }
        }

    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tvMallDetailTitle)
        public TextView tvMallDetailTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tvMallDetailText)
        public TextView tvMallDetailText;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ivMallDetailImg)
        public ImageView ivMallDetailImg;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.rvDetailItem)
        public RecyclerView rvDetailItem;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The inner detail list is laid out vertically.
            rvDetailItem.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Nested scrolling is turned off so that scroll gestures go to the outer list rather
            // than to this inner one.
            rvDetailItem.setNestedScrollingEnabled(false);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Paints the footer row white, whatever background its layout set.
            itemView.setBackgroundResource(R.color.white);
        }
    }

    public static class ResourceNicheViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ad_stream_layout)
        public HomeStreamLayout homeStreamLayout;

        public ResourceNicheViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
