package com.quavolix.crsdk.summer;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

import java.util.List;

/**
 * Shows the topic list and topic side banner ads of a page. The protocol "ITopicBannerFactory" is implemented by the ad SDK host.
 */
@ProtocolShadow("ITopicBannerFactory")
public interface ITopicBannerFactory {
    void handleTopicBanner(Context context, CRRequestConfig config, List<CRModel> topicList, List<CRModel> topicSide);
}
