/*
 * Abstract EcoBaseFragment whose only addition is that every subclass must implement refreshData.
 */
package com.oblatia.ecobase.ui;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class EcoPullToRefreshFragment extends EcoBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void refreshData();
}
