/*
 * Lists the accounts the server reports for this device. initViews creates an empty list and
 * shares it by reference with the adapter. It then either puts a no-network status on the
 * LoadingView or starts LoadAccountsTask. That task calls AccountManager in the background and, on
 * success, parses the body as a JSON array of AccountSearchResult entries appended to the shared
 * list. refreshList then shows the scroll view or a no-account message, and the adapter renders
 * each entry as one text line chosen by its platform code.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.task.AsyncTaskParallel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.ListViewEx;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveByLocalActivity extends PeriodBaseActivity {
	/**
	 * Created in initViews and held by the adapter as the same instance, so entries added here
	 * appear after notifyDataSetChanged.
	 */
	private List<AccountSearchResult> accounts;
	private LocalAccountAdapter adapter;
	private LoadingView loadingView;
	private ScrollView scrollView;

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, RetrieveByLocalActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Does nothing while accounts is null. An empty list hides the scroll view and puts the
	 * no-account message into the loading view instead.
	 */
	private void refreshList() {
		if (accounts != null) {
			if (accounts.size() > 0) {
				scrollView.setVisibility(View.VISIBLE);
				loadingView.hide();
				adapter.notifyDataSetChanged();
			} else {
				scrollView.setVisibility(View.GONE);
				loadingView.setContent(RetrieveByLocalActivity.this,
						20200001, "该设备未注册过账号");
			}
		}
	}

	class LoadAccountsTask extends AsyncTaskParallel<Void, Void, HttpResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the request, switching the loading view into a status
			// while the request is in flight.
			loadingView.setStatus(RetrieveByLocalActivity.this,
					111101);
		}

		@Override
		protected HttpResult doInBackground(Void... params) {
			HttpResult result = null;
			try {
				// Any exception is printed and leaves result null, and onPostExecute then changes
				// nothing, so the pre-execute status stays on screen.
				result = AccountManager.getInstance().requestMobileAccount(RetrieveByLocalActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpResult result) {
			super.onPostExecute(result);
			try {
				if (result != null && result.isSuccess()) {
					String content = result.getResult().toString();
					if (!StringUtils.isNull(content)) {
						try {
							// A JSONException partway through keeps the entries already added, and
							// refreshList still runs. For example, a three-element array whose
							// third item is not an object adds two accounts and shows them.
							JSONArray jsonArray = new JSONArray(content);
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									AccountSearchResult accountSearchResult = new AccountSearchResult(
											object);
									accounts.add(accountSearchResult);
								}
							}
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
					refreshList();
				} else if (result != null) {
					if (result.getResult() != null) {
						String content = result.getResult().toString();
						if (!StringUtils.isNull(content)) {
							JSONObject object = new JSONObject(content);
							loadingView.setContent(
									RetrieveByLocalActivity.this,
									20200001,
									object.getString("message"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		accounts = new ArrayList<AccountSearchResult>();
		loadingView = (LoadingView) findViewById(R.id.loadingview);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		ListView listView = (ListViewEx) findViewById(R.id.listview);
		findViewById(R.id.bottom);
		
		// The adapter is attached before loading starts, so refreshList's notifyDataSetChanged
		// always has an adapter to notify.
		listView.setAdapter(adapter = new LocalAccountAdapter(this, accounts));
		if (!NetworkUtils.isNetworkConnected(this))
			loadingView.setStatus(this, 30300001);
		else
			new LoadAccountsTask().executeParallel();
	}

	@Override
	public int getLayoutId() {
		return R.layout.local_account;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.look_local_account);
		initViews();
	}

	class LocalAccountAdapter extends BaseAdapter {
		Context context;
		List<AccountSearchResult> accounts;
		LayoutInflater inflater;

		public LocalAccountAdapter(Context context, List<AccountSearchResult> accounts) {
			this.context = context;
			this.accounts = accounts;
			this.inflater = ViewFactory.from(context).getLayoutInflater();
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of throwing.
			return accounts == null ? 0 : accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AccountSearchResult result = (AccountSearchResult) getItem(position);
			AccountViewHolder holder = null;
			// Rows are recycled: a newly inflated row caches its child views in a holder stored as
			// its tag, and a reused row reads that holder back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_local_account, null);
				holder = new AccountViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.tv);
				holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
				holder.divider = (View) convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (AccountViewHolder) convertView.getTag();
			}
			// Platforms 1 and 2 prefix the name with the service label and fall back to a login
			// hint when the name is null or empty. Codes 3 and 4 are handled by the second switch.
			switch (result.platform) {
			case 1:// qq
				if (result.username != null && !result.username.equals(""))
					holder.textView.setText("QQ账号 \"" + result.username + "\"");
				else
					holder.textView.setText("通过QQ账号登录");
				break;
			case 2:// 微博
				if (result.username != null && !result.username.equals(""))
					holder.textView.setText("微博账号 \"" + result.username + "\"");
				else
					holder.textView.setText("通过微博账号登录");
				break;
			}

			switch (result.platform) {
			case 3:// 电子邮箱
				if (result.username != null && !result.username.equals(""))
					holder.textView.setText(result.username);
				else
					holder.textView.setText("通过邮箱登录");
				break;
			case 4:// 手机号

				// Masks the middle of the number, keeping the first three characters and
				// characters eight to eleven, so 13812345678 becomes 138****5678. substring needs
				// the name to be at least 11 characters long.
				if (result.username != null && !result.username.equals("")) {
					String start = result.username.substring(0, 3);
					String end = result.username.substring(7, 11);
					holder.textView.setText(start + "****" + end);
				} else
					holder.textView.setText("通过手机登录");
				break;
			}
			return convertView;
		}

		class AccountViewHolder {
			TextView textView;
			RelativeLayout container;
			View divider;
		}
	}
}
