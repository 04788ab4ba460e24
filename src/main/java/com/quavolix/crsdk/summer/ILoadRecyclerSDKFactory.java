package com.quavolix.crsdk.summer;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;
import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.LoadCRModel;

import java.util.List;
import java.util.TreeMap;

/**
 * Loads the ads of third-party SDKs for the positions of a recycler view page, into its feeds adapter (null before
 * the page's first ads). The protocol "ILoadRecyclerSDKFactory" is implemented by the ad SDK host.
 */
@ProtocolShadow("ILoadRecyclerSDKFactory")
public interface ILoadRecyclerSDKFactory {
    void loadSDKForRecyclerView(Context context, TreeMap<Integer, List<LoadCRModel>> models, CRRequestConfig config, FeedsRecyclerAdapter adapter);
}
