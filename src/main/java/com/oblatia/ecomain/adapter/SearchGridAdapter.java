package com.oblatia.ecomain.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecomain.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A search tab's results in one or two columns: the items found, then the related items; each
 * cell shows the item's name and price.
 */
public class SearchGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<SearchResultItemModel> items;
    private final List<SearchResultItemModel> relatedItems = new ArrayList<>();
    private BaseModel<SearchResultModel> searchResult;
    private Fragment fragment;
    private String keyword, filterKey;
    private int columnCount = 1, position, total;

    public SearchGridAdapter(Activity activity, List<SearchResultItemModel> items, BaseModel<SearchResultModel> searchResult) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<SearchResultItemModel>() : items;
        this.searchResult = searchResult;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSearchResult(BaseModel<SearchResultModel> searchResult) {
        this.searchResult = searchResult;
    }

    /** keepPage adds a later page to what is shown; otherwise the lists are replaced. */
    public void setData(boolean keepPage, List<SearchResultItemModel> newItems, List<SearchResultItemModel> newRelated) {
        if (!keepPage) {
            items.clear();
            relatedItems.clear();
        }
        if (newItems != null) items.addAll(newItems);
        if (newRelated != null) relatedItems.addAll(newRelated);
        notifyDataSetChanged();
    }

    public List<SearchResultItemModel> getItems() {
        return items;
    }

    public void clearData() {
        items.clear();
        relatedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() + relatedItems.size();
    }

    @Override
    public SearchResultItemModel getItem(int index) {
        return index < items.size() ? items.get(index) : relatedItems.get(index - items.size());
    }

    @Override
    public long getItemId(int index) {
        return getItem(index).id;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        SearchResultItemModel item = getItem(index);
        cell.setText(item.name + "\n¥" + item.vip_price);
        return cell;
    }
}
