/*
 * Holds the delete cell, looking up the delete image and its container once from the inflated
 * layout so that binding reuses them.
 */
package com.quasalia.sdk.eomji.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quasalia.sdk.eomji.R;

public class EmojiDeleteViewHolder extends RecyclerView.ViewHolder{

        ImageView deleteImage;
        FrameLayout deleteContainer;

        public EmojiDeleteViewHolder(View itemView) {
            super(itemView);
            deleteImage = (ImageView) itemView.findViewById(R.id.fh_emoji_kb_iv_delete);
            deleteContainer = (FrameLayout) itemView.findViewById(R.id.fh_emoji_kb_fl_delete);
        }
}
