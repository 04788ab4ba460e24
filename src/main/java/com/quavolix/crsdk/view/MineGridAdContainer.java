/*
 * Shows a titled grid of ad items. setData takes the title from the first model, shows or hides
 * the title view, and hands the whole list to an inner adapter that builds one MineGridView per
 * model. The adapter keeps the list, the auto-report flag and the click listener from its last
 * setData call, and it refreshes the grid through notifyDataSetChanged. When auto reporting is on,
 * each bound mine-grid item reports the block of models it belongs to through ViewUtil.showReport.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.skin.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class MineGridAdContainer extends LinearLayout {
    private MineGridAdAdapter mAdapter;
    private TextView mTv;
    private ScrollableGridView mGv;

	public MineGridAdContainer(Context context) {
		super(context);
		initView(context);
	}

	public MineGridAdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_mine_grid_container, this, true);
        mTv = (TextView) inflate.findViewById(R.id.title);
        mGv = (ScrollableGridView) inflate.findViewById(R.id.gv);
        mAdapter = new MineGridAdAdapter(context);
        mGv.setAdapter(mAdapter);
	}
    
    public void setData(List<CRModel> list, boolean autoShowReport, OnCRClickListener onCRClickListener) {
        // A null or empty list returns early, so the title and items shown before stay on screen.
        if (list == null || list.isEmpty()) {
            return;
        }
        String title = list.get(0).title;
        mTv.setText(title);
        mTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mAdapter.setData(list, autoShowReport, onCRClickListener);
    }
    
    private static class MineGridAdAdapter extends BaseAdapter {
        private Context mContext;
        private List<CRModel> mList;
        private boolean mAutoShowReport;
        private OnCRClickListener mOnCRClickListener;
        
        private MineGridAdAdapter(Context context) {
            this.mContext = context;
        }

        public void setData(List<CRModel> list, boolean autoShowReport, OnCRClickListener onCRClickListener) {
            this.mList = list;
            this.mAutoShowReport = autoShowReport;
            this.mOnCRClickListener = onCRClickListener;
            notifyDataSetChanged();
        }
        
        @Override
    	public int getCount() {
            return mList == null ? 0 : mList.size();
    	}

    	@Override
    	public CRModel getItem(int position) {
    		return mList.get(position);
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		MineGridView mineGridView;
			// The recycled view is reused only when it is a MineGridView; any other kind is
			// replaced by a new one.
			if (convertView instanceof MineGridView) {
				mineGridView = (MineGridView) convertView;
			} else {
				mineGridView = new MineGridView(mContext);
			}
            CRModel data = getItem(position);
			mineGridView.setData(data, mOnCRClickListener);
            if (data.isMineGridAd()) {
                // Positions 0 to 3 map to the first four models at most, and any later position
                // maps to the models from index 4 onward. With six models, position 5 yields
                // indexes 4 and 5, and position 2 yields indexes 0 to 3.
                List<CRModel> subList = position >= 0 && position < 4 ? mList.subList(0, Math.min(mList.size(), 4)) : mList.subList(4, mList.size());
                if (mAutoShowReport) {
                    // The sublist is a view backed by mList, so it is copied before it is passed
                    // on. This runs on every getView call for such an item, rebinds included.
                    ViewUtil.showReport(new ArrayList<>(subList));
                }
            }
    		return mineGridView;
    	}
    }
}
