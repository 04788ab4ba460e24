/*
 * Declares string getters for build flavor and build type under @ProtocolShadow("GetBuildConfig").
 */
package com.velmefen.seeyou.account.protocol.impl;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * 扩展接口
 */
@ProtocolShadow(value = "GetBuildConfig")
public interface IBuildConfigExtend {
    String getFlavor();
    String getBuildType();
}
