/*
 * Turns a task type into an encrypted request parameter. The type is wrapped in a TaskTypeWork,
 * serialized to JSON, and handed with a fixed string literal to RequestParamController.
 * YmTaskRedPointController passes the result to doUserTask.
 */
package com.quasalia.task.controller;

import com.quasalia.task.ui.entity.TaskTypeWork;
import com.talvotix.controller.RequestParamController;
import com.library.util.JsonUtil;

public class EncryptCenter {

    public static EncryptCenter getInstance(){
        return SingleTon.INSTANCE.encryptCenter;
    }

    /**
     * Any exception during serialization or encryption is printed and becomes an empty string, so
     * callers get "" instead of an exception.
     */
    public String buildEncryptParam(int taskType){
        try {
            TaskTypeWork work = new TaskTypeWork();
            work.setTask_type(taskType);
            String encryptParamOri = JsonUtil.toJson(work);
            String encryptParam = RequestParamController.getInstance().getEncryptRequestParam(
                    encryptParamOri,"TVRWRE5qTXhRVFkzUlRVNE1URTNOMEl6UmpFeFFVTkdOREV5TWpORFJqUT0=");
            return encryptParam;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private EncryptCenter() {}

    enum SingleTon{

        INSTANCE;

        private final EncryptCenter encryptCenter = new EncryptCenter();
    }
}
