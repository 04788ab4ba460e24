package com.oblatia.pushsdk.model;

import android.content.Intent;

/** A push intent kept until a callback is registered, with the channel it came from. */
public class PushCacheModel {
    private int type;
    private Intent intent;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Intent getIntent() { return intent; }
    public void setIntent(Intent intent) { this.intent = intent; }
}
