/*
 * Merges inserted items into an existing RecyclerView adapter. Subclasses decide which view types
 * belong to the original adapter and create and bind the ad holders; AdapterHelper maps combined
 * positions to original positions. Each bind sends stock and show reports for its position.
 * refresh recomputes the offsets and then notifies observers, and it must be called after the
 * inserted data changes.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;

public abstract class WrapRecyclerViewAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected RecyclerView mHostView;
    protected RecyclerView.Adapter mOrigAdapter;
    protected CRRequestConfig mAdConfig;
    protected AdapterHelper mHelper = new AdapterHelper();


    protected final static int BASE_TYPE = 6789;

    public WrapRecyclerViewAdapter(Context context, RecyclerView hostView, RecyclerView.Adapter origAdapter) {
        mContext = context;
        mHostView = hostView;
        mOrigAdapter = origAdapter;
    }

    public void setAdConfig(CRRequestConfig adConfig){
        mAdConfig = adConfig;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The choice depends only on the view type, so isOrigType must recognise every type the
        // original adapter can return.
        return isOrigType(viewType) ? mOrigAdapter.onCreateViewHolder(viewGroup, viewType) : onCreateWrapViewHolder(viewGroup, viewType);
    }

    protected abstract boolean isOrigType(int viewType);

    protected abstract RecyclerView.ViewHolder onCreateWrapViewHolder( ViewGroup viewGroup, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Unlike the list adapter, these reports have no enable switch and run on every bind.
        checkStockReport(position);
        checkShowReport(position);

        if (isOrigData(position)) {
        	final int origPost = getOrigPos(position);
        	// If the mapped position lies past the original count, the holder is left unbound and
        	// keeps its previous content.
        	if (origPost < mOrigAdapter.getItemCount()) {
              mOrigAdapter.onBindViewHolder(viewHolder, origPost);
        	}
        }else{
            onBindWrapViewHolder(viewHolder,position);
        }
    }

    protected abstract void onBindWrapViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        // Example: 15 original items and 2 inserted entries give 17.
        return (mOrigAdapter == null ? 0 : mOrigAdapter.getItemCount()) + mHelper.getInsertDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Original rows keep the wrapped adapter's types; ad rows use the subclass's
        // getWrapItemViewType.
        return isOrigData(position) ? mOrigAdapter.getItemViewType(getOrigPos(position)) : getWrapItemViewType(position);
    }

    protected abstract int getWrapItemViewType(int position);
   
    private boolean isOrigData(int position){
        return mHelper.isOrigData(position);
    }

    private int getOrigPos(int position){
        return mHelper.getOrigPos(position);
    }

    private void checkStockReport(int position) {
        ViewUtil.stockReport(mAdConfig, position);
    }

    private void checkShowReport(int position) {
        mHelper.checkShowReport(position, getItemCount());
    }

    private void calcOrigPosOffset() {
    	mHelper.calcOrigPosOffset(new AdapterHelper.OnFetchCountListener() {

			@Override
			public int getCount() {
				// The helper reads the combined count, including inserted entries, at
				// recalculation time.
				return WrapRecyclerViewAdapter.this.getItemCount();
			}
		});        
    }
    /**
     * RecyclerView.Adapter.notifyDataSetChanged is final and cannot run the offset recalculation,
     * so this method recomputes the offsets first and then notifies.
     */
    public void refresh(){
    	calcOrigPosOffset();
    	notifyDataSetChanged();
    }
}
