/*
 * Passes the result of the TaobaoUtil login started by AuthorizeClickListener on to the adapter's
 * authorizeListener. Success calls onAuthorizeSuccess and failure calls onAuthorizeFailure. The
 * code and message are not passed on.
 */
package com.quasalia.ui.cart.adapter;

import com.talvotix.callback.FhAlibcLoginCallback;

/*
 * 淘宝授权登录回调
 */
class SaveMoneyFragmentAdapter$AuthorizeClickListener$AuthorizeLoginCallback implements FhAlibcLoginCallback {
    final SaveMoneyFragmentAdapter$AuthorizeClickListener listener;

    SaveMoneyFragmentAdapter$AuthorizeClickListener$AuthorizeLoginCallback(final SaveMoneyFragmentAdapter$AuthorizeClickListener _binding) {
        listener = _binding;
    }

    @Override
    public void onSuccess(int code) {
        (listener.adapter).authorizeListener.onAuthorizeSuccess();
    }

    @Override
    public void onFailure(int code, String msg) {
        (listener.adapter).authorizeListener.onAuthorizeFailure();
    }
}
