/*
 * Holds one task module's display data: its title, finished and total task counts, remaining coins
 * as text in two forms, how many list rows to show, the more-button label and its task items.
 * Values only pass in and out through plain setters and getters. Nothing here checks that the
 * finished count stays within the total, or that the shown-row count fits the size of the task
 * list.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;
import java.util.List;

/**
 * 配置化任务 ，执行走去结果对象
 */
public class NativeTaskModuleListEntry implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes,
     * because Java does not then derive a new UID from the class shape.
     */
    private static final long serialVersionUID = 4680699384396365117L;
    /**
     * 模块标题
     */
    private String ModuleName;

    /**
     * 当前任务已经完成的任务数
     */
    private int TaskFinishNumber;

    /**
     * 总共的任务数
     */
    private int TaskAllNumber;
    /**
     * 当前模块任务剩余钱币，汉字格式
     */
    private String JinbiLastNumberStr;
    /**
     * 当前模块任务剩余钱币，数字格式
     */
    private String JinbiLastNumber;

    /**
     * 列表显示的数量
     */
    private int ListShowNum;
    /**
     * 更多按钮的按钮文案
     */
    private String MoreListText;
    /**
     * 任务信息实体类
     */
    private List<NativeTaskItem> TaskList;

    public String getJinbiLastNumber() {
        return JinbiLastNumber;
    }

    public String getJinbiLastNumberStr() {
        return JinbiLastNumberStr;
    }

    public int getListShowNum() {
        return ListShowNum;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public String getMoreListText() {
        return MoreListText;
    }

    public int getTaskAllNumber() {
        return TaskAllNumber;
    }

    public int getTaskFinishNumber() {
        return TaskFinishNumber;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this entry's list; it is
     * null until setTaskList is called.
     */
    public List<NativeTaskItem> getTaskList() {
        return TaskList;
    }

    public void setJinbiLastNumber(String JinbiLastNumber) {
        this.JinbiLastNumber = JinbiLastNumber;
    }

    public void setJinbiLastNumberStr(String JinbiLastNumberStr) {
        this.JinbiLastNumberStr = JinbiLastNumberStr;
    }

    public void setListShowNum(int ListShowNum) {
        this.ListShowNum = ListShowNum;
    }

    public void setModuleName(String ModuleName) {
        this.ModuleName = ModuleName;
    }

    public void setMoreListText(String MoreListText) {
        this.MoreListText = MoreListText;
    }

    public void setTaskAllNumber(int TaskAllNumber) {
        this.TaskAllNumber = TaskAllNumber;
    }

    public void setTaskFinishNumber(int TaskFinishNumber) {
        this.TaskFinishNumber = TaskFinishNumber;
    }

    public void setTaskList(List<NativeTaskItem> TaskList) {
        this.TaskList = TaskList;
    }

}
