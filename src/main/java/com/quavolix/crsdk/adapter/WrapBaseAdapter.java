/*
 * Merges inserted ad items into an existing list adapter. AdapterHelper maps each combined
 * position either to an original-adapter position or to an inserted entry, and getCount is the sum
 * of both. getView sends original rows to the wrapped adapter and ad rows to the subclass's
 * getInsertView, then attaches a click listener from the request config. While stock reporting is
 * enabled, every view request and every enableStockReport call sends stock and show reports for
 * the positions involved. notifyDataSetChanged recomputes the helper's offsets before observers
 * redraw.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;

public abstract class WrapBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected CRRequestConfig mAdConfig;

    private AbsListView mHostView; //只是用来取firstVisible、lastVisble做展示上报
    private BaseAdapter mOrigAdapter;
    protected AdapterHelper mHelper = new AdapterHelper();

    public WrapBaseAdapter(Context context, AbsListView hostView, BaseAdapter origAdapter) {
        mContext = context;
        mHostView = hostView;
        mOrigAdapter = origAdapter;
        // The field is declared later without an initializer, so this assignment is what turns
        // reporting on from the start.
        mEnableStockReport = true;

    }

    @Override
    public int getCount() {
        // Example: 20 original rows plus 3 inserted entries give 23.
        return (mOrigAdapter == null ? 0 : mOrigAdapter.getCount()) + mHelper.getInsertDataCount();
    }

    @Override
    public Object getItem(int position) {
        // Original rows are looked up in the wrapped adapter after mapping; inserted rows are
        // looked up by the combined position itself.
        return isOrigData(position) ? mOrigAdapter.getItem(getOrigPos(position)) : mHelper.getInsertData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return isOrigData(position) ? mOrigAdapter.getItemViewType(getOrigPos(position)) : getAdItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The reports run before the row type is known, so they fire for original rows and ad rows
        // alike.
        checkStockReport(position);
        checkShowReport(position);

        View ret = null;

        if (isOrigData(position)) {
            final int origPost = getOrigPos(position);
            // If the mapped position falls past the end of the original adapter, an empty
            // placeholder View is returned instead of the wrapped adapter's view.
            if (origPost < mOrigAdapter.getCount()) {
            	return mOrigAdapter.getView(origPost, convertView, parent);
            }
            return new View(mContext);
        }

        ret =  getInsertView(position, convertView, parent);

        Object insertData = mHelper.getInsertData(position);
        CRModel insertModel = insertData instanceof CRModel ? (CRModel) insertData : null;
        // A click listener is attached only when a config with a listener exists and the inserted
        // item is a CRModel; otherwise the view keeps whatever listener it already had.
        if (mAdConfig != null  && insertModel != null) {
            final OnCRClickListener listener = mAdConfig.getOnCRClickListener();
            if(listener!=null) {
                final CRModel model = insertModel;
                ret.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When AnnaReceiver.onMethodEnter returns true, the click goes to
                        // onIntercept and the listener is not called; otherwise the listener runs
                        // and the exit is reported.
                        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.adapter.WrapBaseAdapter$1", this,
                                "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.quavolix.crsdk.adapter.WrapBaseAdapter$1", this, "onClick",
                                    new Object[]{v}, "V");
                        } else {
                            listener.onClick(model);
                            AnnaReceiver.onMethodExit("com.quavolix.crsdk.adapter.WrapBaseAdapter$1", this,
                                    "onClick", new Object[]{v}, "V");
                        }
                    }
                });
            }
        }

        return ret;
    }

    protected int getOrigViewTypeCount(){
        return mOrigAdapter.getViewTypeCount();
    }

    protected abstract View getInsertView(int position, View convertView, ViewGroup parent);

    protected int getAdItemViewType(int position){
        // BaseAdapter's default returns 0, so ad rows share type 0 unless a subclass overrides
        // this method.
        return super.getItemViewType(position);
    }

    public boolean isOrigData(int position) {
        return mHelper.isOrigData(position);
    }

    public int getOrigPos(int position){
        return mHelper.getOrigPos(position);
    }

    private void calcOrigPosOffset() {
    	// The callback returns the combined count, so the helper reads the total at the moment of
    	// recalculation.
    	mHelper.calcOrigPosOffset(new AdapterHelper.OnFetchCountListener() {

			@Override
			public int getCount() {
				return WrapBaseAdapter.this.getCount();
			}
		});
    }

    public void setAdConfig(CRRequestConfig adConfig){
        mAdConfig = adConfig;
    }

    /**
     * 展示上报
     */
    private boolean mEnableStockReport;

    public void enableStockReport() {
        mEnableStockReport = true;
        if (mHostView != null) {
            int firstPos = mHostView.getFirstVisiblePosition();
            int lastPos = mHostView.getLastVisiblePosition();
            int headerCount = 0;
            if (mHostView instanceof ListView) {
                headerCount = ((ListView) mHostView).getHeaderViewsCount();
            }
            // This converts list positions to adapter positions by removing headers. Example: with
            // 2 headers, first 1 and last 6, the range becomes 0 to 4; with first 3, it would
            // start at 1.
            if ((headerCount > 0) && firstPos < headerCount) {
                firstPos = 0;
            } else {
                firstPos -= headerCount;
            }
            lastPos -= headerCount;
            // Reporting runs only for a non-empty range whose end lies inside the combined count.
            if (firstPos <= lastPos && lastPos < getCount()) {
                for (int i = firstPos; i <= lastPos; ++i) {
                    checkStockReport(i);
                    checkShowReport(i);
                }
            }
        }
    }

    public void disableStockReport() {
        mEnableStockReport = false;
    }

    private void checkStockReport(int position) {
        if (mEnableStockReport) {
			ViewUtil.stockReport(mAdConfig, position);
        }
    }

    private void checkShowReport(int position) {
        if (mEnableStockReport) {
            mHelper.checkShowReport(position, getCount());
        }
    }

    @Override
    public void notifyDataSetChanged(){
    	// The offsets must be recomputed before observers redraw, so that every later isOrigData
    	// or getOrigPos call sees the new insertions.
    	calcOrigPosOffset();
    	super.notifyDataSetChanged();
    }
}
