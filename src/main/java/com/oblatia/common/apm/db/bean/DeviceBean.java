package com.oblatia.common.apm.db.bean;

import java.util.ArrayList;
import java.util.List;

/** The device part of an APM report: device id, device entries ("Android"...) and app entries (package, label, version, client). */
public class DeviceBean {
    public String did;
    public List<String> dev = new ArrayList<>();
    public List<String> app = new ArrayList<>();
}
