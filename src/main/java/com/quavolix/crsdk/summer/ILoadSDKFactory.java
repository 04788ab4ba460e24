package com.quavolix.crsdk.summer;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;
import com.quavolix.crsdk.adapter.model.AdapterModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.LoadCRModel;

import java.util.List;
import java.util.TreeMap;

/**
 * Loads the ads of third-party SDKs for the positions of a list page; the logo ads come beside. The protocol "ILoadSDKFactory" is implemented by the ad SDK host.
 */
@ProtocolShadow("ILoadSDKFactory")
public interface ILoadSDKFactory {
    void loadSDKForListView(Context context, TreeMap<Integer, List<LoadCRModel>> models, List<CRModel> logoModels, CRRequestConfig config, AdapterModel adapterModel);
}
