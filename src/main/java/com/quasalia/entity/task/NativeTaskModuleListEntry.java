/*
 * Describes one task group: a name, two counters and the NativeTaskItem list shown under it.
 * Groups are nested in the ModuleList of both the home and list responses.
 */
package com.quasalia.entity.task;

import java.io.Serializable;
import java.util.List;

/**
 *@Description: 分组信息
 */
public class NativeTaskModuleListEntry implements Serializable{
    private static final long serialVersionUID = 4680699384396365117L;
    /** 模块名*/
    private String ModuleName;
    /** 本分组任务总数*/
    private int TaskAllNumber;
    /** 本分组完成的任务总数*/
    private int TaskFinishNumber;
    /** 本分组下的任务列表*/
    private List<NativeTaskItem> TaskList;

    public String getModuleName() {
        return ModuleName;
    }

    /**
     * Stored as sent, not counted from TaskList, and nothing ties the two counters together. For
     * example, a group set to 5 total and 3 finished keeps those numbers even if TaskList holds 4
     * items.
     */
    public int getTaskAllNumber() {
        return TaskAllNumber;
    }

    public int getTaskFinishNumber() {
        return TaskFinishNumber;
    }

    public List<NativeTaskItem> getTaskList() {
        return TaskList;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public void setTaskAllNumber(int taskAllNumber) {
        TaskAllNumber = taskAllNumber;
    }

    public void setTaskFinishNumber(int taskFinishNumber) {
        TaskFinishNumber = taskFinishNumber;
    }

    public void setTaskList(List<NativeTaskItem> taskList) {
        TaskList = taskList;
    }

}
