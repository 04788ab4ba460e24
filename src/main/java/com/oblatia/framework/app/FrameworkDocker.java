package com.oblatia.framework.app;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class FrameworkDocker implements IFramework {
    private static final String TAG = "FrameworkDocker";

    public static synchronized FrameworkDocker getInstance() {
        if (instance == null) {
            instance = new FrameworkDocker();
        }
        return instance;
    }

    public String getToken() {
        String realToken = getRealToken();
        if (TextUtils.isEmpty(realToken)) {
            return getVirtualToken();
        }
        return realToken;
    }

    /** The token requests carry as authorization. */
    public String getAuth() {
        return getToken();
    }

    public long getUserId() {
        long realUserId = getRealUserId();
        if (realUserId <= 0) {
            return getVirtualUserId();
        }
        return realUserId;
    }

    public static FrameworkDocker instance;
    private String oaid;

    @Override
    public int getAppId() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).getAppId();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public String getBBID() {
        try {
            String bBID = ProtocolInterpreter.getDefault().create(IFramework.class).getBBID();
            if (bBID != null) {
                return bBID;
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public String getBabyBirthday() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).getBabyBirthday();
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public String getBbDay() {
        try {
            String bbDay = ProtocolInterpreter.getDefault().create(IFramework.class).getBbDay();
            if (bbDay != null) {
                return bbDay;
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public int getMode() {
        try {
            Integer mode = ProtocolInterpreter.getDefault().create(IFramework.class).getMode();
            if (mode != null) {
                return mode;
            }
            return 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public String getMode2() {
        try {
            String mode2 = ProtocolInterpreter.getDefault().create(IFramework.class).getMode2();
            if (mode2 != null) {
                return mode2;
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public String getOaid() {
        return oaid;
    }

    @Override
    public String getRealToken() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).getRealToken();
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public long getRealUserId() {
        try {
            Long realUserId = ProtocolInterpreter.getDefault().create(IFramework.class).getRealUserId();
            if (realUserId != null) {
                return realUserId;
            }
            return 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int getThemeId() {
        try {
            Integer themeId = ProtocolInterpreter.getDefault().create(IFramework.class).getThemeId();
            if (themeId != null) {
                return themeId;
            }
            return 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public String getVirtualToken() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).getVirtualToken();
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public long getVirtualUserId() {
        try {
            Long virtualUserId = ProtocolInterpreter.getDefault().create(IFramework.class).getVirtualUserId();
            if (virtualUserId != null) {
                return virtualUserId;
            }
            return 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public boolean isNightMode() {
        try {
            Boolean nightMode = ProtocolInterpreter.getDefault().create(IFramework.class).isNightMode();
            if (nightMode != null) {
                return nightMode;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean isOpenAdRecommand() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).isOpenAdRecommand();
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public boolean isOpenEcoRecommend() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).isOpenEcoRecommend();
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public boolean isOpenPersonalRecommand() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).isOpenPersonalRecommand();
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public boolean isYoungMode() {
        try {
            return ProtocolInterpreter.getDefault().create(IFramework.class).isYoungMode();
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void onOssFail(ImageUploaderOptions imgListener, UnUploadPicModel picModel, String e_ext, String errCode) {
        try {
            ProtocolInterpreter.getDefault().create(IFramework.class).onOssFail(imgListener, picModel, e_ext, errCode);
        } catch (Exception ignore) {
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void showToastAction(Context context, String rid) {
        try {
            ProtocolInterpreter.getDefault().create(IFramework.class).showToastAction(context, rid);
        } catch (Exception ignore) {
        }
    }
}
