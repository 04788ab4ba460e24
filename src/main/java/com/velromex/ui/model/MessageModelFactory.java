/*
 * Supplies one implementation for each model contract, and each implementation maps its method
 * onto one VelroMexRequestManager call. Six static getters create the instances lazily with
 * double-checked locking on volatile fields. Each getter locks on its own model's Class object, so
 * creating one model never waits on another. Results come back only through the caller's listener;
 * nothing here inspects or changes them.
 */
package com.velromex.ui.model;

import com.talvotix.entity.BaseEntry;
import com.talvotix.http.ResponseListener;
import com.velromex.entity.fh.MessageFHGroupInfoEntity;
import com.velromex.entity.fh.MessageFHRecordEntity;
import com.velromex.entity.fh.MessageFHSwitchGetBean;
import com.velromex.entity.fh.MessageFHSwitchSetBean;
import com.velromex.entity.xy.MessageXYGroupInfoEntity;
import com.velromex.entity.xy.MessageXYRecordEntity;
import com.velromex.entity.xy.MessageXYSwitchGetBean;
import com.velromex.entity.xy.MessageXYSwitchSetBean;
import com.velromex.http.VelroMexRequestManager;

/**
 * Hands out one lazily created instance per model type. The models hold no state and forward each
 * call unchanged to VelroMexRequestManager, so sharing one instance across callers is harmless.
 */
public class MessageModelFactory {

    /**
     * Each field is volatile so that a thread reading it in the unlocked first null check sees a
     * fully constructed instance; without volatile, double-checked locking can publish a partly
     * built object.
     */
    private static volatile FHDetailRecordModel fhDetailRecordModel;
    private static volatile FHGroupInfoModel fhGroupInfoModel;
    private static volatile FHSettingModel fhSettingModel;
    private static volatile XYDetailRecordModel xyDetailRecordModel;
    private static volatile XYGroupInfoModel xyGroupInfoModel;
    private static volatile XYSettingModel xySettingModel;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static FHDetailRecordModel getFhDetailRecordModel() {
        if (fhDetailRecordModel == null) {
            synchronized (FHDetailRecordModel.class) {
                if (fhDetailRecordModel == null) {
                    fhDetailRecordModel = new FHDetailRecordModel();
                }
            }
        }
        // The field is read again here, so a caller that lost the race gets the instance the
        // winning thread stored.
        return fhDetailRecordModel;
    }

    public static FHGroupInfoModel getFhGroupInfoModel() {
        if (fhGroupInfoModel == null) {
            synchronized (FHGroupInfoModel.class) {
                if (fhGroupInfoModel == null) {
                    fhGroupInfoModel = new FHGroupInfoModel();
                }
            }
        }
        return fhGroupInfoModel;
    }

    public static FHSettingModel getFhSettingModel() {
        if (fhSettingModel == null) {
            synchronized (FHSettingModel.class) {
                if (fhSettingModel == null) {
                    fhSettingModel = new FHSettingModel();
                }
            }
        }
        return fhSettingModel;
    }

    /**
     * Same pattern as the FH getters. When adding a model, keep both the volatile field and the
     * inner null check, or two racing callers can build two instances.
     */
    public static XYDetailRecordModel getXyDetailRecordModel() {
        if (xyDetailRecordModel == null) {
            synchronized (XYDetailRecordModel.class) {
                if (xyDetailRecordModel == null) {
                    xyDetailRecordModel = new XYDetailRecordModel();
                }
            }
        }
        return xyDetailRecordModel;
    }

    public static XYGroupInfoModel getXyGroupInfoModel() {
        if (xyGroupInfoModel == null) {
            synchronized (XYGroupInfoModel.class) {
                if (xyGroupInfoModel == null) {
                    xyGroupInfoModel = new XYGroupInfoModel();
                }
            }
        }
        return xyGroupInfoModel;
    }

    public static XYSettingModel getXySettingModel() {
        if (xySettingModel == null) {
            synchronized (XYSettingModel.class) {
                if (xySettingModel == null) {
                    xySettingModel = new XYSettingModel();
                }
            }
        }
        return xySettingModel;
    }

    /**
     * Forwards tab, userId and page to getFhRecords in the same order they arrive.
     */
    public static class FHDetailRecordModel implements IMessageModel.IMessageFH.IMessageFHDetailRecord {

        @Override
        public void fetchDetailRecord(String tab, long userId, int page,
                                      ResponseListener<MessageFHRecordEntity> listener) {
            VelroMexRequestManager.getInstance().getFhRecords(tab, userId, page, listener);
        }

    }

    public static class FHGroupInfoModel implements IMessageModel.IMessageFH.IMessageFHGroupInfo {

        @Override
        public void sendGroupRequest(int type, ResponseListener<BaseEntry> listener) {
            // Routed to getEntry, the request manager's generic call, which is why the listener
            // receives a BaseEntry rather than a group-info entity.
            VelroMexRequestManager.getInstance().getEntry(type, listener);
        }

        @Override
        public void fetchGroupInfo(ResponseListener<MessageFHGroupInfoEntity> listener) {
            VelroMexRequestManager.getInstance().getFhGroupInfo(listener);
        }

    }

    public static class FHSettingModel implements IMessageModel.IMessageFH.IMessageFHSetting {

        @Override
        public void fetchSwitch(int type, ResponseListener<MessageFHSwitchGetBean> listener) {
            VelroMexRequestManager.getInstance().getFhSwitch(type, listener);
        }

        @Override
        public void updateSwitch(int type, int isOpen, ResponseListener<MessageFHSwitchSetBean> listener) {
            // type and isOpen are passed through unchanged; this class does no range check on
            // either.
            VelroMexRequestManager.getInstance().setFhSwitch(type, isOpen, listener);
        }

    }

    public static class XYDetailRecordModel implements IMessageModel.IMessageXY.IMessageXYDetailRecord {

        @Override
        public void fetchDetailRecord(int nextId, int type, int isPaginate, int is_unread,
                                      ResponseListener<MessageXYRecordEntity> listener) {
            // All four ints keep their order. Swapping nextId and type, both int, would still
            // compile but would send a different request.
            VelroMexRequestManager.getInstance().getXyRecords(nextId, type, isPaginate, is_unread,
                    listener);
        }

    }

    public static class XYGroupInfoModel implements IMessageModel.IMessageXY.IMessageXYGroupInfo {

        @Override
        public void fetchGroupInfo(ResponseListener<MessageXYGroupInfoEntity> listener) {
            VelroMexRequestManager.getInstance().getXyGroupInfo(listener);
        }

    }

    public static class XYSettingModel implements IMessageModel.IMessageXY.IMessageXYSetting {

        @Override
        public void fetchSwitch(int type, ResponseListener<MessageXYSwitchGetBean> listener) {
            VelroMexRequestManager.getInstance().getXySwitch(type, listener);
        }

        @Override
        public void updateSwitch(int type, int isOpen,
                                 ResponseListener<MessageXYSwitchSetBean> listener) {
            // Mirrors FHSettingModel.updateSwitch but targets the XY endpoint through setXySwitch.
            VelroMexRequestManager.getInstance().setXySwitch(type, isOpen, listener);
        }

    }

}
