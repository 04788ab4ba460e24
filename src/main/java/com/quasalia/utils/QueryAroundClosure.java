/*
 * Carries the arguments of a ContentResolver query, with the owning UploadPictureUtil and the join
 * point, so around advice can proceed by calling UploadPictureUtil.queryContentResolver.
 */
package com.quasalia.utils;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QueryAroundClosure extends AroundClosure{
    public QueryAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indexes must match the order in which UploadPictureUtil.onActivityResult fills the
        // state array.
        return UploadPictureUtil.queryContentResolver((UploadPictureUtil)state[0],(ContentResolver)state[1],(Uri)state[2],(String[])state[3],(String) state[4],(String[]) state[5],(String) state[6],(JoinPoint) state[7]);
    }
}
