/*
 * Shows category filter labels in a vertical RecyclerView and passes the user's choices to the
 * host category search screen. The keyword and labels are cached in fields, so values given before
 * the views exist reach the adapter when initializeViews builds it, and later setLabels calls also
 * go straight to the adapter. Label taps flow from the adapter through itemClickListener to
 * selectSecondLabel and on to the host, while the buttons call the host directly. Every path into
 * the host needs initializeData to have stored it.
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
import com.quasalia.adapter.NativeSearchResultFilterLabelRVAdapter;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.NativeSearchResultCategoryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类筛选界面
 */

public class NativeSearchResultFilterMenuFragment extends AbsFragment {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tvReset)
	TextView tvReset;
	@BindView(R.id.tvSure)
	TextView tvSure;
	private NativeSearchResultFilterLabelRVAdapter adapter;
	private int state;

	private NativeSearchResultCategoryActivity activity;
	private Context context;
	private LinearLayoutManager layoutManager;
	/**
	 * Read only in initializeViews, so setKeyword must run before the views are built for the
	 * adapter to receive it.
	 */
	private String keyword;
	/**
	 * Holds the clones made by setLabels, or null, and is handed to the adapter when it is
	 * created.
	 */
	private List<FirstLabel> labels;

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
		adapter = new NativeSearchResultFilterLabelRVAdapter(context, labels, keyword);
		recyclerView.setAdapter(adapter);
		adapter.setOnLabelSelectedListener(itemClickListener);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
		animator.setSupportsChangeAnimations(false);
	}

	@Override
	protected void initializeData() {
		if (activity == null && getActivity() != null) {
			activity = (NativeSearchResultCategoryActivity) getActivity();
		}
	}

	private NativeSearchResultFilterLabelRVAdapter.OnLabelSelectedListener itemClickListener
			= (name, data) -> {
			selectSecondLabel(name, data);
	};

	/**
	 * Builds a new list of clone() results, so the adapter never receives the caller's FirstLabel
	 * objects. A null list clears the labels. A CloneNotSupportedException from any element leaves
	 * labels unchanged, because the field is assigned only after the loop.
	 */
	public void setLabels(List<FirstLabel> data) throws CloneNotSupportedException {
		if (data != null){
			List<FirstLabel> firstLabels = new ArrayList<>();
			FirstLabel tmpFirstLabel;
			for (FirstLabel firstLabel : data){
				tmpFirstLabel = (FirstLabel) firstLabel.clone();
				firstLabels.add(tmpFirstLabel);
			}
			labels = firstLabels;
		} else {
			labels = null;
		}



		if (adapter != null) {
			adapter.setLabels(labels);
		}
	}

	public void clearSelection() {
		if (adapter != null) {
			adapter.reset();
		}
	}

	public void updateSelection(String min, String max) {
		if (adapter != null) {
			adapter.notifyItemChanged(0);
			adapter.setPrices(min,max);
		}
	}

	private void selectSecondLabel(String name, SecondLabel label) {
		if (label != null) {
			// Requires activity to have been set by initializeData(). Type 1 reports a single label toggle.
			activity.applyFilter(1, name, label.getItem(), label.isSelected());
		}
	}

	@OnClick({R.id.tvSure, R.id.tvReset})
	public void onClick(View v) {
		// Both branches throw NullPointerException if initializeData has not stored the host.
		// Confirm also records state 1, which getState exposes.
		switch (v.getId()) {
			case R.id.tvReset:
				activity.performSearch(1);
				break;
			case R.id.tvSure:
				state = 1;
				activity.setFragmentSort(true);
				activity.applyFilter(2, null, null, false);
				activity.closeFilterDrawer();
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Returns the adapter's price values, read through the layout manager, or null before
	 * initializeViews.
	 */
	public String[] getSelectedIds() {
		return adapter != null ? adapter.getPrices(recyclerView, layoutManager) : null;
	}

	public Map<String, SecondLabel> getSelectedLabels() {
		return adapter != null ? adapter.getSelectedMap() : null;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setKeyword(String mKeyword) {
		this.keyword = mKeyword;
	}
}
