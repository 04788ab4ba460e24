// Stand-in for the Xiaomi push SDK (not served by a registry): no push service is reached here.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command, reason, category;
    private long resultCode = -1;
    private List<String> commandArguments = new ArrayList<>();

    public String getCommand() { return command; }
    public List<String> getCommandArguments() { return commandArguments; }
    public long getResultCode() { return resultCode; }
    public String getReason() { return reason; }
    public String getCategory() { return category; }
}
