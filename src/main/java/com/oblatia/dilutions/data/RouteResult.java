package com.oblatia.dilutions.data;

import android.content.Intent;
import android.net.Uri;

/** A resolved route: the intent that opens it, its uri, its target type, the caller's tag and its data (the opened uri, which path interceptors read). */
public class RouteResult<T> {
    private Intent intent;
    private Uri uri;
    private int type;
    private Object tag;
    private T data;

    public Intent getIntent() { return intent; }
    public void setIntent(Intent intent) { this.intent = intent; }
    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }

    @Override
    public String toString() {
        return "RouteResult{uri=" + uri + ", type=" + type + ", intent=" + intent + "}";
    }
}
