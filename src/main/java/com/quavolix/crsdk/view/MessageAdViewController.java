/*
 * Static helpers that fill a message-list row which may hold an ad. setData looks up the row's ad
 * root, text view and picture view by id. It hides the root when there is no ad, and otherwise
 * shows either the text or the picture variant, as MessageADTool.isEditable decides. The lookups
 * give null for a null view, a missing id or a view of the wrong type, and each step stops quietly
 * on null.
 */
package com.quavolix.crsdk.view;

import android.view.View;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnRemoveADListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.MessageADTool;

public final class MessageAdViewController {
    /**
     * Private, so the class is used only through its static methods.
     */
    private MessageAdViewController() {

    }

    public static void setData(View view, CRModel data, boolean showDivider, OnRemoveADListener listener){
        //是否是广告
        View rootView = getRootView(view);
        if(rootView != null){
            if(data == null){
                rootView.setVisibility(View.GONE);
            }else {
                rootView.setVisibility(View.VISIBLE);
                // 是否是文案广告
                MessageAdTextView textView = getMessageAdTextView(view);
                // Both variants must be present in the row; if either is missing, the root is
                // shown but neither child is filled.
                if(textView != null){
                    MessageAdImageView imageView = getMessageAdImageView(view);
                    if(imageView != null){
                        if(MessageADTool.isEditable(data)){
                            textView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            textView.setData(data, showDivider);
                        }else{
                            textView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            // Only the picture variant receives the remove listener; the text
                            // variant is filled without it.
                            imageView.setData(data, listener);
                        }
                    }
                }
            }
        }
    }


    public static void setPromotion(View view, String planId){
        MessageAdTextView textView = getMessageAdTextView(view);
        if(textView != null){
            textView.setPromotion(planId);
        }
    }

    private static View getRootView(View view){
        return view == null ? null : view.findViewById(R.id.ad_root_v);
    }

    private static MessageAdTextView getMessageAdTextView(View view){
        MessageAdTextView adTextView = null;
        View textView = view == null ? null : view.findViewById(R.id.ad_tv);
        // instanceof is false for null, so a missing view and a view of another type both give
        // null.
        if(textView instanceof MessageAdTextView){
            adTextView = (MessageAdTextView)textView;
        }
        return adTextView;
    }

    private static MessageAdImageView getMessageAdImageView(View view){
        MessageAdImageView adImageView = null;
        View imageView = view == null ? null : view.findViewById(R.id.ad_iv);
        if(imageView instanceof MessageAdImageView){
            adImageView = (MessageAdImageView)imageView;
        }
        return adImageView;
    }
}
