/*
 * Exposes the collection goods list to other modules under the protocol name
 * EcoCollectFragmentStub. getCollectFragment must run first, because it builds the fragment and
 * keeps a reference to it. The edit-mode setter and the two queries then act on that stored
 * instance. Before it exists, they do nothing or answer false.
 */
package com.oblatia.ecomain.proxy;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.ui.collect.CollectionGoodsFragment;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.base.VelmefenFragment;

@Protocol("EcoCollectFragmentStub")
public class EcoCollectFragmentStubImp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest fragment built by getCollectFragment and stays null until that first call,
     * which the null checks below rely on.
     */
    private CollectionGoodsFragment mCollectionGoodsFragment;

    public VelmefenFragment getCollectFragment(Context mContext) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; every method in this class starts with this check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 10489, new Class[]{Context.class}, VelmefenFragment.class);
        if (proxyResult.isSupported) {
            return (VelmefenFragment) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitleBar", false);  // 控制 收藏 列表是否隐藏  头部 title
        bundle.putBoolean("ShowPageInCollectTab", true);
        // Each call builds a new fragment and replaces the stored reference, so the edit-mode and
        // data methods always act on the most recent instance.
        mCollectionGoodsFragment = CollectionGoodsFragment.newInstance(bundle);
        return mCollectionGoodsFragment;
    }

    public void postShowEditMode(boolean showEditView) {
        if (PatchProxy.proxy(new Object[]{new Byte(showEditView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10490, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before getCollectFragment are silently dropped rather than queued.
        if (mCollectionGoodsFragment != null) {
            mCollectionGoodsFragment.setEditMode(showEditView);
        }
    }

    public boolean getEcoCollectEditMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10491, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (mCollectionGoodsFragment == null) {
            return false;
        } else {
            return mCollectionGoodsFragment.getEditMode();
        }
    }

    public boolean getHasCollectData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10492, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (mCollectionGoodsFragment == null) {
            return false;
        } else {
            // Answers with the fragment's hasSelectableItems result.
            return mCollectionGoodsFragment.hasSelectableItems();
        }
    }
}
