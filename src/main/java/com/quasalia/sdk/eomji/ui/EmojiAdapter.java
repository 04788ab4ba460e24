/*
 * Shows emoji strings in a RecyclerView, with entries equal to EmojiConstants.DELETE_ITEM drawn as
 * a separate delete cell. getItemViewType returns 1 for that marker and 0 otherwise,
 * onCreateViewHolder turns the type into the matching holder, and onBindViewHolder fills the
 * holder and attaches the click listener. A tapped cell, the delete cell included, sends its list
 * string to the registered callback.
 */
package com.quasalia.sdk.eomji.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.sdk.eomji.EmojiConstants;
import com.quasalia.sdk.eomji.R;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> emojis;
    private final int itemSize;
    boolean enableDelete = true;

    private OnEmojiAdapterCallBack callback;


    public EmojiAdapter(List<String> emojiData, Context context) {
        emojis = emojiData;
        this.context = context;
        // Half of one seventh of the screen width minus 34dp, with integer division at each step;
        // for example, 1080px at density 3 gives (154 - 102) / 2 = 26px.
        itemSize = (context.getResources().getDisplayMetrics().widthPixels/7 - dpToPx(17*2)) / 2;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 34dp at
        // density 2.625 gives 89.25 + 0.5, truncated to 89.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void onItemClick(int position, View view) {
        if (null != callback) {
            callback.onEmojiSelected(emojis.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (null == emojis || emojis.size() == 0)
            return 0;

        String bean = emojis.get(position);
        boolean isDeleteItem = EmojiConstants.DELETE_ITEM.equals(bean);//标记此位置是否为删除按钮

        return isDeleteItem ? 1 : 0;
    }

    public void release() {
        if (null != emojis) {
            // This is the same list object the caller passed in, so clearing it empties it for the
            // caller too; afterwards getItemCount reports 0.
            emojis.clear();
        }
        emojis = null;
        this.context = null;
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        // Rebinds the cells so the delete cell picks up the new drawable and enabled state.
        notifyDataSetChanged();
    }

    public void setCallback(OnEmojiAdapterCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return null == emojis? 0: emojis.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmojiViewHolder) {
            ((EmojiViewHolder) holder).emojiText.setText(emojis.get(position));

        }
        if (holder instanceof EmojiDeleteViewHolder) {
            EmojiDeleteViewHolder deleteViewHolder = ((EmojiDeleteViewHolder) holder);

            if (enableDelete) {//是否可以删除
                deleteViewHolder.deleteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fh_emoji_kb_btn_delete_emoji_normal));
                deleteViewHolder.deleteImage.setEnabled(true);
            } else {
                deleteViewHolder.deleteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fh_emoji_kb_btn_delete_emoji_pressed));
                deleteViewHolder.deleteImage.setEnabled(false);
            }

        }

        // The position is captured at bind time, so a click reports the string at the index the
        // cell had when it was last bound.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Only type 0 gets the emoji layout; any other type value builds the delete cell.
        if (type == 0) {
            return new EmojiViewHolder(LayoutInflater.from(context).inflate(R.layout.fh_emoji_kb_item_emoji, viewGroup, false));
        } else {
            return new EmojiDeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.fh_emoji_kb_item_delete, viewGroup, false));
        }
    }



    public interface OnEmojiAdapterCallBack {
        void onEmojiSelected(String emogiText);
    }
}
