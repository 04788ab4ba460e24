/*
 * Presenter that fetches message records, group lists and switch settings for two message
 * families, FH and XY, and reports each result to a view as an entity plus an int status. Each
 * constructor binds a single view type, so only the matching notify helpers reach a view and the
 * rest return silently. Most public methods first check connectivity and report status 4 when
 * offline. They then call a model from MessageModelFactory and map its ResponseListener outcome to
 * a status. Every notify helper also drops the result once the activity is finishing or destroyed.
 */
package com.velromex.presenter;

import android.app.Activity;

import com.talvotix.entity.BaseEntry;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.ToastUtil;
import com.velromex.entity.fh.MessageFHGroupInfoEntity;
import com.velromex.entity.fh.MessageFHRecordEntity;
import com.velromex.entity.fh.MessageFHSwitchGetBean;
import com.velromex.entity.fh.MessageFHSwitchSetBean;
import com.velromex.entity.xy.MessageXYGroupInfoEntity;
import com.velromex.entity.xy.MessageXYRecordEntity;
import com.velromex.entity.xy.MessageXYSwitchGetBean;
import com.velromex.entity.xy.MessageXYSwitchSetBean;
import com.velromex.ui.model.MessageModelFactory;
import com.velromex.ui.view.IMessageView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;

/**
 * 状态值：1 成功，2 数据为空，3 失败，4 无网络
 */
public class MessagePresenter {
    /**
     * Used for the connectivity checks and for the liveness check before each view update.
     */
    private final Activity activity;
    /**
     * Only one of these six views is non-null, set by whichever constructor created the presenter.
     */
    private IMessageView.IMessageFH.IMessageFHGroupView fhGroupView;
    private IMessageView.IMessageFH.IMessageFHDetailView fhDetailView;
    private IMessageView.IMessageFH.IMessageFHSettingView fhSettingView;
    private IMessageView.IMessageXY.IMessageXYGroupView xyGroupView;
    private IMessageView.IMessageXY.IMessageXYDetailView xyDetailView;
    private IMessageView.IMessageXY.IMessageXYSettingView xySettingView;

    /**
     * FH group-list screen: of the public methods, only loadFhGroupInfo reports to this view.
     */
    public MessagePresenter(Activity activity, IMessageView.IMessageFH.IMessageFHGroupView view) {
        this.activity = activity;
        this.fhGroupView = view;
    }

    public MessagePresenter(Activity activity, IMessageView.IMessageFH.IMessageFHDetailView view) {
        this.activity = activity;
        this.fhDetailView = view;
    }


    public MessagePresenter(Activity activity, IMessageView.IMessageFH.IMessageFHSettingView view) {
        this.activity = activity;
        this.fhSettingView = view;
    }


    public MessagePresenter(Activity activity, IMessageView.IMessageXY.IMessageXYGroupView view) {
        this.activity = activity;
        this.xyGroupView = view;
    }

    public MessagePresenter(Activity activity, IMessageView.IMessageXY.IMessageXYDetailView view) {
        this.activity = activity;
        this.xyDetailView = view;
    }

    public MessagePresenter(Activity activity, IMessageView.IMessageXY.IMessageXYSettingView view) {
        this.activity = activity;
        this.xySettingView = view;
    }

    /**
     * A network response can arrive after the screen has closed; this guard keeps results away
     * from a finishing or destroyed activity.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /**
     * Each notify helper follows one pattern: drop the result when the activity is gone or this
     * presenter was built for a different view, otherwise forward entity and status unchanged.
     */
    private void notifyFhSettingGet(MessageFHSwitchGetBean fhSwitchGetBean, int status) {
        if (!isActivityAlive() || fhSettingView == null) {
            return;
        }
        fhSettingView.onSwitchLoaded(fhSwitchGetBean,status);
    }

    private void notifyXySettingGet(MessageXYSwitchGetBean xySwitchGetBean, int status) {
        if (!isActivityAlive() || xySettingView == null) {
            return;
        }
        xySettingView.onSwitchLoaded(xySwitchGetBean,status);
    }

    private void notifyFhDetail(MessageFHRecordEntity recordEntity,int status) {
        if (!isActivityAlive() || fhDetailView == null) {
            return;
        }
        fhDetailView.showDetailRecord(recordEntity,status);
    }

