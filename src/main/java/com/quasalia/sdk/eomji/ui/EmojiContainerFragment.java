/*
 * Shows one page of emoji strings as a seven-column grid backed by EmojiAdapter. The list comes
 * from newInstance or setData before the view exists, and onViewCreated hands that same list
 * object to the adapter. Taps are forwarded to the parent fragment, and the delete-cell state can
 * be set before or after the view is built.
 */
package com.quasalia.sdk.eomji.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.sdk.eomji.R;

import java.util.List;

public class EmojiContainerFragment extends Fragment {

    private List<String> allEmojiList;
    private RecyclerView emojiList;
    private EmojiAdapter emojiAdapter;
    String TAG = "EomjiContainerFragment";
    private boolean enableDelete = true;

    public static EmojiContainerFragment newInstance(List<String> emojiList) {
        EmojiContainerFragment fragment = new EmojiContainerFragment();
        // The list is kept only in a field, not in the arguments Bundle, so a fragment recreated
        // by the system starts with a null list.
        fragment.setData(emojiList);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fh_emoji_kb_layout_emoji, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emojiList = (RecyclerView) view.findViewById(R.id.fh_emoji_kb_emoji_list);
        int pageEmojiCount = 21;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // 21 / 3 gives 7 columns per row.
        emojiList.setLayoutManager(new GridLayoutManager(getContext(), pageEmojiCount/3));
        emojiAdapter = new EmojiAdapter(allEmojiList, getContext());
        emojiList.setAdapter(emojiAdapter);
        emojiAdapter.setEnableDelete(enableDelete);
        emojiAdapter.setCallback(new EmojiAdapter.OnEmojiAdapterCallBack() {
            @Override
            public void onEmojiSelected(String emogiText) {
                ((InputDialogFragment)getParentFragment()).onEmojiClickEvent(emogiText);
            }
        });
    }

    public void setData(List<String> data) {
        allEmojiList = data;
    }

    public void setEnableDelete(boolean enable) {
        enableDelete = enable;
        // Before onViewCreated there is no adapter, so the flag is only stored and applied once
        // the adapter is built.
        if (emojiAdapter != null) {
            emojiAdapter.setEnableDelete(enable);
        }
    }
}
