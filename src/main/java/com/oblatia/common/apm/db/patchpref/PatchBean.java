/*
 * Room entity holding url, version, md5, status, error and a time value; its id comes from
 * MetricsBaseBean, since PatchDao_Impl binds value.id.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

@Proguard
@Entity
public class PatchBean extends MetricsBaseBean {
    /**
     * Strings start empty, not null, so a bean whose fields were never set binds empty strings on
     * insert.
     */
    public String url = "";
    public String version = "";
    public String md5 = "";
    public int status = 0;
    public String error = "";
    public long currentTime = 0;

    @Override
    public Object[] getData() {
        // Values go in the insert column order after id; status and currentTime are boxed as
        // Integer and Long.
        List<Object> list = new ArrayList<>();
        clearData();
        list.add(url);
        list.add(version);
        list.add(md5);
        list.add(status);
        list.add(error);
        list.add(currentTime);
        Object[] objects = new Object[list.size()];
        list.toArray(objects);
        return objects;
    }

    @Override
    protected void clearData() {

    }

    @Override
    public String toString() {
        return "热补丁{" +
                "url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", status=" + status +
                ", error='" + error + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }
}
