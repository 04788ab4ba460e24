package com.quasalia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.entity.TimeEntity;

import java.util.List;

/**
 * A row of tabs in a horizontal list, joined to a pager: a tab click turns the pager, a page turn selects the
 * tab, and in auto selection mode the selected tab is scrolled to the middle.
 */
public class RecyclerTabLayout extends RecyclerView {
    private LinearLayoutManager linearLayoutManager;
    private boolean autoSelectionMode;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        linearLayoutManager = layoutManager;
    }

    public void setAutoSelectionMode(boolean autoSelectionMode) {
        this.autoSelectionMode = autoSelectionMode;
    }

    public void setUpWithAdapter(final TimeTabAdapter adapter) {
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentPosition(position);
                if (autoSelectionMode && linearLayoutManager != null) {
                    View tab = linearLayoutManager.findViewByPosition(position);
                    int tabWidth = tab != null ? tab.getWidth() : 0;
                    linearLayoutManager.scrollToPositionWithOffset(position, (getWidth() - tabWidth) / 2);
                } else {
                    scrollToPosition(position);
                }
            }
        });
        adapter.setCurrentPosition(adapter.viewPager.getCurrentItem());
    }

    /** The time tabs of the sale rounds: the start time over the round's state; a click opens its page. */
    public static class TimeTabAdapter extends RecyclerView.Adapter<TimeTabAdapter.Holder> {
        final ViewPager viewPager;
        private final Context context;
        private List<TimeEntity> data;
        private String now;
        private int currentPosition;

        public TimeTabAdapter(ViewPager viewPager, Context context, List<TimeEntity> data, String now) {
            this.viewPager = viewPager;
            this.context = context;
            this.data = data;
            this.now = now;
        }

        public void setData(List<TimeEntity> data, String now) {
            this.data = data;
            this.now = now;
            notifyDataSetChanged();
        }

        /** The server's current time, which moves the rounds' states. */
        public void setNow(String now) {
            this.now = now;
            notifyDataSetChanged();
        }

        void setCurrentPosition(int position) {
            currentPosition = position;
            notifyDataSetChanged();
        }

        /** Rounds before the running one have begun, those after it are to come. */
        private String stateOf(int position) {
            if (data.get(position).getStatus() == 1) {
                return "抢购中";
            }
            for (int i = position + 1; i < data.size(); i++) {
                if (data.get(i).getStatus() == 1) {
                    return "已开抢";
                }
            }
            String begin = data.get(position).getBeginTime();
            // Without a running round, a round whose start (same form as the server's time) has passed has begun.
            return now != null && begin != null && begin.length() == now.length() && begin.compareTo(now) <= 0 ? "已开抢" : "即将开始";
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            item.setPadding(pad, 0, pad, 0);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            boolean selected = position == currentPosition;
            holder.time.setText(data.get(position).getBeginTime());
            holder.state.setText(stateOf(position));
            holder.time.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            holder.time.setTextColor(selected ? Color.WHITE : Color.LTGRAY);
            holder.state.setTextColor(selected ? Color.WHITE : Color.LTGRAY);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView time;
            final TextView state;

            Holder(LinearLayout itemView) {
                super(itemView);
                time = new TextView(itemView.getContext());
                state = new TextView(itemView.getContext());
                itemView.addView(time);
                itemView.addView(state);
            }
        }
    }
}
