/*
 * Sends reminder conversion reports to the server and keeps the ones not yet confirmed in shared
 * preferences as JSON, so they can be sent again later. uploadWithFailedReports appends the stored
 * entries to a new batch and uploads it. When the response arrives, entries are marked by unique
 * identifier and saveFailedReports merges the batch with the stored list, drops the succeeded
 * entries and writes the rest back. retryFailedReports resends just the stored list. One shared
 * instance comes from the enum holder.
 */
package com.syrora.utils;

import com.talvotix.http.ResponseListener;
import com.talvotix.presf.SharedPreferMagic;
import com.syrora.entity.ReminderConvertInfo;
import com.syrora.http.FhApiRequestManager;
import com.syrora.message.MessageRedPointManager;
import com.syrora.ui.message.entity.RemindMessageReportEntity;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description :    提醒上传工具类
 *
 */
public class ReminderInfoUpload {

    /**
     * 加载失败的上报
     *
     * @return List of ReminderConvertInfo
     */
    private List<ReminderConvertInfo> loadFailedReports() {
        // Returns null when nothing is stored or the JSON cannot be parsed, and callers treat null
        // as "no pending reports". The TypeToken supplies the List<ReminderConvertInfo> element
        // type to the JSON parser.
        try {
            String saveInfo = SharedPreferMagic.getInstance().getReminderReportFailInfo();
            if (EmptyCheckUtil.isNotEmpty(saveInfo)) {
                return (List<ReminderConvertInfo>) JsonUtil.fromJson(saveInfo, new TypeToken<List<ReminderConvertInfo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * The enum holder is initialised by the JVM once, on first access, so every call returns the
     * same instance.
     */
    public static ReminderInfoUpload getInstance() {
        return SingleTon.INSTANCE.reminderInfoUpload;
    }

    /**
     * 上传提醒信息
     *
     * @param reminderConvertInfos List of ReminderConvertInfo
     */
    private void uploadReports(final List<ReminderConvertInfo> reminderConvertInfos) {
        // A null or empty list sends no request.
        if (reminderConvertInfos == null || reminderConvertInfos.isEmpty()) {
            return;
        }
        FhApiRequestManager.getSharedInstance().reportRemindMessages(reminderConvertInfos, new ResponseListener<RemindMessageReportEntity>() {
            //标识是否有上报成功的提醒，如果有，则获取消息已读状态，否则不获取
            private boolean hasSuccessInfo = false;

            @Override
            public void onSuccess(RemindMessageReportEntity data) {
                if (data != null) {
                    RemindMessageReportEntity.DataBean d = data.getData();
                    if (d != null) {
                        List<RemindMessageReportEntity.DataBean.RemindMessageReportBean> dataList = d.getDataList();
                        if (dataList != null && !dataList.isEmpty()) {
                            // For each non-null bean, every non-null local entry with the same
                            // unique identifier receives the bean's success flag. hasSuccessInfo
                            // becomes true once any bean reports success while at least one
                            // non-null entry exists.
                            for (RemindMessageReportEntity.DataBean.RemindMessageReportBean bean : dataList) {
                                if (bean == null) {
                                    continue;
                                }
                                String uniqueIdentify = bean.getUniqueIdentify();
                                for (ReminderConvertInfo info2 : reminderConvertInfos) {
                                    if (info2 == null) {
                                        continue;
                                    }
                                    String uniqueIdentify2 = info2.getUniqueIdentify();
                                    boolean isOperationSuc = bean.isOperationSuc();
                                    if (uniqueIdentify.equals(uniqueIdentify2)) {
                                        info2.setOperationSuc(isOperationSuc);
                                    }
                                    hasSuccessInfo |= isOperationSuc;
                                }
                            }
                        }
                    }
                }
                //上传结束，执行失败信息保存操作
                saveFailedReports(reminderConvertInfos);
                // The read-state refresh is posted only after the save, and only when some report
                // succeeded.
                if (hasSuccessInfo) {
                    //有上传成功的提醒时，刷新消息已读状态
                    MessageRedPointManager.getInstance().postMessageReadEvent();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                //上传失败，执行失败信息保存操作
                saveFailedReports(reminderConvertInfos);
            }
        });
    }

    /**
     * 合并之前失败上传的提醒
     *
     * @param targetReportList List of ReminderConvertInfo
     * @return 合并后的提醒上传
     */
    public List<ReminderConvertInfo> mergeWithFailedReports(List<ReminderConvertInfo> targetReportList) {
        // Stored entries whose identifier matches an incoming entry are removed, so the incoming
        // copy wins. The result is the remaining stored entries followed by the incoming ones. For
        // example, stored [A,B] plus incoming [B',C] gives [A,B',C]. A null or empty incoming list
        // returns an empty list and ignores the stored entries.
        List<ReminderConvertInfo> result = new ArrayList<>();
        List<ReminderConvertInfo> failedReports = loadFailedReports();
        if (EmptyCheckUtil.isNotEmptyList(targetReportList)) {
            for (ReminderConvertInfo info : targetReportList) {
                if (info == null) {
                    continue;
                }
                String uniqueIdentify = info.getUniqueIdentify();
                if (EmptyCheckUtil.isNotEmptyList(failedReports)) {

                    Iterator<ReminderConvertInfo> iterator = failedReports.iterator();
                    while (iterator.hasNext()) {
                        ReminderConvertInfo next = iterator.next();
                        if (next == null) {
                            continue;
                        }
                        if (uniqueIdentify.equals(next.getUniqueIdentify())) {
                            iterator.remove();
                        }
                    }
                }
            }
            //添加没上传成功的到准备被上传的列表中
            if (EmptyCheckUtil.isNotEmptyList(failedReports)) {
                result.addAll(failedReports);
            }
            result.addAll(targetReportList);
        }
        return result;
    }

    /**
     * 保存失败的上报
     *
     * @param targetReportList List of ReminderConvertInfo
     */
    public void saveFailedReports(List<ReminderConvertInfo> targetReportList) {
        // Entries marked successful are dropped and the rest are persisted. For example, stored
        // [A,B] and an uploaded batch [A,B'] where A succeeded merge to [A,B'], and only [B'] is
        // saved. An empty result writes "", which loadFailedReports reads as nothing stored.
        List<ReminderConvertInfo> failedReports = mergeWithFailedReports(targetReportList);
        if (EmptyCheckUtil.isNotEmptyList(failedReports)) {
            Iterator<ReminderConvertInfo> iterator = failedReports.iterator();
            while (iterator.hasNext()) {
                ReminderConvertInfo next = iterator.next();
                if (next == null) {
                    continue;
                }
                if (next.isOperationSuc()) {
                    iterator.remove();
                }
            }
        }
        String saveData = EmptyCheckUtil.isNotEmptyList(failedReports) ? JsonUtil.toJson(failedReports) : "";
        SharedPreferMagic.getInstance().setSaveReminderReportFailInfo(saveData);
    }

    /**
     * 重新尝试上传上传失败的信息
     */
    public void retryFailedReports() {
        // Sends exactly the stored list. Its response handler merges that list with the stored
        // copy by identifier, so entries are not duplicated in storage.
        List<ReminderConvertInfo> failedReports = loadFailedReports();
        uploadReports(failedReports);
    }

    /**
     * 上传带失败机制的信息
     *
     * @param targetReportList List of ReminderConvertInfo
     */
    public void uploadWithFailedReports(List<ReminderConvertInfo> targetReportList) {
        // Stored entries are appended to the caller's own list object, which is then what gets
        // uploaded and later marked.
        if (targetReportList == null || targetReportList.isEmpty()) {
            return;
        }
        List<ReminderConvertInfo> failedReports = loadFailedReports();
        if (EmptyCheckUtil.isNotEmptyList(failedReports)) {
            targetReportList.addAll(failedReports);
        }
        uploadReports(targetReportList);
    }

    private ReminderInfoUpload() {
    }

    /**
     * The single enum constant owns the only instance, created in the enum constructor. The
     * private ReminderInfoUpload constructor keeps other classes from creating more.
     */
    enum SingleTon {
        INSTANCE;
        private final ReminderInfoUpload reminderInfoUpload;

        SingleTon() {
            reminderInfoUpload = new ReminderInfoUpload();
        }
    }
}
