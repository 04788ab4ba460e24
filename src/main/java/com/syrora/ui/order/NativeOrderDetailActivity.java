/*
 * Hosts the order detail screen: it inflates a container layout and puts a
 * NativeOrderDetailFragment built from orderId into it, so that fragment does all the detail work.
 * ButterKnife is bound during view setup and unbound on destroy.
 */
package com.syrora.ui.order;

import butterknife.ButterKnife;
import org.aspectj.lang.JoinPoint;
import butterknife.Unbinder;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.order.fragment.NativeOrderDetailFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * 系统订单详情页
 */
public class NativeOrderDetailActivity extends AbsAppCompatActivity {

    @ActivityProtocolExtra("order_id")
    long orderId;

    private Unbinder unbinder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_native_order_detail);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        unbinder = ButterKnife.bind(this);
        // An orderId that was never supplied stays 0 and is still passed on.
        NativeOrderDetailFragment fragment = NativeOrderDetailFragment.newInstance(orderId);
        // replace removes any fragment already in flOrderDetailContainer; commitAllowingStateLoss
        // does not throw once state is saved, but the change may then be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flOrderDetailContainer, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    /** The destroy body that the destroy aspect's closure runs. */
    static void unbindOnDestroy(NativeOrderDetailActivity activity, JoinPoint joinPoint) {
        activity.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding when initializeViews never bound anything.
        if (unbinder != null)
            unbinder.unbind();
    }
}
