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
import com.oblatia.monitor.services.stack.StackSample;
import com.oblatia.monitor.utils.DataLoadHelper;
import com.oblatia.monitor.utils.FrameFormatter;
import com.oblatia.monitor.viewholder.MonitorViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/** One dropped-frames record: its frame on top (type 2), then the sampled stacks (type 1); the top line deletes it. */
public class DropFramesDetailActivity extends Activity {
    private static final String KEY_THREAD = "thread_name";
    String threadName;

    public static void start(Activity activity, String threadName) {
        activity.startActivityForResult(new Intent(activity, DropFramesDetailActivity.class).putExtra(KEY_THREAD, threadName),
                DisplayDropFramesActivity.REQUEST_DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        threadName = getIntent().getStringExtra(KEY_THREAD);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView delete = new TextView(this);
        delete.setText("删除记录");
        delete.setPadding(30, 30, 30, 30);
        delete.setOnClickListener(new DropFramesDetailClickHandler(this));
        root.addView(delete);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter().setViewHolderFactory(new MonitorViewHolderFactory());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        List<ListItem> items = new ArrayList<>();
        DropFramesStackBean record = DataLoadHelper.getInstance().getRecord(threadName);
        if (record != null) {
            items.add(item(2, FrameFormatter.format(record.dropFrames, true)));
            if (record.stackFrames != null) {
                for (StackSample sample : record.stackFrames) items.add(item(1, sample));
            }
        }
        adapter.setItems(items);
    }

    private static ListItem item(int type, Object data) {
        ListItem item = new ListItem();
        item.viewType = type;
        item.data = data;
        return item;
    }
}
