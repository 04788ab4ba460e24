/*
 * Binds AdvertisementObject items to BaseAutoScrollUpTextView. The title and info fields are
 * returned as they are, and getAdertisementHeight returns 40 for every item.
 */
package com.quasalia.view.autoScrollUp;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

public class AutoScrollUpAdvertisementView extends BaseAutoScrollUpTextView<AdvertisementObject> {
	public static ChangeQuickRedirect patchRedirect;

    public AutoScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollUpAdvertisementView(Context context) {
        super(context);
    }

    @Override
    public String getTitle(AdvertisementObject advertisementObject) {
        // A null item throws NullPointerException here; null fields are passed on unchanged.
        return advertisementObject.title;
    }

    @Override
    public String getInfo(AdvertisementObject advertisementObject) {
        return advertisementObject.info;
    }

    @Override
    public int getAdertisementHeight() {
        return 40;
    }
}