    private void notifyFhGroup(MessageFHGroupInfoEntity infoEntity,int status) {
        if (!isActivityAlive() || fhGroupView == null) {
            return;
        }
        fhGroupView.showGroupInfo(infoEntity,status);
    }

    private void notifyXyDetail(MessageXYRecordEntity recordEntity,int status) {
        if (!isActivityAlive() || xyDetailView == null) {
            return;
        }
        xyDetailView.showDetailRecord(recordEntity,status);
    }

    private void notifyXyGroup(MessageXYGroupInfoEntity infoEntity,int status) {
        if (!isActivityAlive() || xyGroupView == null) {
            return;
        }
        xyGroupView.showGroupInfo(infoEntity,status);
    }

    private void notifyFhSettingSet(MessageFHSwitchSetBean infoEntity,int status) {
        if (!isActivityAlive() || fhSettingView == null) {
            return;
        }
        fhSettingView.onSwitchUpdated(infoEntity,status);
    }

    private void notifyXySettingSet(MessageXYSwitchSetBean infoEntity,int status) {
        if (!isActivityAlive() || xySettingView == null) {
            return;
        }
        xySettingView.onSwitchUpdated(infoEntity,status);
    }

    /**
     * Offline gives 4 with no request, and onFail gives 3 with a null entity. A non-null response
     * gives 2 when getData() is not empty and 1 when it is. A null response notifies nothing.
     */
    public void loadFhRecord(String type, long startTime, int order) {

        if (!NetUtil.isNetworkAvailable(activity)) {
            notifyFhDetail(null, 4);
            return;
        }
        MessageModelFactory.getFhDetailRecordModel().fetchDetailRecord(type, startTime, order, new ResponseListener<MessageFHRecordEntity>() {
            @Override
            public void onSuccess(MessageFHRecordEntity messageFHRecordEntity) {
                if (messageFHRecordEntity != null) {
                    // Example: a response with no records is forwarded with status 1, and one
                    // holding records is forwarded with status 2; the entity is passed in both
                    // cases.
                    notifyFhDetail(messageFHRecordEntity, EmptyCheckUtil.isNotEmpty(messageFHRecordEntity.getData())?2:1);
                }
            }

            @Override
            public void onFail(int i, String s) {
                notifyFhDetail(null, 3);

            }
        });
    }

    /**
     * Same status mapping as loadFhRecord, applied to the FH group list.
     */
    public void loadFhGroupInfo() {

        if (!NetUtil.isNetworkAvailable(activity)) {
            notifyFhGroup(null, 4);
            return;
        }
        MessageModelFactory.getFhGroupInfoModel().fetchGroupInfo(new ResponseListener<MessageFHGroupInfoEntity>() {
            @Override
            public void onSuccess(MessageFHGroupInfoEntity messageFHGroupInfoEntity) {
                if (messageFHGroupInfoEntity != null) {
                    notifyFhGroup(messageFHGroupInfoEntity, EmptyCheckUtil.isNotEmpty(messageFHGroupInfoEntity.getData())?2:1);
                }
            }

            @Override
            public void onFail(int i, String s) {
                notifyFhGroup(null, 3);
            }
        });
    }

