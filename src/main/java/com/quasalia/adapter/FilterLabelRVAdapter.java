/*
 * Drives a filter menu as a RecyclerView. Row 0 is a price-range editor, and every later row is a
 * category whose options appear in a nested three-column grid. The category list is built as the
 * built-in item-type category, then the caller's labels, then the region category, and the first
 * option of each built-in category is selected by default. Option clicks go through
 * updateSelection into selectedLabels, which bindItemHolder reads to decide what each row shows.
 * Arrow clicks toggle a category's expended flag and rebind its row. Price text lives in the row's
 * EditTexts and getPriceRange copies it into priceRange.
 */
package com.quasalia.adapter;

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
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterLabelRVAdapter extends RecyclerView.Adapter {

    /**
     * Keys for the two built-in categories. They must equal the name fields of the two JSON
     * strings, because selections are stored and looked up by category name.
     */
    private static final String DAOBEISHOP_KEY = "宝贝类型";
    private static final String LOCATION_KEY = "所在地";
    private Context context;
    private LayoutInflater inflater;

    /**
     * Categories in display order; the category at index i is shown at adapter position i + 1.
     */
    private List<FirstLabel> firstLabels = new ArrayList<>();
    /**
     * Index 0 holds the first option of the item-type category and index 1 the first option of the
     * region category; createSelectionMap puts both back into selectedLabels.
     */
    private SecondLabel[] defaultSelections = new SecondLabel[2];
    /**
     * Low and high price text, written into the price row on bind and reset to empty strings by
     * initLabels and resetSelection.
     */
    private String[] priceRange = {"", ""};
    /**
     * One shared click handler, given to every nested option adapter.
     */
    private FilterSecondLabelAdapter.OnItemClickListener secondLabelListener =
            (secondLabelRV, itemView, position) -> onSecondLabelClick(secondLabelRV, itemView, position);
    private SelectionListener listener;
    /**
     * Maps a category name to its one selected option; a missing key means nothing is selected in
     * that category.
     */
    private Map<String, SecondLabel> selectedLabels;

    //需要添加默认的部分
    private String defaultFilterJson = "{\n" +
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

    //所在地属性
    private String regionFilterJson = "{\n" +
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
     * Builds the category list right away, so selectedLabels and the default selections exist
     * before the first bind.
     */
    public FilterLabelRVAdapter(Context context, List<FirstLabel> labels){
        this.context = context;
        inflater = LayoutInflater.from(context);
        initLabels(labels);
    }

    /**
     * 更新小分类列表
     */
    public void updateLabels(List<FirstLabel> labels){
        // Rebuilds the categories, which also clears selections and price text, and then redraws
        // every row.
        initLabels(labels);
        notifyDataSetChanged();
    }

    /**
     * Stores label as the selection for firstLabelName and redraws its row. onSecondLabelClick
     * stores the adapter position minus 2 on the label, and adding 2 recovers it: a row at adapter
     * position 3 stores 1, and position 3 is redrawn.
     */
    public void selectLabel(String firstLabelName, SecondLabel label) {
        updateSelection(firstLabelName, label);
        int position = label.getFirstLabelPosition();
        notifyItemChanged(position + 2);
    }

    /**
     * 依次放入宝贝类型、传入的分类和所在地，并重置选中项和价格区间
     */
    private void initLabels(List<FirstLabel> labels) {
        firstLabels.clear();

        FirstLabel daobei = parseFirstLabel(defaultFilterJson);
        // If parsing fails, the category is left out and defaultSelections[0] keeps its earlier
        // value, which is null on the first call.
        if (daobei != null) {
            defaultSelections[0] = daobei.getSecond().get(0);
            defaultSelections[0].setSelected(true);
            firstLabels.add(daobei);
        }
        // The caller's categories go between the two built-in ones; a null list adds nothing.
        if(labels != null)
            firstLabels.addAll(labels);

        FirstLabel regionLabel = parseFirstLabel(regionFilterJson);
        if(regionLabel != null){
            defaultSelections[1] = regionLabel.getSecond().get(0);
            defaultSelections[1].setSelected(true);
            firstLabels.add(regionLabel);
        }
        // createSelectionMap clears and refills the existing map, so callers that hold the map
        // from getSelectedLabels also see the reset.
        selectedLabels = createSelectionMap();
        priceRange[0] = "";
        priceRange[1] = "";
    }

    /**
     * Reuses one map instance and seeds it with both defaults. After a reset, the item-type and
     * region categories each have their first option selected and no other category has a
     * selection.
     */
    public Map<String, SecondLabel> createSelectionMap() {
        if (selectedLabels == null)
            selectedLabels = new HashMap<>();
        else
            selectedLabels.clear();
        selectedLabels.put(DAOBEISHOP_KEY, defaultSelections[0]);
        selectedLabels.put(LOCATION_KEY, defaultSelections[1]);
        return selectedLabels;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the price row (type 1), and any positive position is a category row (type
        // 2); -1 comes back only for a negative position.
        if (position == 0)
            return 1;
        else if (position > 0)
            return 2;

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for an unknown view type; getItemViewType produces only types 1 and 2 for
        // real rows.
        if(viewType == 1)
            return new PriceIntervalViewHolder(inflater.inflate(R.layout.price_interval, parent, false));
        else if(viewType == 2)
            return new FilterItemViewHolder(inflater.inflate(R.layout.filter_menu_item, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  PriceIntervalViewHolder){
            bindPriceHolder((PriceIntervalViewHolder) holder);
        }else if(holder instanceof FilterItemViewHolder){
            FirstLabel firstLabel = null;
            // The position is shifted by one because row 0 is the price row, so position 1 binds
            // firstLabels.get(0), the item-type category. An out-of-range position binds null,
            // which bindItemHolder ignores.
            if (firstLabels != null && firstLabels.size() > 0 && (position - 1) < firstLabels.size())
                firstLabel = firstLabels.get(position - 1);
            bindItemHolder((FilterItemViewHolder) holder, position, firstLabel);
        }
    }

    private void bindPriceHolder(PriceIntervalViewHolder holder){
        // Null or empty stored values are shown as empty text.
        holder.etLowPrice.setText(StringUtil.isNotEmpty(priceRange[0]) ? priceRange[0] : "");
        holder.ethighPrice.setText(StringUtil.isNotEmpty(priceRange[1]) ? priceRange[1] : "");
    }

    private void bindItemHolder(FilterItemViewHolder holder, int pos, FirstLabel firstLabel) {
        if (firstLabel == null)
            return;

        String firstLabelName = firstLabel.getName();
        if (StringUtil.isNotEmpty(firstLabelName)){
            holder.tvFirstlabelName.setVisibility(View.VISIBLE);
            holder.tvFirstlabelName.setText(firstLabelName);
        } else
            holder.tvFirstlabelName.setVisibility(View.GONE);

        List<SecondLabel> secondLabels = firstLabel.getSecond();
        if (secondLabels != null) {
            int secondLabelsSize = secondLabels.size();
            List<SecondLabel> labels = new ArrayList<>();

            // Looks up this category's selection by its name; the result is null when none is
            // recorded.
            SecondLabel selectedLabel = findSelectedLabel(firstLabelName);

            // The divider shows by default and is hidden below for the region row and for rows
            // without options.
            holder.vDivide.setVisibility(View.VISIBLE);
            //当小标签数量大于6时
            if (secondLabelsSize > 6) {
                // More than six options makes the row collapsible, so the expand arrow shows
                // unless a selection hides it below.
                holder.ivExpend.setVisibility(View.VISIBLE);
                //所在地
                if(LOCATION_KEY.equals(firstLabelName)){
                    // The region row keeps its arrow and its collapsible list even when it has a
                    // selection. When collapsed it shows nine options, against six for other
                    // categories.
                    holder.vDivide.setVisibility(View.GONE);

                    if(firstLabel.isExpended()){
                        setExpendIcon(true, holder.ivExpend);
                        labels.addAll(secondLabels);
                    }else{
                        setExpendIcon(false, holder.ivExpend);
                        // A collapsed region row takes options 0 through 8.
                        for(int i = 0; i < 9; i++){
                            labels.add(secondLabels.get(i));
                        }
                    }
                }
                //其他分类
                else{
                    //之前有被选中过的项目，只展示该项目
                    if(selectedLabel != null){
                        // A category with a selection shrinks to that one option with no arrow.
                        // Deselecting the option removes the map entry, and the next bind shows
                        // the full list again.
                        holder.ivExpend.setVisibility(View.GONE);
                        labels.add(selectedLabel);
                    }
                    //未选中过项目，按照标准展示和收缩
                    else{
                        holder.ivExpend.setVisibility(View.VISIBLE);
                        if (firstLabel.isExpended()) {
                            setExpendIcon(true, holder.ivExpend);
                            labels.addAll(secondLabels);
                        } else {
                            setExpendIcon(false, holder.ivExpend);
                            // A collapsed row takes options 0 through 5.
                            for (int i = 0; i < 6; i++) {
                                labels.add(secondLabels.get(i));
                            }
                        }
                    }
                }
            }
            else {
                // Six or fewer options always fit, so no arrow is needed.
                holder.ivExpend.setVisibility(View.GONE);

                //宝贝类型
                if (DAOBEISHOP_KEY.equals(firstLabelName)) {
                    // The item-type row always lists every option, whether or not one is selected.
                    labels.addAll(secondLabels);
                } else {//其他分类
                    if (selectedLabel != null)
                        labels.add(selectedLabel);
                    else
                        labels.addAll(secondLabels);
                }
            }

            // Marks as selected the option whose item text equals the selection's item text and
            // clears the rest; options with empty item text keep their state.
            if (selectedLabel != null) {
                for (int i = 0; i < labels.size(); i++) {
                    SecondLabel second = labels.get(i);
                    if (second != null && StringUtil.isNotEmpty(second.getItem())) {
                        if (second.getItem().equals(selectedLabel.getItem()))
                            second.setSelected(true);
                        else
                            second.setSelected(false);
                        labels.set(i, second);
                    }
                }
            } else {
                // With no selection, every option is cleared. The exception is the first option of
                // the item-type or region category, which is selected again and written back into
                // selectedLabels, so deselecting the region's current choice falls back to its
                // first option on the next bind.
                for(int i = 0; i < labels.size(); i++){
                    SecondLabel second = labels.get(i);
                    if(second != null){
                        second.setSelected(false);
                        if(i == 0) {
                            if (DAOBEISHOP_KEY.equals(firstLabelName)) {
                                second.setSelected(true);
                                selectedLabels.put(DAOBEISHOP_KEY, second);
                            }
                            else if(LOCATION_KEY.equals(firstLabelName)){
                                second.setSelected(true);
                                selectedLabels.put(LOCATION_KEY, second);
                            }
                        }
                        labels.set(i, second);
                    }
                }
            }

            if (labels != null && labels.size() > 0) {
                // A new nested adapter is built on every bind, from this category's name and its
                // visible options.
                FilterSecondLabelAdapter adapter = new FilterSecondLabelAdapter(firstLabelName, labels, context, holder.rvLabels);
                holder.rvLabels.setAdapter(adapter);
                adapter.setOnItemClickListener(secondLabelListener);
                holder.rvLabels.setVisibility(View.VISIBLE);
                // Stores the adapter position on the nested list, so onSecondLabelClick can tell
                // which row to redraw.
                holder.rvLabels.setTag(R.id.filter_first_position, pos);
            } else {
                holder.rvLabels.setVisibility(View.GONE);
                holder.vDivide.setVisibility(View.GONE);
            }

        } else {
            holder.rvLabels.setVisibility(View.GONE);
            holder.vDivide.setVisibility(View.GONE);
        }

        //设置展开收缩箭头的tag，准备响应点击
        if (holder.ivExpend.getVisibility() == View.VISIBLE) {
            // These tags carry the category and row position to onExpendClick; when the arrow is
            // hidden they are not updated.
            holder.ivExpend.setTag(R.id.filter_first_label, firstLabel);
            holder.ivExpend.setTag(R.id.filter_first_position, pos);
        }
        // Attaches the click listener again on every bind, replacing the previous one.
        bindExpendListener(holder);
    }

    private void bindExpendListener(FilterItemViewHolder holder) {
        holder.ivExpend.setOnClickListener(view -> onExpendClick(view));
    }

    private void onExpendClick(View view) {
        // A null category tag means the arrow was never tagged, and then the click does nothing.
        FirstLabel firstLabel = (FirstLabel) view.getTag(R.id.filter_first_label);
        if (firstLabel != null) {
            // Toggling the flag and rebinding the row switches between the collapsed list and the
            // full list; position - 1 turns the adapter position back into the firstLabels index.
            firstLabel.setExpended(!firstLabel.isExpended());
            int position = (int) view.getTag(R.id.filter_first_position);
            if(firstLabels.size() > 0 && (position - 1 < firstLabels.size())) {
                firstLabels.set(position - 1, firstLabel);
                notifyItemChanged(position);
            }
        }
    }

    private void onSecondLabelClick(RecyclerView secondLabelRV, View itemView, int position) {
        String firstName = (String) itemView.getTag(R.id.filter_first_name);
        SecondLabel label = (SecondLabel) itemView.getTag(R.id.filter_second_label);
        // The click is ignored unless the clicked option view carries both the category-name tag
        // and the option tag.
        if(StringUtil.isNotEmpty(firstName) && label != null){
            // The selected flag is toggled first, and updateSelection then decides from it whether
            // to add the option to the map or remove it.
            if(label.isSelected())
                label.setSelected(false);
            else
                label.setSelected(true);

            int firstLabelPosition = (int) secondLabelRV.getTag(R.id.filter_first_position);
            // Stores the adapter position minus 2 on the label; selectLabel adds the 2 back when
            // it redraws.
            label.setFirstLabelPosition(firstLabelPosition - 2);
            // When updateSelection refuses the change, the row is not redrawn and the listener is
            // not told.
            if(updateSelection(firstName, label)) {
                notifyItemChanged(firstLabelPosition);
                if(listener != null)
                    listener.onSecondLabelSelected(firstName, label);
            }
        }
    }

    /**
     * 查找被选中的二级项目
     */
    private SecondLabel findSelectedLabel(String firstName){
        // Returns null for a null map or an empty category name, so an unnamed category never
        // shows a selection.
        if(selectedLabels == null || !StringUtil.isNotEmpty(firstName))
            return null;

        return selectedLabels.get(firstName);
    }

    /**
     * 更新已被选项目的列表
     */
    public boolean updateSelection(@NonNull String firstName, @NonNull SecondLabel second){
        // For the two built-in categories, a click on 全国 or 淘宝天猫 while that same item is already
        // stored is refused with false, so clicking the default choice again cannot remove it. Any
        // other click stores the label when it is selected and removes the category's entry when
        // it is not, which keeps at most one selection per category.
        if(DAOBEISHOP_KEY.equals(firstName) || LOCATION_KEY.equals(firstName)){
            SecondLabel secondLabel = selectedLabels.get(firstName);
            if(secondLabel != null && StringUtil.isNotEmpty(secondLabel.getItem())){
                if(("全国".equals(second.getItem()) || "淘宝天猫".equals(second.getItem())) && second.getItem().equals(secondLabel.getItem()))
                    return false;
            }
        }

        if(second.isSelected())
            selectedLabels.put(firstName, second);
        else
            selectedLabels.remove(firstName);
        return true;
    }

    private void setExpendIcon(boolean isExpended, ImageView ivExpend) {
        if (isExpended) {
            ivExpend.setImageResource(R.drawable.expend_up);
        } else {
            ivExpend.setImageResource(R.drawable.expend_down);
        }
    }

    /**
     * Returns the live map, not a copy, so later clicks and resets show up in it.
     */
    public Map<String, SecondLabel> getSelectedLabels() {
        return selectedLabels;
    }

    /**
     * 重置筛选
     */
    public void resetSelection(){
        // Restores the two defaults, drops every other selection and the price text, and redraws
        // all rows. The category list and the expended flags stay as they are.
        selectedLabels = createSelectionMap();
        priceRange[0] = "";
        priceRange[1] = "";
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the price EditTexts from row 0 only while that row has a view in the layout manager,
     * and returns null otherwise. A missing field or missing text gives a null entry. The array
     * returned is the adapter's own priceRange, so later resets change it.
     */
    public String[] getPriceRange(RecyclerView rv, LinearLayoutManager manager) {
        PriceIntervalViewHolder holder = findPriceHolder(rv, manager);
        if (holder != null) {
            priceRange[0] = holder.etLowPrice != null && holder.etLowPrice.getText() != null ?
                    holder.etLowPrice.getText().toString() : null;
            priceRange[1] = holder.ethighPrice != null && holder.ethighPrice.getText() != null ?
                    holder.ethighPrice.getText().toString() : null;
            return priceRange;
        }
        return null;
    }

    public void setPriceRange(String lowPrice, String highPrice){
        // Only stores the values; the visible price row changes on its next bind.
        priceRange[0] = lowPrice;
        priceRange[1] = highPrice;
    }

    /**
     * Position 0 is always the price row, so its holder is cast to PriceIntervalViewHolder; when
     * that row is scrolled out of view, the result is null.
     */
    private PriceIntervalViewHolder findPriceHolder(RecyclerView rv, LinearLayoutManager manager) {
        if (rv != null && manager != null) {
            View firstItem = manager.findViewByPosition(0);
            if (firstItem != null)
                return (PriceIntervalViewHolder) rv.getChildViewHolder(firstItem);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One row per category plus the price row, so with no categories the count is 1.
        return firstLabels != null ? firstLabels.size() + 1 : 1;
    }

    class PriceIntervalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.etLowPrice)
        EditText etLowPrice;
        @BindView(R.id.etHighPrice)
        EditText ethighPrice;

        public PriceIntervalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FilterItemViewHolder extends RecyclerView.ViewHolder{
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
            ButterKnife.bind(this,itemView);
            ((SimpleItemAnimator)rvLabels.getItemAnimator()).setSupportsChangeAnimations(false);
            rvLabels.setLayoutManager(new GridLayoutManager(context, 3));
            rvLabels.addItemDecoration(new GridSpacingItemDecoration(context, (int)context.getResources().getDimension(R.dimen.px2dp_16),
                                            ContextCompat.getColor(context, R.color.white)));
        }
    }

    private FirstLabel parseFirstLabel(String firstLabelJson) {
        // Returns null when parsing throws, after reporting the exception to analytics; initLabels
        // then leaves that built-in category out.
        FirstLabel firstLabel = null;
        try {
            firstLabel = JsonUtil.parseObject(firstLabelJson, FirstLabel.class);
        } catch (Exception e) {
            AnalyticsUtil.trackException(context, e);
            e.printStackTrace();
        }
        return firstLabel;
    }

    /**
     * Called after an option click that updateSelection accepts, with the category name and the
     * clicked option in its new selected state.
     */
    public interface SelectionListener{
        void onSecondLabelSelected(String firstName, SecondLabel second);
    }
}
