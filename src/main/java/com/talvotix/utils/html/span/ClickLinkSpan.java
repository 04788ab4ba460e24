/*
 * Clickable span for a link in HTML text. On click it passes the text view, link and title to a
 * weakly held listener. When there is no listener, it opens a non-empty link in a browser screen
 * through a proxy of the activity-jump interface.
 */
package com.talvotix.utils.html.span;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.library.util.EmptyCheckUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.lang.ref.WeakReference;

public class ClickLinkSpan extends ClickSpan<OnClickLinkSpanListener> {
	private String mTitle;
	private WeakReference<TextView> mTextView;

	public ClickLinkSpan(WeakReference<TextView> textView, String link, String title, WeakReference<OnClickLinkSpanListener> listener) {
		super(link, listener);
		this.mTitle = title;
		this.mTextView = textView;
	}

	@Override
	public void onClick(@NonNull View view) {
		super.onClick(view);
		setOnClickEvent();
	}

	@SingleFuncClick(timer = 500)
	private void setOnClickEvent() {
		if (mListener != null && mListener.get() != null) {
			// The text view is also held weakly, so the listener may receive null once the view
			// has been released.
			TextView textView = null;
			if (mTextView != null) {
				textView = mTextView.get();
			}
			mListener.get().onClickLink(textView, mLink, mTitle);
		} else {
			// Without a listener, an empty link is dropped rather than opened.
			if (EmptyCheckUtil.isNotEmpty(mLink)) {
				QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(mLink,null,null);
			}
		}
	}
}
