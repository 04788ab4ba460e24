package com.qiyukf.unicorn.model;

/**
 * A choice of whom to consult in a staff-group message: its type (1 a staff group, 2 one staff
 * member), id, label and entry id; the group or staff id is the id for its type.
 */
public class ConsultCategory {
    public int type;
    public long id;
    public String label;
    public long entryId;
    private long groupId;
    private long staffId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }
}
