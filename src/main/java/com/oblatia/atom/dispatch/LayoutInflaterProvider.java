/*
 * Supplies a LayoutInflater for a context, letting a registered LayoutInflaterConvert provide it
 * instead of the default one.
 */
package com.oblatia.atom.dispatch;

import android.content.Context;
import android.view.LayoutInflater;

import com.oblatia.atom.AtomManager;
import com.oblatia.atom.converts.LayoutInflaterConvert;

public class LayoutInflaterProvider {
    public static LayoutInflaterProvider getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static LayoutInflaterProvider instance = new LayoutInflaterProvider();
    }

    public LayoutInflater getLayoutInflater(Context context) {
        LayoutInflaterConvert layoutInflaterConvert = AtomManager.getInstance().getLayoutInflaterConvert();
        if (layoutInflaterConvert != null) {
            return layoutInflaterConvert.getLayoutInflater(context);
        }
        // With no converter set, falls back to the standard inflater that Android obtains from the
        // context's system service.
        return LayoutInflater.from(context);
    }
}
