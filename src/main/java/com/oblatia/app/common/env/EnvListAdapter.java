/*
 * Backs a list of ConfigManager.Environment values, showing each value's display name in an
 * env_list_item row. Item ids are simply the positions.
 */
package com.oblatia.app.common.env;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

import java.util.List;

public class EnvListAdapter extends BaseAdapter {
	private List<ConfigManager.Environment> environments;
	private Context context;
	public EnvListAdapter(Context context, List<ConfigManager.Environment> environments){
		this.environments = environments;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return environments.size();
	}

	@Override
	public Object getItem(int position) {
		return environments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is supplied. A reused row just has its text
		// replaced.
		if (convertView == null){
			convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.env_list_item,null,false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.env_tx);
		textView.setText(environments.get(position).getShowName());
		return convertView;
	}

}
