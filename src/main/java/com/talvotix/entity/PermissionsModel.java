package com.talvotix.entity;

import java.util.List;

/** The state of the permissions a web page asked about, as sent back to it (JSON). */
public class PermissionsModel {
    private List<PermissionItemModel> list;

    public void setList(List<PermissionItemModel> list) { this.list = list; }

    /** One permission: its name and whether it is granted. */
    public static class PermissionItemModel {
        private String name;
        private boolean status;

        public void setName(String name) { this.name = name; }

        public void setStatus(boolean status) { this.status = status; }
    }
}
