/*
 * Finds the fragment's annotated views in the given layout and assigns them to its fields. Clicks
 * on the right button and the back container are routed to onClickView through debouncing
 * listeners. Those two views are kept so that unbind can detach their listeners. unbind clears the
 * target's fields and can run only once.
 */
package com.syrora.ui.privilege.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class PrivilegeMainFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; the check in unbind relies on this.
	 */
	private PrivilegeMainFragment target;

	private View view7819;
	private View view7355;

	@UiThread
	public PrivilegeMainFragment_ViewBinding(final PrivilegeMainFragment target, View source) {
		this.target = target;

		View view;
		// Every lookup is required, so an id missing from the layout fails here with a message
		// that names the field.
		target.clPrivilegeMainRoot = Utils.findRequiredViewAsType(source, R.id.clPrivilegeMainRoot, "field 'clPrivilegeMainRoot'", ConstraintLayout.class);
		target.statusBarFix = Utils.findRequiredView(source, R.id.privilegeMainStatusBarFix, "field 'statusBarFix'");
		target.privilegeMainTitleBar = Utils.findRequiredViewAsType(source, R.id.privilegeMainTitleBar, "field 'privilegeMainTitleBar'", FrameLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// The view is looked up once, then cast for the field, kept for unbind, and given the
		// click listener.
		view = Utils.findRequiredView(source, R.id.iv_right_btn, "field 'ivRightBtn' and method 'onClickView'");
		target.ivRightBtn = Utils.castView(view, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
		view7819 = view;
		// DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClickView.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClickView'");
		target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
		view7355 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.privilegeMainLoadingview, "field 'loadingView'", LoadingView.class);
		target.rvList = Utils.findRequiredViewAsType(source, R.id.rvPrivilegeMallList, "field 'rvList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PrivilegeMainFragment target = this.target;
		if (target == null) {
			// A second call throws, because the first call has already nulled target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.clPrivilegeMainRoot = null;
		target.statusBarFix = null;
		target.privilegeMainTitleBar = null;
		target.tvTitle = null;
		target.ivRightBtn = null;
		target.ivBack = null;
		target.flBack = null;
		target.loadingView = null;
		target.rvList = null;

		// The listeners are removed so these views stop holding the fragment.
		view7819.setOnClickListener(null);
		view7819 = null;
		view7355.setOnClickListener(null);
		view7355 = null;
	}
}
