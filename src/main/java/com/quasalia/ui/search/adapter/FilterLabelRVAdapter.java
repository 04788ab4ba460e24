/*
 * Drives a search filter panel as a RecyclerView list. Row 0 is a low/high price entry, and each
 * later row shows one first-level label group with its second-level labels in a nested
 * three-column grid. initLabels builds the group list with the built-in item-type group first and
 * the built-in location group last, and seeds selectedLabels with the first entry of each. A tap
 * on a second-level label goes through onSecondLabelClick into selectLabel, which updates
 * selectedLabels; the row is then rebound and the OnLabelSelectListener is told. Expand taps flip
 * a group's expended flag and rebind that row, while price text lives in priceRange.
 */
package com.quasalia.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SecondLabel;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.view.GridSpacingItemDecoration;
import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterLabelRVAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both strings serve as map keys in selectedLabels and as the names that bindFilterItem and
     * selectLabel compare against a group's name to apply the single-choice and expand rules. They
     * must match the "name" values in itemTypeJson and locationJson.
     */
    public static final String KEY_LOCATION = "所在地";
    public static final String KEY_ITEM_TYPE = "宝贝类型";
    private List<FirstLabel> firstLabels = new ArrayList<FirstLabel>();
    /**
     * A group with no entry here counts as unselected. createSelectedMap keeps this same map
     * instance across resets.
     */
    private Map<String, SecondLabel> selectedLabels;  // 当前所选的二级分类标签
    /**
     * Index 0 holds the first item-type entry and index 1 the first location entry. initLabels
     * fills them, and createSelectedMap writes them back into selectedLabels.
     */
    private SecondLabel[] defaultSecondLabels = new SecondLabel[2];
    /**
     * Index 0 is the low price and index 1 the high price. getPriceRange returns this same array,
     * so callers see later writes to it.
     */
    private String[] priceRange = {"",""};
    private OnLabelSelectListener onLabelSelectListener;

    /**
     * One listener is shared by every nested FilterSecondLabelAdapter that bindFilterItem creates,
     * and it forwards each tap to onSecondLabelClick.
     */
    private FilterSecondLabelAdapter.OnLabelClickListener secondLabelClickListener = new FilterSecondLabelAdapter.OnLabelClickListener() {
        @Override
        public void onItemClick(RecyclerView rv, View view, int position) {
            onSecondLabelClick(rv, view, position);
        }
    };
    /**
     * The built-in item-type group is parsed by parseFirstLabel into a FirstLabel named
     * KEY_ITEM_TYPE. Its "second" array holds entries with "Item" text, and the first entry
     * becomes the default selection.
     */
    private String itemTypeJson = "{\n" +
            "    \"name\": \"宝贝类型\", \n" +
            "    \"second\": [\n" +
            "        {\n" +
            "            \"Item\": \"淘宝天猫\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"天猫\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * The built-in location group uses the same JSON shape, and its first entry is the default
     * selection. It must keep at least nine entries, because the collapsed view in bindFilterItem
     * reads indexes 0 to 8.
     */
    private String locationJson = "{\n" +
            "    \"name\": \"所在地\", \n" +
            "    \"second\": [\n" +
            "        {\n" +
            "            \"Item\": \"全国\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"江浙沪\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"港澳台\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"北京\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"上海\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"天津\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"重庆\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"安徽\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"福建\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"甘肃\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"广东\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"广西\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"贵州\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"海南\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"河北\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"河南\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"黑龙江\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"湖北\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"湖南\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"吉林\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"江苏\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"江西\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"辽宁\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"内蒙古\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"宁夏\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"青海\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"山东\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"山西\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"陕西\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"四川\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"云南\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"浙江\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"西藏\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"新疆\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"香港\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"澳门\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"台湾\"\n" +
            "        }, \n" +
            "        {\n" +
            "            \"Item\": \"海外\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * initLabels runs before the adapter is attached, so getItemCount is correct from the first
     * layout pass.
     */
    public FilterLabelRVAdapter(Context context, List<FirstLabel> firstLabels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initLabels(firstLabels);
    }

    /**
     * Rebuilding the groups also resets selections and price text, and then every row is redrawn.
     */
    public void updateLabels(List<FirstLabel> firstLabels) {
        initLabels(firstLabels);
        notifyDataSetChanged();
    }

    public void updateSecondLabel(String key, SecondLabel secondLabel) {
        selectLabel(key, secondLabel);
        // The stored first-label position is the adapter row minus 2, as set in
        // onSecondLabelClick, so adding 2 gets the row back. For example, a label clicked in row 3
        // stores 1, and this call then notifies row 3.
        notifyItemChanged(secondLabel.getFirstLabelPosition() + 2);
    }

    private void initLabels(List<FirstLabel> firstLabels) {
        // Clearing first keeps repeated calls from stacking copies of the built-in groups. After
        // this method the order is item-type, then the passed groups, then location.
        this.firstLabels.clear();
        // 初始化默认的所在地和宝贝类型
        FirstLabel itemTypeLabel = parseFirstLabel(itemTypeJson);
        if (itemTypeLabel != null) {
            // The default object is the same one held inside the group list, so marking it
            // selected here is what the first bind shows. If parsing fails, the slot keeps its
            // earlier value, which is null on the first call.
            defaultSecondLabels[0] = itemTypeLabel.getSecond().get(0);
            defaultSecondLabels[0].setSelected(true);
            this.firstLabels.add(itemTypeLabel);
        }

        if (firstLabels != null) {
            this.firstLabels.addAll(firstLabels);
        }

        FirstLabel locationLabel = parseFirstLabel(locationJson);
        if (locationLabel != null) {
            defaultSecondLabels[1] = locationLabel.getSecond().get(0);
            defaultSecondLabels[1].setSelected(true);
            this.firstLabels.add(locationLabel);
        }

        // This runs after both defaults are set, so the map starts with only item-type and
        // location chosen.
        selectedLabels = createSelectedMap();

        // Clearing the price text here means updateLabels also empties the price row when that row
        // is next bound.
        priceRange[0] = "";
        priceRange[1] = "";
    }

    /**
     * The existing map is reused instead of replaced, so a map taken earlier from
     * getSelectedLabels stays the live one. Selections made in other groups are dropped.
     */
    public Map<String, SecondLabel> createSelectedMap() {
        if (selectedLabels == null) {
            selectedLabels = new HashMap<>();
        } else {
            selectedLabels.clear();
        }
        selectedLabels.put(KEY_ITEM_TYPE, defaultSecondLabels[0]);
        selectedLabels.put(KEY_LOCATION, defaultSecondLabels[1]);
        return selectedLabels;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the price row (type 1), and every positive position is a label-group row (type
        // 2). This lines up with getItemCount being the number of groups plus one.
        if ( position == 0) {
            return 1;
        } else if (position > 0) {
            return 2;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 or 2 falls through to a null holder.
        if (viewType == 1) {
            View priceIntervalView = inflater.inflate(R.layout.price_interval, parent, false);
            return new PriceIntervalViewHolder(priceIntervalView);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.filter_menu_item, parent, false);
            return new FilterItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PriceIntervalViewHolder) {
            bindPriceInterval((PriceIntervalViewHolder) holder);
        } else if (holder instanceof FilterItemViewHolder) {
            FirstLabel firstLabel = null;
            // Group rows are offset by one because of the price row, so adapter position 3 reads
            // firstLabels[2]. When the index is out of range, firstLabel stays null and
            // bindFilterItem leaves the row as it was.
            if (firstLabels != null && firstLabels.size() > 0 && position -1 < firstLabels.size()) {
                firstLabel = firstLabels.get(position-1);
            }
            bindFilterItem((FilterItemViewHolder) holder, position, firstLabel);
        }
    }

    private void bindPriceInterval(PriceIntervalViewHolder holder) {
        String lowPrice = priceRange[0];
        String highPrice = priceRange[1];
        // A null or empty stored value shows as blank text.
        holder.etLowPrice.setText(StringUtil.isNotEmpty(lowPrice)? lowPrice : "");
        holder.ethighPrice.setText(StringUtil.isNotEmpty(highPrice)? highPrice : "");
    }



    /**
     * Picks which second-level labels a group row shows and marks the selected one. Groups with
     * more than six labels get an expand arrow: location collapses to its first nine and other
     * groups to their first six. Once one of those other groups has a selection, it shows only
     * that label and no arrow. Groups of six or fewer never show an arrow and list all labels,
     * except non-item-type groups with a selection, which show just that one.
     */
    private void bindFilterItem(FilterItemViewHolder holder, int position, FirstLabel firstLabel) {
        if (firstLabel != null) {
            String firstLabelName = firstLabel.getName();
            // With an empty name the title is hidden, and getSelectedLabel then returns null for
            // the group.
            if (StringUtil.isNotEmpty(firstLabelName)) {
                holder.tvFirstlabelName.setVisibility(View.VISIBLE);
                holder.tvFirstlabelName.setText(firstLabelName);
            } else {
                holder.tvFirstlabelName.setVisibility(View.GONE);
            }
            List<SecondLabel> secondLabels = firstLabel.getSecond();
            if (secondLabels != null) {
                int secondLabelsSize = secondLabels.size();
                List<SecondLabel> resultList = new ArrayList<SecondLabel>();
                SecondLabel selectedLabel = getSelectedLabel(firstLabelName);
                holder.vDivide.setVisibility(View.VISIBLE);
                if (secondLabelsSize > 6) {
                    // The location group keeps its full list even after a choice, so the user can
                    // switch places. For example, with the list collapsed and "上海" chosen, the
                    // first nine entries are shown and "上海" is marked because it is among them.
                    if (KEY_LOCATION.equals(firstLabelName)) { // 所在地标签
                        holder.ivExpend.setVisibility(View.VISIBLE);
                        holder.vDivide.setVisibility(View.GONE);
                        // 判断是否已经展开了
                        if (firstLabel.isExpended()) {
                            setExpendIcon(true, holder.ivExpend);
                            resultList.addAll(secondLabels);
                        } else {
                            setExpendIcon(false, holder.ivExpend);
                            // 展示未展开状态时的列表
                            for (int i = 0; i < 9; ++i) {
                                resultList.add(secondLabels.get(i));
                            }
                        }
                    } else { // 其他可展开项
                        // Once a long group has a choice, the row shrinks to that single label so
                        // the grid stays short.
                        if (selectedLabel != null) {  // 当已经选中了
                            holder.ivExpend.setVisibility(View.GONE);
                            resultList.add(selectedLabel);
                        } else {
                            holder.ivExpend.setVisibility(View.VISIBLE);
                            // 判断是否已经展开了
                            if (firstLabel.isExpended()) {
                                setExpendIcon(true, holder.ivExpend);
                                resultList.addAll(secondLabels);
                            } else {
                                setExpendIcon(false, holder.ivExpend);
                                // 展示未展开状态时的列表
                                for (int i = 0; i < 6; ++i) {
                                    resultList.add(secondLabels.get(i));
                                }
                            }
                        }
                    }
                } else {
                    holder.ivExpend.setVisibility(View.GONE);
                    // The item-type group always shows all its entries, so either one can be
                    // picked.
                    if (KEY_ITEM_TYPE.equals(firstLabelName)) {
                        resultList.addAll(secondLabels);
                    } else {
                        if (selectedLabel != null) {  // 当已经选中了
                            resultList.add(selectedLabel);
                        } else {
                            resultList.addAll(secondLabels);
                        }
                    }
                }
                // Selection is matched by Item text rather than object identity, so a label passed
                // in through updateSecondLabel still highlights the matching entry. Entries with
                // no Item text are left untouched.
                if (selectedLabel != null) {
                    for (int i = 0; i < resultList.size(); ++i) {
                        SecondLabel secondLabel = resultList.get(i);
                        if (secondLabel == null || !StringUtil.isNotEmpty(secondLabel.getItem())) {
                            continue;
                        }
                        if (secondLabel.getItem().equals(selectedLabel.getItem())) {
                            secondLabel.setSelected(true);
                        } else {
                            secondLabel.setSelected(false);
                        }
                        resultList.set(i, secondLabel);
                    }
                } else {
                    // With no selection, every flag is cleared. For item-type and location, the
                    // first shown entry is then re-selected and written back into selectedLabels.
                    // So unticking "北京" in the location row makes its bind select "全国" again.
                    for (int i = 0; i < resultList.size(); ++i) {
                        SecondLabel secondLabel = resultList.get(i);
                        if (secondLabel == null) {
                            continue;
                        }
                        secondLabel.setSelected(false);
                        if (i == 0) {  // 宝贝类型和所在地默认选中第一个
                            if (KEY_ITEM_TYPE.equals(firstLabelName)) {
                                secondLabel.setSelected(true);
                                // 重置选中的标签
                                selectedLabels.put(KEY_ITEM_TYPE, secondLabel);
                            } else if (KEY_LOCATION.equals(firstLabelName)) {
                                secondLabel.setSelected(true);
                                // 重置选中的标签
                                selectedLabels.put(KEY_LOCATION, secondLabel);
                            }
                        }
                        resultList.set(i, secondLabel);
                    }
                }
                if (resultList != null && resultList.size() > 0) {
                    // A new nested adapter is created on every bind. The row's adapter position is
                    // tagged on the nested RecyclerView so that onSecondLabelClick can tell which
                    // row was tapped.
                    FilterSecondLabelAdapter secondLabelAdapter = new FilterSecondLabelAdapter(firstLabelName, resultList, context, holder.rvLabels);
                    holder.rvLabels.setAdapter(secondLabelAdapter);
                    secondLabelAdapter.setOnItemClickListener(secondLabelClickListener);
                    holder.rvLabels.setVisibility(View.VISIBLE);
                    holder.rvLabels.setTag(R.id.filter_first_position, position);
                } else {
                    holder.rvLabels.setVisibility(View.GONE);
                    holder.vDivide.setVisibility(View.GONE);
                }
            } else {
                holder.rvLabels.setVisibility(View.GONE);
                holder.vDivide.setVisibility(View.GONE);
            }
            // The arrow is tagged with its group and row only while it is visible, because
            // onExpendClick reads those tags to know what to toggle.
            if (holder.ivExpend.getVisibility() == View.VISIBLE) {
                holder.ivExpend.setTag(R.id.filter_first_label, firstLabel);
                holder.ivExpend.setTag(R.id.filter_first_position, position);
            }
            bindExpendListener(holder);
        }
    }

    /**
     * ButterKnife fills the two EditText fields through the matching _ViewBinding class when the
     * constructor calls bind.
     */
    class PriceIntervalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etLowPrice)
        EditText etLowPrice;
        @BindView(R.id.etHighPrice)
        EditText ethighPrice;

        public PriceIntervalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The class is inner rather than static so it can use the adapter's context when setting up
     * the nested grid.
     */
    class FilterItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFirstlabelName)
        TextView tvFirstlabelName;
        @BindView(R.id.ivExpend)
        ImageView ivExpend;
        @BindView(R.id.vDivide)
        View vDivide;
        @BindView(R.id.rvLabels)
        RecyclerView rvLabels;
        public FilterItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 禁止changeAnimation
            ((SimpleItemAnimator)rvLabels.getItemAnimator()).setSupportsChangeAnimations(false);
            // Labels sit three to a grid row. The animation switch above keeps a label's selected
            // state from cross-fading when notifyItemChanged rebinds its row.
            rvLabels.setLayoutManager(new GridLayoutManager(context, 3));
            // 添加item之间的间距
            rvLabels.addItemDecoration(new GridSpacingItemDecoration(context,
                    (int) context.getResources().getDimension(R.dimen.px2dp_16),
                    ContextCompat.getColor(context, R.color.white)));
        }
    }

    /**
     * A new click listener is set on every bind, whether or not the arrow is shown.
     */
    private void bindExpendListener(FilterItemViewHolder holder) {
        holder.ivExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExpendClick(view);
            }
        });
    }

    /**
     * Flips the group's expended flag and rebinds only that row, whose bind then picks the full or
     * collapsed list. The position tag is the adapter row, so firstLabels[position - 1] is the
     * group. A missing group tag means nothing happens.
     */
    final void onExpendClick(View v) {
        FirstLabel firstLabel = (FirstLabel) v.getTag(R.id.filter_first_label);
        if (firstLabel != null) {
            firstLabel.setExpended(!firstLabel.isExpended());
            int position = (Integer) v.getTag(R.id.filter_first_position);
            if (firstLabels.size() > 0 && position - 1 < firstLabels.size()) {
                firstLabels.set(position-1, firstLabel);
                notifyItemChanged(position);
            }
        }
    }

    /**
     *
     * @param rv RecyclerView
     * @param view 被点击的二级标签View
     * @param position 当前RecyclerView的item的位置
     */
    final void onSecondLabelClick(RecyclerView rv, View view, int position) {
        // Both tags are read off the tapped label view, and if either is missing the tap is
        // ignored.
        String firstLabelName = (String) view.getTag(R.id.filter_first_name);
        SecondLabel secondLabel = (SecondLabel) view.getTag(R.id.filter_second_label);
        if (StringUtil.isNotEmpty(firstLabelName) && secondLabel != null) {
            // The tap toggles the label before selectLabel sees it, so selectLabel reads the new
            // state. A selected label is stored, and an unselected one removes its group's entry.
            if (secondLabel.isSelected()) {
                secondLabel.setSelected(false);
            } else {
                secondLabel.setSelected(true);
            }
            // bindFilterItem tagged the nested grid with its adapter row. Storing the row minus 2
            // matches the +2 that updateSecondLabel adds back.
            int firstLabelPostion = (Integer) rv.getTag(R.id.filter_first_position);
            secondLabel.setFirstLabelPosition(firstLabelPostion - 2);
            boolean isResetData = selectLabel(firstLabelName, secondLabel);
            // When selectLabel returns false, nothing is redrawn and the listener is not called.
            if (isResetData) {
                notifyItemChanged(firstLabelPostion);
                if (onLabelSelectListener != null) {
                    onLabelSelectListener.onLabelSelected(firstLabelName, secondLabel);
                }
            }
        }
    }


    /**
     * 依据名称获取selectedLabels中的SecondLabel
     * @param labelName 一级分类标签的名字，此处用来当做key
     */
    private SecondLabel getSelectedLabel(String labelName) {
        SecondLabel selectedLabel = null;
        // A null map or an empty name gives null, which bindFilterItem treats as no selection.
        if (selectedLabels != null && StringUtil.isNotEmpty(labelName)) {
            selectedLabel = selectedLabels.get(labelName);
        }
        return selectedLabel;
    }

    /**
     * 选中或取消一个label
     * @param labelName 一级分类标签的名字，此处用来当做key
     * @param secondLabel 对应位置的二级分类标签，用来判断isSelected状态
     */
    public boolean selectLabel(@NonNull String labelName, @NonNull SecondLabel secondLabel) {
        // 判断是否是宝贝类型和所在地一类的单选类型，单选类型如果已经选中的就不需要再设置
        if (KEY_ITEM_TYPE.equals(labelName) || KEY_LOCATION.equals(labelName)) {
            // For the two single-choice groups, tapping the default entry ("全国" or "淘宝天猫") while
            // it is already the stored choice returns false and leaves the map alone. For example,
            // stored "全国" and tapped "全国" gives false. Stored "北京" and tapped "北京" goes on below
            // and removes the entry.
            SecondLabel selectLabel = selectedLabels.get(labelName);
            if (selectLabel != null && StringUtil.isNotEmpty(selectLabel.getItem())) {
                if (("全国".equals(secondLabel.getItem()) || "淘宝天猫".equals(secondLabel.getItem())) && secondLabel.getItem().equals(selectLabel.getItem())) {
                    return false;
                }
            }
        }
        // Only one label per group is kept, since storing a new one replaces the old entry. Any
        // group name is accepted as a key.
        if (secondLabel.isSelected()) {
            selectedLabels.put(labelName, secondLabel);
        } else {
            selectedLabels.remove(labelName);
        }
        return true;
    }

    /**
     * 设置展开图标
     */
    private void setExpendIcon(boolean isExpend, ImageView ivExpend) {
        if (isExpend) {
            ivExpend.setImageResource(R.drawable.expend_up);
        } else {
            ivExpend.setImageResource(R.drawable.expend_down);
        }
    }

    /**
     * The returned map is the live one, so later selections and resets change what the caller
     * holds.
     */
    public Map<String, SecondLabel> getSelectedLabels() {
        return selectedLabels;
    }

    /**
     * Unlike updateLabels, this keeps the group list and expand flags. It only restores the
     * default selections and empty price text, then redraws every row.
     */
    public void reset() {
        selectedLabels = createSelectedMap();
        priceRange[0] = "";
        priceRange[1] = "";
        notifyDataSetChanged();
    }

    public void setOnLabelSelectListener(OnLabelSelectListener l) {
        onLabelSelectListener = l;
    }

    /**
     * Reads the current price text only when row 0 is laid out, and otherwise returns null with
     * priceRange unchanged. A null EditText or null text leaves a null slot. The array returned is
     * the adapter's own priceRange.
     */
    public String[] getPriceRange(RecyclerView rv, LinearLayoutManager llm) {
        PriceIntervalViewHolder holder = findPriceViewHolder(rv, llm);
        if (holder != null) {
            priceRange[0] = holder.etLowPrice == null || holder.etLowPrice.getText() == null ? null : holder.etLowPrice.getText().toString();
            priceRange[1] = holder.ethighPrice == null || holder.ethighPrice.getText() == null ? null : holder.ethighPrice.getText().toString();
            return priceRange;
        }
        return null;
    }

    /**
     * This only stores the values. The EditTexts show them on the next bind of row 0, since no
     * notify call is made here.
     */
    public void setPriceRange(String min, String max) {
        priceRange[0] = min;
        priceRange[1] = max;
    }

    /**
     * 获取显示在第一个item的PriceIntervalViewHolder
     */
    private PriceIntervalViewHolder findPriceViewHolder(RecyclerView rv, LinearLayoutManager llm) {
        if (rv != null && llm != null) {
            // Row 0 is always the price row, so the cast holds whenever a view is found at
            // position 0.
            View firstItemView = llm.findViewByPosition(0);
            if (firstItemView != null) {
                PriceIntervalViewHolder priceIntervalViewHolder
                        = (PriceIntervalViewHolder) rv.getChildViewHolder(firstItemView);
                return priceIntervalViewHolder;
            }
        }
        return null;
    }


    /**
     * Called only after selectLabel accepts a change. It receives the group name and the label,
     * whose selected flag reflects the tap.
     */
    public interface OnLabelSelectListener {
        void onLabelSelected(String labelName, SecondLabel secondLabel);
    }

    @Override
    public int getItemCount() {
        // One row per group plus the price row, so an empty group list still shows the price row.
        return firstLabels != null ? firstLabels.size() + 1 : 1;
    }

    /**
     * Any parse exception is reported through StatisticsUtil and turned into null, and initLabels
     * then skips that built-in group.
     */
    private FirstLabel parseFirstLabel(String firstLabelJson) {
        FirstLabel firstLabel;
        try {
            firstLabel = JsonUtil.fromJson(firstLabelJson, FirstLabel.class);
        } catch (Exception e) {
            StatisticsUtil.reportTryCatchException(context, e);
            e.printStackTrace();
            firstLabel = null;
        }
        return firstLabel;
    }
}
