/*
 * Holds one emoji cell; it finds the TextView once so onBindViewHolder can set the emoji string
 * directly.
 */
package com.quasalia.sdk.eomji.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasalia.sdk.eomji.R;

public class EmojiViewHolder extends RecyclerView.ViewHolder{

    public TextView emojiText;

    public EmojiViewHolder(View itemView) {
        super(itemView);
        emojiText = (TextView)itemView.findViewById(R.id.fh_emoji_kb_tv_emoji);
    }
}
