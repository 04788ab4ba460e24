package com.qiyukf.unicorn.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.AudioAttachment;

/**
 * A voice message's text, full screen over the chat; a tap goes back.
 */
public class TranslateFragment extends Fragment {
    private static final String ARG_TEXT = "text";

    public static TranslateFragment newInstance(IMMessage message) {
        TranslateFragment fragment = new TranslateFragment();
        Bundle args = new Bundle();
        if (message.getAttachment() instanceof AudioAttachment) {
            args.putString(ARG_TEXT, ((AudioAttachment) message.getAttachment()).getText());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setTextSize(22);
        text.setGravity(Gravity.CENTER);
        text.setText(getArguments() == null ? null : getArguments().getString(ARG_TEXT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) getFragmentManager().popBackStack();
            }
        });
        return text;
    }
}
