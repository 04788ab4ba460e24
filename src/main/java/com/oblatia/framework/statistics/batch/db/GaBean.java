/*
 * Holds one recorded page event as a database row and turns it into the form that is uploaded.
 * createBean fills a bean from the current session, network type, user, channel page history, main
 * tab, recent page trail, A/B test values and FrameworkDocker mode values. convertRemote copies
 * those fields into a GaRemote, parses the stored attributes JSON text back into an object, and
 * reads the TCP socket status at that moment. GaDao stores and queries these beans, and it
 * converts them to GaRemote before upload.
 */
package com.oblatia.framework.statistics.batch.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.core.GaTaskUtil;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.protocol.interfaces.IGaTcp;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.database.BaseDO;
import com.oblatia.sdk.core.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 页面操作记录 bean
 */
public class GaBean extends BaseDO {
    public String path;// 当前页面路径
    public long timestamp = 0;// 发生时间
    /**
     * Copied into GaRemote.order.
     */
    public String _order;
    public int mode;
    public String history;
    public String exp;
    public String isol;

    /**
     * Stored as JSON text and parsed only in convertRemote.
     */
    public String attributes;// 属性

    /**
     * 是否由TCP Host同步到服务器 0：不是，1：是
     */
    public int isTcpHost;

    public String sessionId;
    public int uid;
    public int apn;
    public String source; // 来源
    public String mode2;
    public String bbid;
    public String bbday;
    public String maintab;// 当前主tab
    /**
     * Each of the two lookups has its own try block, so an unparsable attributes string leaves
     * remote.attributes null and a failed socket lookup leaves socketStatus 0, while every other
     * field is still copied; sessionId and _order are renamed to session_id and order.
     */
    public GaRemote convertRemote() {
        GaRemote remote = new GaRemote();
        try {
            remote.attributes = JSON.parse(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The status is read when the bean is converted, so it reflects the connection at
            // upload time, not at the time of the event.
            remote.socketStatus = ProtocolInterpreter.getDefault().create(IGaTcp.class).getSocketStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        remote.timestamp = timestamp;
        remote.uid = uid;
        remote.apn = apn;
        remote.path = path;
        remote.session_id = sessionId;
        remote.source = source;
        remote.order = this._order;
        remote.mode = mode;
        remote.maintab = maintab;
        remote.history = history;
        remote.exp = exp;
        remote.isol = isol;
        remote.mode2 = mode2;
        remote.bbid = bbid;
        remote.bbday = bbday;
        return remote;
    }

    /**
     * 上传字段
     */
    public class GaRemote implements Serializable {
        public long timestamp = 0;
        public int uid;

        /**
         * 网络类型
         */
        public int apn;
        public String path;
        public String order;
        public int mode;
        public String history;
        public String exp;
        public String isol;
        public String maintab;
        public String session_id;
        public Object attributes;
        public String source;

        /**
         * tcp 连接状态
         */
        public int socketStatus;
        public String mode2;
        public String bbid;
        public String bbday;
    }


    /**
     * Uses the current time as the event timestamp.
     */
    public static GaBean createBean(Context context) {
        return createBean(context, System.currentTimeMillis());
    }

    public static GaBean createBean(Context context, long timestamp) {
        return createBean(context, timestamp, null);
    }

    /**
     * The whole body sits in one try block, so a failure in an early step leaves every later field
     * at its default, and the partly filled bean is still returned; for example, if getSessionId
     * throws, timestamp stays 0.
     */
    public static GaBean createBean(Context context, long timestamp, HashMap<String, Object> params) {

        GaBean bean = new GaBean();
        try {
            bean.sessionId = SessionCreator.getInstance().getSessionId();
            bean.timestamp = timestamp;
            bean.apn = NetworkUtils.getNetworkType(context);
            bean.uid = (int) FrameworkDocker.getInstance().getUserId();
            bean.source =
                    ChannelUtil
                            .getPageHistory();
            bean.mode = FrameworkDocker.getInstance().getMode();
            try {
                // A "maintab" entry in params takes priority over the page tracker; a non-String
                // value fails the cast, and the catch block falls back to the tracker, so params
                // {"maintab": 5} ends up using the tracker's main tab.
                if (params != null && params.containsKey("maintab")) {
                    bean.maintab = (String) params.get("maintab");
                } else {
                    bean.maintab =
                            PageWatcher.getInstance().getPageTracker().getMainTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.maintab =
                        PageWatcher.getInstance().getPageTracker().getMainTab();
            }

            bean.history = GaTaskUtil.getRecentPageTrail();

            String exp = AbTestClient.getInstance().getExp();
            String isol = AbTestClient.getInstance().getIsol();
            // TextUtils.isEmpty is true for both null and "", so an empty value leaves the field
            // null rather than storing an empty string.
            if (!TextUtils.isEmpty(exp)) {
                bean.exp = exp;
            }
            if (!TextUtils.isEmpty(isol)) {
                bean.isol = isol;
            }

            String mode2 = FrameworkDocker.getInstance().getMode2();
            String bbid = FrameworkDocker.getInstance().getBBID();
            String bbday = FrameworkDocker.getInstance().getBbDay();
            if (!TextUtils.isEmpty(mode2)) {
                bean.mode2 = mode2;
            }
            if (!TextUtils.isEmpty(bbid)) {
                bean.bbid = bbid;
            }
            if (!TextUtils.isEmpty(bbday)) {
                bean.bbday = bbday;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
