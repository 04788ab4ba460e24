package com.oblatia.monitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.monitor.adapter.RecyclerViewAdapter;
import com.oblatia.monitor.bean.DropFramesStackBean;
import com.oblatia.monitor.bean.ListItem;
import com.oblatia.monitor.utils.DataLoadHelper;
import com.oblatia.monitor.viewholder.DropFramesViewHolderFactory;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

/** The recorded dropped frames, one row each (type 3); a row opens its stacks, the top line clears them all. */
public class DisplayDropFramesActivity extends Activity implements DataLoadHelper.Callback {
    static final int REQUEST_DETAIL = 1;
    private final RecyclerViewAdapter adapter = new RecyclerViewAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView clear = new TextView(this);
        clear.setText("清空记录");
        clear.setPadding(30, 30, 30, 30);
        clear.setOnClickListener(new DisplayDropFramesClickHandler(this));
        root.addView(clear);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter.setViewHolderFactory(new DropFramesViewHolderFactory()));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        DataLoadHelper.getInstance().loadRecordsAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoaded(List<DropFramesStackBean> records) {
        List<ListItem> items = new ArrayList<>();
        for (DropFramesStackBean record : records) {
            ListItem item = new ListItem();
            item.viewType = 3;
            item.data = record;
            items.add(item);
        }
        adapter.setItems(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        start(this, requestCode, resultCode, data, null);
    }

    /** The result of the detail screen: a deleted record leaves the list. */
    static void start(DisplayDropFramesActivity activity, int requestCode, int resultCode, Intent data, JoinPoint point) {
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            activity.onLoaded(DataLoadHelper.getInstance().getAllRecords());
        }
    }
}
