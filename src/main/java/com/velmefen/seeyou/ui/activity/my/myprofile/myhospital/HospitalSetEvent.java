package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import com.oblatia.app.common.event.EventMessage;

/**
 * An empty event; HospitalProvinceActivity finishes when it receives one.
 */
public class HospitalSetEvent extends EventMessage {
}
