/*
 * Extends a FragmentStatePagerAdapter so that ad pages are placed among the original pages.
 * AdapterHelper stores each ad under the zero-based slot taken from its ordinal and maps pager
 * positions to original positions. getItem returns either the original page or a fragment from the
 * subclass's getInsertFragment. Added ads take effect in the position mapping only after
 * notifyDataSetChanged recomputes the offsets.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;

import java.util.List;

/**
 * 包装设计模式，在原有基础上扩展插入数据
 */
public abstract class WrapPagerAdapter extends FragmentStatePagerAdapter {

    protected Context mContext;
    protected FragmentStatePagerAdapter mOrigAdapter;
    protected ViewPager mViewPager;
    protected CRRequestConfig mAdConfig;
    private boolean mEnableStockReport = true;
    protected AdapterHelper mHelper = new AdapterHelper();


    public WrapPagerAdapter(FragmentManager fm, ViewPager viewPager, FragmentStatePagerAdapter adapter) {
        super(fm);
        mViewPager = viewPager;
        mOrigAdapter = adapter;
    }

    @Override
    public int getCount() {
        return (mOrigAdapter == null ? 0 : mOrigAdapter.getCount()) + mHelper.getInsertDataCount();
    }

    @Override
    public Fragment getItem(int position) {
        if (mAdConfig != null) {
            // Each page creation is reported, but only when a config has been set.
            ViewUtil.stockReport(mAdConfig, position);
        }

        Fragment ret = null;
        if (isOrigData(position)) {
        	final int origPos = getOrigPos(position);
        	// A mapped position past the original count leaves ret null, so null is returned for
        	// that page.
        	if (origPos < mOrigAdapter.getCount()) {
        	  ret = mOrigAdapter.getItem(origPos);
        	}
        } else {
            // Inserted data is cast to CRModel directly; a missing entry yields null and no
            // fragment.
            CRModel model = (CRModel) mHelper.getInsertData(position);
            if (model != null) {
                ret = getInsertFragment(position, model);
            }
        }
        return ret;
    }

    protected abstract Fragment getInsertFragment(int position, CRModel model);


    public void setAdvertData(List<CRModel> advertItems) {
        if (null != advertItems) {
            for (CRModel pojo : advertItems) {
                // Adding data does not recompute the offsets; notifyDataSetChanged does that.
                mHelper.putData(makeInsertRules(pojo), pojo);
            }
        }
    }

    public boolean isOrigData(int position){
        return mHelper.isOrigData(position);
    }

    public int getOrigPos(int position) {
        return mHelper.getOrigPos(position);
    }

    public void setAdConfig(CRRequestConfig adConfig) {
        mAdConfig = adConfig;
    }


    public int makeInsertRules(CRModel pojo){
        // Ordinals count from 1, so ordinal 1 puts the ad in slot 0.
        return pojo.ordinal.intValue() - 1;
    }

    @Override
    public void notifyDataSetChanged(){
    	calcOrigPosOffset();
    	super.notifyDataSetChanged();
    }
    public void calcOrigPosOffset(){
    	   mHelper.calcOrigPosOffset(new AdapterHelper.OnFetchCountListener() {

   			@Override
   			public int getCount() {
   				return WrapPagerAdapter.this.getCount();
   			}
   		});
       }
    public void removInsertData(int pos) {
        // The helper entry is removed without a refresh; the page count changes only after
        // notifyDataSetChanged.
        mHelper.removeData(pos);
    }

}
