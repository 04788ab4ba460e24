/*
 * Fills OnlineShoppingGuideView's annotated fields from its view tree and clears them again on
 * unbind. The one-argument constructor searches the guide view itself, which fits initView, where
 * the inflate call returns the guide view as the root. All fourteen lookups run together at
 * construction, before initView goes on to hide the content and attach the click listener. Unbind
 * may run once per binder, and it leaves every bound field null.
 */
package com.syrora.ui.shopping.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class OnlineShoppingGuideView_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which makes a second unbind throw.
     */
    private OnlineShoppingGuideView target;

    @UiThread
    public OnlineShoppingGuideView_ViewBinding(OnlineShoppingGuideView target) {
        this(target, target);
    }

    @UiThread
    public OnlineShoppingGuideView_ViewBinding(OnlineShoppingGuideView target, View source) {
        this.target = target;

        // A missing id or a wrong view class fails here, with the field name in the message; every
        // id in the layout must match one of these fields.
        target.guideContentLayout = Utils.findRequiredViewAsType(source, R.id.guideContentLayout, "field 'guideContentLayout'", ConstraintLayout.class);
        target.guideTopLayout = Utils.findRequiredViewAsType(source, R.id.guideTopLayout, "field 'guideTopLayout'", ConstraintLayout.class);
        target.tvThreeEnjoyPrivilege = Utils.findRequiredViewAsType(source, R.id.tvThreeEnjoyPrivilege, "field 'tvThreeEnjoyPrivilege'", TextView.class);
        target.ivIconStep1 = Utils.findRequiredViewAsType(source, R.id.ivIconStep1, "field 'ivIconStep1'", ImageView.class);
        target.ivIconLineLeft = Utils.findRequiredViewAsType(source, R.id.ivIconLineLeft, "field 'ivIconLineLeft'", ImageView.class);
        target.ivIconStep2 = Utils.findRequiredViewAsType(source, R.id.ivIconStep2, "field 'ivIconStep2'", ImageView.class);
        target.ivIconLineRight = Utils.findRequiredViewAsType(source, R.id.ivIconLineRight, "field 'ivIconLineRight'", ImageView.class);
        target.ivIconStep3 = Utils.findRequiredViewAsType(source, R.id.ivIconStep3, "field 'ivIconStep3'", ImageView.class);
        target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tvStepOne, "field 'tvStepOne'", TextView.class);
        target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tvStepTwo, "field 'tvStepTwo'", TextView.class);
        target.tvAllBuy = Utils.findRequiredViewAsType(source, R.id.tvAllBuy, "field 'tvAllBuy'", TextView.class);
        target.ivShoppingAnswer = Utils.findRequiredViewAsType(source, R.id.ivShoppingAnswer, "field 'ivShoppingAnswer'", ImageView.class);
        target.tvStepThree = Utils.findRequiredViewAsType(source, R.id.tvStepThree, "field 'tvStepThree'", TextView.class);
        // The divider is bound as a plain View, so a view of any type with this id is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the clearing go on after the binder drops its own reference.
        OnlineShoppingGuideView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines, guide view methods such as initData or removeTeachView would
        // dereference null fields.
        target.guideContentLayout = null;
        target.guideTopLayout = null;
        target.tvThreeEnjoyPrivilege = null;
        target.ivIconStep1 = null;
        target.ivIconLineLeft = null;
        target.ivIconStep2 = null;
        target.ivIconLineRight = null;
        target.ivIconStep3 = null;
        target.tvStepOne = null;
        target.tvStepTwo = null;
        target.tvAllBuy = null;
        target.ivShoppingAnswer = null;
        target.tvStepThree = null;
        target.line = null;
    }
}
