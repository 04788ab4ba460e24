/*
 * A base fragment that reports page resume and pause to statistics and exposes a flag set once
 * onResume has run, which subclasses can check before calling fetchObjectData. The startActivity
 * overrides only add the patch guard before delegating to Fragment.
 */
package com.quasalia.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quasalia.utils.StatisticsUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.wbtech.ums.UmsAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Used by every PatchProxy guard below; when a guard reports isSupported, the method skips its
     * body, super calls included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**在onResume之后置为true，用于判断是否可以加载数据*/
    private boolean isReadyToFetchObjectData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 803, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 804, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 805, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Once true it stays true for the rest of the fragment's life, since onPause does not clear
     * it.
     */
    public boolean isReadyToFetchObjectData() {
        return isReadyToFetchObjectData;
    }

    /**子类从网络获取所需的数据*/
    public abstract void fetchObjectData();



    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Set after super.onResume, so the flag is true only once the fragment is resumed.
        isReadyToFetchObjectData = true;
        // getActivity() is null when the fragment is detached; the statistics calls are then
        // skipped.
        if(getActivity() != null) {
            StatisticsUtil.onPageResume(getActivity());
            UmsAgent.c(getActivity(), getClass().getSimpleName());
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Same detach check as onResume, keeping pause reporting paired with resume reporting.
        if(getActivity() != null) {
            StatisticsUtil.onPagePause(getActivity());
            UmsAgent.d(getActivity());
        }
    }
}
