package com.oblatia.ecomain.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oblatia.ecomain.adapter.SearchResultAdapter;
import com.oblatia.ecomain.listener.FilterListener;
import com.oblatia.ecomain.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The search result's category list, dropped below the tabs: a picked category goes to the
 * activity's filter (a FilterListener) and closes the list, which tells its close listener.
 */
public class SortPopWindow extends PopupWindow {

    public interface PopCloseListener {
        void onPopClose();
    }

    private final List<SearchResultModel.CategoryModel> categories = new ArrayList<>();
    private final ArrayAdapter<String> names;
    private PopCloseListener popCloseListener;

    public SortPopWindow(final Activity activity) {
        super(activity);
        ListView list = new ListView(activity);
        names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (activity instanceof FilterListener) {
                    ((FilterListener) activity).onFilter(categories.get(index).id);
                } else if (popCloseListener instanceof SearchResultAdapter.Callback) {
                    ((SearchResultAdapter.Callback) popCloseListener).onFilter(categories.get(index).id);
                }
                dismiss();
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popCloseListener != null) popCloseListener.onPopClose();
            }
        });
    }

    public void setPopCloseListener(PopCloseListener listener) {
        this.popCloseListener = listener;
    }

    public void setCategories(List<SearchResultModel.CategoryModel> list) {
        categories.clear();
        names.clear();
        if (list != null) {
            categories.addAll(list);
            for (SearchResultModel.CategoryModel category : list) names.add(category.name);
        }
        names.notifyDataSetChanged();
    }

    /** The list has just been shown: it starts at its first category. */
    public void onShown() {
        ((ListView) getContentView()).setSelection(0);
    }

    public void hide() {
        if (isShowing()) dismiss();
    }

    public void setPopListener(PopCloseListener listener) {
        setPopCloseListener(listener);
    }

    public void setCategoryList(List<SearchResultModel.CategoryModel> list) {
        setCategories(list);
    }

    public void expand() {
        onShown();
    }

    public void collapse() {
        hide();
    }
}
