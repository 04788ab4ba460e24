package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * A grid of common emoji; a tap hands the emoji to the listener given to show.
 */
public class EmoticonPickerView extends GridView {
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡", "😱",
            "👍", "👎", "👏", "🙏", "💪", "👌", "❤", "💔", "🌹", "🎉", "😴", "🤔", "😅", "😉"};
    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(8);
        setGravity(Gravity.CENTER);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiSelected(EMOJI[position]);
                }
            }
        });
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
    }
}
