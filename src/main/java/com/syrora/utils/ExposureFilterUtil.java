package com.syrora.utils;

import com.syrora.entity.ExposureEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps exposure reports from repeating: only the items not reported yet go out. */
public class ExposureFilterUtil {
    private static String key(ExposureEntity e) {
        return e.getItemid() + '|' + e.getIndex() + '|' + e.getProductid() + '|' + e.getLabel() + '|' + e.getValue();
    }

    /** The entries of current that reported does not hold already (same item, place, product and label). */
    public static List<ExposureEntity> filterExposures(List<ExposureEntity> reported, List<ExposureEntity> current) {
        Set<String> seen = new HashSet<>();
        if (reported != null) for (ExposureEntity e : reported) seen.add(key(e));
        List<ExposureEntity> out = new ArrayList<>();
        if (current != null) for (ExposureEntity e : current) if (e != null && seen.add(key(e))) out.add(e);
        return out;
    }

    /** The entries of newData whose label none of oldData has. */
    public static List<ExposureEntity> filterExposuresByLabel(List<ExposureEntity> oldData, List<ExposureEntity> newData) {
        Set<String> seen = new HashSet<>();
        if (oldData != null) for (ExposureEntity e : oldData) seen.add(e.getLabel());
        List<ExposureEntity> out = new ArrayList<>();
        if (newData != null) for (ExposureEntity e : newData) if (e != null && seen.add(e.getLabel())) out.add(e);
        return out;
    }
}
