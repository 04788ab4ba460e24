/*
 * Builds the intent that opens the activity-detail list screen and hosts that screen: enter()
 * starts it directly and getIntent() returns the same intent for the caller to start, both putting
 * the activity id and source under the fragment's extra keys. onCreate then puts one
 * TodaySaleHuodongFragment into the container layout, and the fragment reads those extras back
 * from this activity's intent.
 */
package com.oblatia.ecomain.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

public class TodaySaleHuodongActivity extends EcoBaseActivity {
    /**
     * Hook slot for PatchProxy: each method first asks PatchProxy.proxy whether a patch handles
     * the call, and if so returns early, or returns the patch's result, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 进入活动信息页
     */
    public static void enter(Context context, long activityId, String source) {
        if (PatchProxy.proxy(new Object[]{context, new Long(activityId), source}, null, changeQuickRedirect, true, 10620, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(TodaySaleHuodongFragment.ACTIVITY_ID, activityId);
        intent.putExtra(TodaySaleHuodongFragment.SOURCE, source);
        intent.setClass(context, TodaySaleHuodongActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an Activity,
        // such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as enter() but does not start it, and takes an int id rather than a
     * long.
     */
    public static Intent getIntent(Context context, int activityId, String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(activityId), source}, null, changeQuickRedirect, true, 10621, new Class[]{Context.class, Integer.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        // The cast stores the extra as a long. The fragment reads it with getLong, which returns
        // its default of 0 for a value stored as an int.
        intent.putExtra(TodaySaleHuodongFragment.ACTIVITY_ID, (long) activityId);
        intent.putExtra(TodaySaleHuodongFragment.SOURCE, source);
        intent.setClass(context, TodaySaleHuodongActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_eco_fragment_container;
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10623, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        titleBarCommon.setCustomTitleBar(-1);
        FragmentManager mFragmentMgr = getSupportFragmentManager();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding another would put a second copy into
        // R.id.container.
        if (savedInstanceState == null) {
            FragmentTransaction mFragmentTransaction = mFragmentMgr.beginTransaction();
            TodaySaleHuodongFragment mFragment = new TodaySaleHuodongFragment();
            mFragmentTransaction.add(R.id.container, mFragment);
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
