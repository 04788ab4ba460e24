package com.oblatia.yunqi.base.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** What the device's decoders can do with H.265 (video/hevc), read once from MediaCodecList. */
public class CodecCapability {
    public static final CodecCapability INSTANCE = new CodecCapability();
    private static final String HEVC = "video/hevc";
    private List<MediaCodecInfo> hevcDecoders;

    private synchronized List<MediaCodecInfo> hevcDecoders() {
        if (hevcDecoders == null) {
            hevcDecoders = new ArrayList<>();
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (info.isEncoder()) continue;
                    for (String type : info.getSupportedTypes()) {
                        if (HEVC.equalsIgnoreCase(type)) { hevcDecoders.add(info); break; }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hevcDecoders;
    }

    /** Some decoder takes H.265. */
    public boolean isH265DecodeSupported() {
        return !hevcDecoders().isEmpty();
    }

    /** A hardware decoder takes H.265 (the software ones are named OMX.google.* or c2.android.*). */
    public boolean isH265FeatureSupported() {
        for (MediaCodecInfo info : hevcDecoders()) {
            String name = info.getName().toLowerCase();
            if (!name.startsWith("omx.google.") && !name.startsWith("c2.android.")) return true;
        }
        return false;
    }
}
