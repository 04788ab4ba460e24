package com.oblatia.ecomain.protocolshadow;

import android.content.Context;

import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

/**
 * The JD (Kepler) pages that the JD module provides, bound by the name in the annotation. type 1
 * is the cart, type 2 the orders.
 */
@ProtocolShadow("EcoJdFragmentStub")
public interface IEcoJdFragmentStub {
    EcoBaseFragment getJdFragment(Context context, int type, Map<String, Object> paramsMap);
}
