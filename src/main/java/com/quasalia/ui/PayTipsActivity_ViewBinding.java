/*
 * Connects PayTipsActivity's annotated fields to the views in its layout and routes clicks on the
 * OK button and the check image to onViewClicked. The constructor looks up each id in the source
 * view, casts it to the field's type, and keeps the two clickable views so unbind can detach their
 * listeners. unbind clears the activity's fields and those listeners, and works once per binding.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayTipsActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PayTipsActivity target;

    private View btnOkView;
    private View ivCheckView;

    @UiThread
    public PayTipsActivity_ViewBinding(PayTipsActivity target) {
        // Uses the window's decor view as the source, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTipsActivity_ViewBinding(PayTipsActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequired calls fail with an exception quoting the given description
        // when the id is missing or the view has another type.
        target.mTvNoRedPacketPayTipUp = Utils.findRequiredViewAsType(source, R.id.tvNoRedPacketPayTipUp, "field 'mTvNoRedPacketPayTipUp'", TextView.class);
        target.mTvNoRedPacketPayTipDown = Utils.findRequiredViewAsType(source, R.id.tvNoRedPacketPayTipDown, "field 'mTvNoRedPacketPayTipDown'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
        btnOkView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the
        // main thread, has run, and that flag is shared by all such listeners. A fast double tap
        // therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2148, new Class[]{View.class}, void.class).isSupported) {return;}


                target.onViewClicked(p0);
            }
        });
        target.mLinCheck = Utils.findRequiredViewAsType(source, R.id.linCheck, "field 'mLinCheck'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCheck, "field 'mIvCheck' and method 'onViewClicked'");
        target.mIvCheck = Utils.castView(view, R.id.ivCheck, "field 'mIvCheck'", ImageView.class);
        ivCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2149, new Class[]{View.class}, void.class).isSupported) {return;}


                target.onViewClicked(p0);
            }
        });
        target.mTvCheckTips = Utils.findRequiredViewAsType(source, R.id.tvCheckTips, "field 'mTvCheckTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2147, new Class[]{}, void.class).isSupported) {return;}


        PayTipsActivity target = this.target;
        // A second call throws, because target is set to null just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNoRedPacketPayTipUp = null;
        target.mTvNoRedPacketPayTipDown = null;
        target.mBtnOk = null;
        target.mLinCheck = null;
        target.mIvCheck = null;
        target.mTvCheckTips = null;

        // btnOkView and ivCheckView were kept in the constructor so their click listeners can be
        // removed here.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        ivCheckView.setOnClickListener(null);
        ivCheckView = null;
    }
}
