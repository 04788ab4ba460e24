/*
 * Binds the single tv_guess text view of CartGuessYouLikeTitleViewHolder when ButterKnife.bind
 * runs in its constructor, and clears it on unbind. A missing tv_guess makes the lookup throw. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SaveMoneyFragmentAdapter$CartGuessYouLikeTitleViewHolder_ViewBinding implements Unbinder {
    private SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartGuessYouLikeTitleViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder target, View source) {
        this.target = target;

        target.tvGuess = Utils.findRequiredViewAsType(source, R.id.tv_guess, "field 'tvGuess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGuess = null;
    }
}