    /**
     * Offline it returns without notifying anyone, and both callbacks ignore the server's answer,
     * so no view learns the outcome of the request.
     */
    public void deleteFhGroup(int id) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            return;
        }
        MessageModelFactory.getFhGroupInfoModel().sendGroupRequest(id, new ResponseListener<BaseEntry>() {
            @Override
            public void onSuccess(BaseEntry baseEntity) {}

            @Override
            public void onFail(int i, String s) {}
        });

    }

    /**
     * Here a non-null response is status 2 whatever its content and a null one is 3, unlike the
     * record loaders, which use 1 for empty data.
     */
    public void loadFhSwitch(int type) {

        if (!NetUtil.isNetworkAvailable(activity)) {
            notifyFhSettingGet(null, 4);
            return;
        }
        MessageModelFactory.getFhSettingModel().fetchSwitch(type, new ResponseListener<MessageFHSwitchGetBean>() {
            @Override
            public void onSuccess(MessageFHSwitchGetBean messageFHSwitchBean) {
                notifyFhSettingGet(messageFHSwitchBean, messageFHSwitchBean != null ? 2 : 3);
            }

            @Override
            public void onFail(int i, String s) {
                notifyFhSettingGet(null, 3);
            }
        });
    }

    public void loadXyRecords(int pageNum, int pageSize, int startTime, int timeStamp) {

        if (!NetUtil.isNetworkAvailable(activity)) {
            notifyXyDetail(null, 4);
            return;
        }
        MessageModelFactory.getXyDetailRecordModel().fetchDetailRecord(pageNum, pageSize, startTime, timeStamp, new ResponseListener<MessageXYRecordEntity>() {
            @Override
            public void onSuccess(MessageXYRecordEntity messageXYRecordEntity) {
                if (messageXYRecordEntity != null) {
                    MessageXYRecordEntity.DataBean data = messageXYRecordEntity.getData();
                    // Status 2 needs both a non-null data block and a non-empty data list; if
                    // either is missing, the entity is forwarded with 1.
                    notifyXyDetail(messageXYRecordEntity, data!=null&&EmptyCheckUtil.isNotEmpty(data.getDataList())?2:1);
                }
            }

            @Override
            public void onFail(int i, String s) {
                notifyXyDetail(null, 3);
            }
        });
    }

    /**
     * Same rule as loadXyRecords, except that status 2 depends on the group info list.
     */
    public void loadXyGroupInfo() {

        if (!NetUtil.isNetworkAvailable(activity)) {
            notifyXyGroup(null, 4);
            return;
        }
        MessageModelFactory.getXyGroupInfoModel().fetchGroupInfo(new ResponseListener<MessageXYGroupInfoEntity>() {
            @Override
            public void onSuccess(MessageXYGroupInfoEntity messageXYGroupInfoEntity) {
                if (messageXYGroupInfoEntity != null) {
                    MessageXYGroupInfoEntity.DataBean data = messageXYGroupInfoEntity.getData();
                    notifyXyGroup(messageXYGroupInfoEntity, data!=null&&EmptyCheckUtil.isNotEmpty(data.getGroupInfoList())?2:1);
                }
            }

            @Override
            public void onFail(int i, String s) {
                notifyXyGroup(null, 3);
            }
        });
    }

    /**
     * No connectivity check precedes this request, so an offline failure arrives through onFail as
     * status 3, not 4. A response with data gives 2, one without gives 1, and a null response
     * notifies nothing.
     */
    public void loadXySwitch(int type) {
        MessageModelFactory.getXySettingModel().fetchSwitch(type, new ResponseListener<MessageXYSwitchGetBean>() {
            @Override
            public void onSuccess(MessageXYSwitchGetBean messageXYSwitchGetBean) {
                if (messageXYSwitchGetBean != null) {
                    notifyXySettingGet(messageXYSwitchGetBean, messageXYSwitchGetBean.getData()!=null?2:1);
                }
            }

            @Override
            public void onFail(int i, String s) {
                notifyXySettingGet(null, 3);
            }
        });
    }

    /**
     * Mirrors loadFhSwitch, with results sent to onSwitchUpdated: offline 4, failure 3, non-null
     * response 2, null response 3.
     */
    public void setFhSwitch(int type, int status) {

        if (!NetUtil.isNetworkAvailable(activity)) {
            notifyFhSettingSet(null, 4);
            return;
        }
        MessageModelFactory.getFhSettingModel().updateSwitch(type, status, new ResponseListener<MessageFHSwitchSetBean>() {
            @Override
            public void onSuccess(MessageFHSwitchSetBean messageFHSwitchSetBean) {
                notifyFhSettingSet(messageFHSwitchSetBean, messageFHSwitchSetBean!=null ?2:3);
            }

            @Override
            public void onFail(int i, String s) {
                notifyFhSettingSet(null, 3);
            }
        });
    }


    /**
     * When offline this shows a toast instead of reporting status 4 to the view. Online results
     * map like loadXySwitch: data present 2, data absent 1, failure 3, and a null response
     * notifies nothing.
     */
    public void setXySwitch(int type, int status) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            ToastUtil.getInstance().showShort("咦？网络不见了，请检查网络连接");
            return;
        }
        MessageModelFactory.getXySettingModel().updateSwitch(type, status, new ResponseListener<MessageXYSwitchSetBean>() {
            @Override
            public void onSuccess(MessageXYSwitchSetBean messageXYSwitchSetBean) {
                if (messageXYSwitchSetBean!=null){
                    notifyXySettingSet(messageXYSwitchSetBean,messageXYSwitchSetBean.getData()!=null?2:1);
                }
            }

            @Override
            public void onFail(int i, String s) {
                notifyXySettingSet(null, 3);

            }
        });
    }
}
