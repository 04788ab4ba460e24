/*
 * Declares the factory that returns an EcoBaseFragment for a context, an integer type and a
 * parameter map, registered under the protocol name EcoTaeFragmentStub.
 */
package com.oblatia.ecomain.protocolshadow;

import android.content.Context;

import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

/**
 * @功能: 对应summer代码desion层的接口，用于给别的模块提供接口能力，desion不用依赖实现
 */
@ProtocolShadow("EcoTaeFragmentStub")
public interface IEcoTaeFragmentStub {

    public EcoBaseFragment getTaeFragment(Context context, int type, Map<String, Object> paramsMap);

}
