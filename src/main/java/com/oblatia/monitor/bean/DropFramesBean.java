package com.oblatia.monitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The last dropped frame; toString gives the one line that LogThread writes and parse reads back. */
public class DropFramesBean implements Parcelable {
    private static final DropFramesBean INSTANCE = new DropFramesBean();
    public long frameCostTime;
    public long happensTime;
    public String topActivityName;
    public String topActivitySimpleName;
    public boolean isForeground;

    public static DropFramesBean getInstance() {
        return INSTANCE;
    }

    public static DropFramesBean parse(String line) {
        String[] f = line.split("\\|", -1);
        DropFramesBean b = new DropFramesBean();
        b.frameCostTime = Long.parseLong(f[0]);
        b.happensTime = Long.parseLong(f[1]);
        b.topActivityName = f[2];
        b.topActivitySimpleName = f[3];
        b.isForeground = Boolean.parseBoolean(f[4]);
        return b;
    }

    @Override
    public String toString() {
        return frameCostTime + "|" + happensTime + "|" + topActivityName + "|" + topActivitySimpleName + "|" + isForeground;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    public static final Creator<DropFramesBean> CREATOR = new Creator<DropFramesBean>() {
        public DropFramesBean createFromParcel(Parcel in) {
            return parse(in.readString());
        }

        public DropFramesBean[] newArray(int size) {
            return new DropFramesBean[size];
        }
    };
}
