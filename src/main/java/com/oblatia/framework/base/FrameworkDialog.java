/*
 * Dialog whose content is inflated through a ViewFactory built from the dialog's context.
 * Runtime-generated views and mutable attributes are then registered with the same factory that
 * inflated the layout. Every constructor stores the context and creates the factory before any
 * setContentView call needs it.
 */
package com.oblatia.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.oblatia.framework.skin.RuntimeGenView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.attr.MutableAttr;

import java.util.List;

public class FrameworkDialog extends Dialog implements RuntimeGenView{

    protected ViewFactory viewFactory;
    public View layoutView;

    private Context mContext;
    private static final String TAG = "FrameworkDialog";

    public FrameworkDialog(Context context) {
        super(context);
        mContext = context;
        initViewFactory();
    }

    public FrameworkDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initViewFactory();
    }

    private void initViewFactory() {
        if(viewFactory == null)
            viewFactory = ViewFactory.from(getContext());
    }

    protected FrameworkDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initViewFactory();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent and keeps the root in layoutView so subclasses can reach it;
        // only this resource-id overload goes through the factory.
        layoutView = this.viewFactory.getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(layoutView);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void addRuntimeView(View view, List<MutableAttr> attrs) {
        // Both RuntimeGenView methods delegate straight to the factory.
        viewFactory.addRuntimeView(view,attrs);
    }

    @Override
    public MutableAttr createMutableAttr(String attrName, int resId) {
        return viewFactory.createMutableAttr(attrName,resId);
    }
}
