/*
 * Shows filter labels in a vertical RecyclerView and passes the user's choices to the host search
 * screen. The adapter reports each label tap through itemClickListener to onLabelSelected, which
 * forwards it to the host, while the confirm and reset buttons call the host directly. The public
 * setters only reach the adapter after initializeViews has created it and are silently dropped
 * before that. Every path into the host needs initializeData to have stored it first.
 */
package com.quasalia.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.adapter.FilterLabelRVAdapter;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.NativeSearchResultActivity;

import java.util.List;
import java.util.Map;

/**
 * Filter drawer panel for NativeSearchResultActivity. initializeData() casts the host to that type, so any
 * other host throws ClassCastException.
 */
public class FilterFragment extends AbsFragment {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tvReset)
	TextView tvReset;
	@BindView(R.id.tvSure)
	TextView tvSure;
	private FilterLabelRVAdapter adapter;
	/**
	 * Set to 1 when the confirm button is pressed; the host reads or overwrites it through
	 * getState and setState.
	 */
	public int state;

	private NativeSearchResultActivity activity;
	private Context context;
	private LinearLayoutManager layoutManager;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.fragment_filter, null);

		return root;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	protected void initializeViews(View root) {
		ButterKnife.bind(this, root);
		// The adapter starts with no labels; setFirstLabels supplies them later.
		adapter = new FilterLabelRVAdapter(context, null);
		recyclerView.setAdapter(adapter);
		adapter.setListener(itemClickListener);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		// The cast relies on the RecyclerView's default animator being a SimpleItemAnimator.
		// Turning off change animations stops rows from cross-fading when notifyItemChanged
		// rebinds them.
		SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
		animator.setSupportsChangeAnimations(false);
	}

	@Override
	protected void initializeData() {
		// Stores the host once; later calls keep the first reference.
		if (activity == null && getActivity() != null) {
			activity = (NativeSearchResultActivity) getActivity();
		}
	}

	private FilterLabelRVAdapter.SelectionListener itemClickListener = (name, data) -> onLabelSelected(name, data);

	public void setFirstLabels(List<FirstLabel> data) {
		if (adapter != null) {
			adapter.updateLabels(data);
		}
	}

	public void clearLabels() {
		if (adapter != null) {
			adapter.resetSelection();
		}
	}

	public void selectSecondLabel(String name, SecondLabel label) {
		if (adapter != null) {
			adapter.selectLabel(name, label);
		}
	}

	public void updateSelection(String min, String max) {
		if (adapter != null) {
			adapter.notifyItemChanged(0);
			adapter.setPriceRange(min,max);
		}
	}

	/**
	 * Null labels are ignored. This needs initializeData() to have set activity, otherwise it throws
	 * NullPointerException. Type 1 forwards a single label toggle together with its new selected
	 * state.
	 */
	final void onLabelSelected(String name, SecondLabel label) {
		if (label != null) {
			activity.onSecondLabelChanged(label);
			activity.onFilterChanged(1, name, label.getItem(), label.isSelected());
		}
	}

	@OnClick({R.id.tvSure, R.id.tvReset})
	public void onClick(View v) {
		// Both branches dereference activity, so they throw NullPointerException if initializeData
		// has not run. Confirm also records state 1 before reporting change type 2.
		switch (v.getId()) {
			case R.id.tvSure:
				state = 1;
				activity.isSearchPending = true;
				activity.onFilterChanged(2, null, null, false);
				activity.closeFilterDrawer();
				break;
			case R.id.tvReset:
				activity.search(1);
				break;
		}
	}

	/**
	 * Returns the adapter's price range, read through the layout manager, or null before
	 * initializeViews has created the adapter.
	 */
	public String[] getSelectedIds() {
		return adapter != null ? adapter.getPriceRange(recyclerView, layoutManager) : null;
	}

	public Map<String, SecondLabel> getSelectedLabels() {
		return adapter != null ? adapter.getSelectedLabels() : null;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
