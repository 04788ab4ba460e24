/*
 * Connects NewUserWelfareViewHolder's annotated fields to real views and releases them again. The
 * constructor finds each of the fifteen views in the row's source view and stores it on the
 * holder; unbind later nulls the same fields and forgets the holder, so a second unbind fails.
 * ButterKnife.bind locates this class by the holder's class name followed by _ViewBinding.
 */
package com.syrora.ui.newuserwelfare.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.library.view.RoundCornerImageView;

public class NewUserWelfareViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null once unbind has run, and that is how a repeated
     * unbind is detected.
     */
    private NewUserWelfareViewHolder target;

    @UiThread
    public NewUserWelfareViewHolder_ViewBinding(NewUserWelfareViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not of the given class; the quoted field name is placed in that message.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", RoundCornerImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        target.tvOriginalPricePre = Utils.findRequiredViewAsType(source, R.id.tvOriginalPricePre, "field 'tvOriginalPricePre'", TextView.class);
        target.tvOriginalPriceRmbSymbol = Utils.findRequiredViewAsType(source, R.id.tvOriginalPriceRmbSymbol, "field 'tvOriginalPriceRmbSymbol'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
        target.tvPayPricePre = Utils.findRequiredViewAsType(source, R.id.tvPayPricePre, "field 'tvPayPricePre'", TextView.class);
        target.tvPayPriceRmbSymbol = Utils.findRequiredViewAsType(source, R.id.tvPayPriceRmbSymbol, "field 'tvPayPriceRmbSymbol'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
        target.tvRebateMoney = Utils.findRequiredViewAsType(source, R.id.tvRebateMoney, "field 'tvRebateMoney'", TextView.class);
        target.llFinalPriceLayout = Utils.findRequiredViewAsType(source, R.id.llFinalPriceLayout, "field 'llFinalPriceLayout'", LinearLayout.class);
        target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tvFinalPrice, "field 'tvFinalPrice'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewUserWelfareViewHolder target = this.target;
        // A second unbind throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the views makes any later unbind reach the check above.
        this.target = null;

        // Nulling every view field drops the holder's references to the row's views.
        target.contentLayout = null;
        target.ivPic = null;
        target.tvTitle = null;
        target.ivStatus = null;
        target.tvOriginalPricePre = null;
        target.tvOriginalPriceRmbSymbol = null;
        target.tvOriginalPrice = null;
        target.tvVolume = null;
        target.tvPayPricePre = null;
        target.tvPayPriceRmbSymbol = null;
        target.tvPayPrice = null;
        target.tvRebateMoney = null;
        target.llFinalPriceLayout = null;
        target.tvFinalPrice = null;
        target.ivArrow = null;
    }
}
