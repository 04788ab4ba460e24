/*
 * Drives a vertical filter panel whose row 0 is a low/high price form and whose later rows each
 * show one group of FirstLabel choices in a three-column nested grid. loadLabels builds the row
 * list: first the fixed type group parsed from defaultTypeJson, then the caller's groups, and
 * last, only when category is "全部", the location group from locationJson. It then seeds
 * selectedLabels with each fixed group's first choice. Row n binds labels.get(n - 1). A click in a
 * nested grid goes to onSecondLabelClick, which records the change through selectLabel, rebinds
 * that row and informs the OnLabelSelectedListener. Price text is kept in prices and is read back
 * from the visible price row only when getPrices is called.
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

public class NativeSearchResultFilterLabelRVAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backs rows 1 to n, with row n showing labels.get(n - 1) because row 0 is the price form;
     * loadLabels clears and refills this same list.
     */
    private List<FirstLabel> labels = new ArrayList<>();
    /**
     * Maps a group name to its single chosen SecondLabel. Fixed groups get an entry back on every
     * bind; other groups have one only while a choice is active. buildSelectedMap clears and
     * refills this same map, so a reference obtained from getSelectedMap stays current across
     * reset.
     */
    private Map<String, SecondLabel> selectedLabels;
    private OnLabelSelectedListener labelListener;
    /**
     * Index 0 holds the first type choice and index 1 the first location choice from the latest
     * parse. Index 1 stays null when category does not add the location group. reset puts these
     * back into selectedLabels.
     */
    private SecondLabel[] defaultSecondLabels = new SecondLabel[2];
    /**
     * The low price is at index 0 and the high price at index 1; an empty string means no bound,
     * and bindPriceInterval copies both into the form.
     */
    private String[] prices = new String[]{"", ""};
    /**
     * Compared with "全部" to decide whether the location group is added and pre-selected.
     */
    private String category;

    /**
     * A single listener is shared by every nested grid adapter; the clicked grid arrives as its
     * first argument, so the handler reads that grid's row position from its tag.
     */
    private FilterSecondLabelAdapter.OnItemClickListener secondLabelClickListener = this::onSecondLabelClick;
    /**
     * Parsed again on each loadLabels into a FirstLabel with a name and a second list of Item
     * entries; with only two entries, this group always takes the six-or-fewer branch of
     * bindFilterItem.
     */
    private String defaultTypeJson = "{\n" +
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
     * Holds 38 entries, so bindFilterItem shows the first nine while this group is collapsed and
     * all 38 when it is expanded.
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
     * category is assigned before loadLabels because loadLabels reads it to decide whether to add
     * the location group.
     */
    public NativeSearchResultFilterLabelRVAdapter(Context context, List<FirstLabel> firstLabel, String category) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.category = category;
        loadLabels(firstLabel);
    }

    /**
     * Because loadLabels parses the fixed groups again, their expanded state and chosen item start
     * over; selections in every group and both prices are cleared as well.
     */
    public void setLabels(List<FirstLabel> labels) {
        loadLabels(labels);
        notifyDataSetChanged();
    }

    private void loadLabels(List<FirstLabel> firstLabels){
        labels.clear();
        FirstLabel firstLabel = parseFirstLabel(defaultTypeJson);
        if(firstLabel != null){
            // The first entry becomes the default and is flagged selected so the first bind
            // highlights it; if parsing failed, the slot keeps its earlier value, which is null on
            // the first load.
            defaultSecondLabels[0] = firstLabel.getSecond().get(0);
            defaultSecondLabels[0].setSelected(true);
            labels.add(firstLabel);
        }
        if(firstLabels != null && firstLabels.size() > 0){
            labels.addAll(firstLabels);
        }
        if("全部".equals(category)){
            FirstLabel latitudeLabel = parseFirstLabel(locationJson);
            if(latitudeLabel != null){
                defaultSecondLabels[1] = latitudeLabel.getSecond().get(0);
                defaultSecondLabels[1].setSelected(true);
                labels.add(latitudeLabel);
            }
        }
        // Must follow the parsing above, because buildSelectedMap copies defaultSecondLabels into
        // the map.
        selectedLabels = buildSelectedMap();
        prices[0] = "";
        prices[1] = "";
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){//no. 1 item is price interval
            return 1;
        }else if(position > 0){//the rest is first-label items
            return 2;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            return new PriceIntervalViewHolder(inflater.inflate(R.layout.price_interval, parent, false));
        }else if(viewType == 2){
            return new FilterItemViewHolder(inflater.inflate(R.layout.filter_menu_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PriceIntervalViewHolder){
            bindPriceInterval((PriceIntervalViewHolder) holder);
        }else if(holder instanceof FilterItemViewHolder){
            FirstLabel label = null;
            // The bound check stops a position past the list from throwing; bindFilterItem then
            // returns early on the null label.
            if (labels != null && labels.size() > 0 && position - 1 < labels.size()){
                label = labels.get(position - 1);
            }
            bindFilterItem((FilterItemViewHolder) holder, position, label);
        }
    }

    private void bindPriceInterval(PriceIntervalViewHolder holder){
        holder.etLowPrice.setText(StringUtil.isNotEmpty(prices[0]) ? prices[0] : "");
        holder.ethighPrice.setText(StringUtil.isNotEmpty(prices[1]) ? prices[1] : "");
    }

    private void bindFilterItem(FilterItemViewHolder holder, int position, FirstLabel label){
        if(label == null) return;
        String firstLabelName = label.getName();
        if(StringUtil.isNotEmpty(firstLabelName)){
            holder.tvFirstlabelName.setVisibility(View.VISIBLE);
            holder.tvFirstlabelName.setText(firstLabelName);
        }else{
            holder.tvFirstlabelName.setVisibility(View.GONE);
        }

        List<SecondLabel> secondLabels = label.getSecond();
        if(secondLabels != null){
            int secondSize = secondLabels.size();
            // Collects the subset of choices this row shows, which is handed to a new nested
            // adapter on every bind.
            List<SecondLabel> tempSecode = new ArrayList<>();
            //已选
            SecondLabel selectedLabel = findSelectedLabel(firstLabelName);
            //hide the divider on the last item
            if(position >= labels.size()){
                // The last row sits at position labels.size(), since row 0 is the price form, so
                // only that row loses its divider.
                holder.vDivide.setVisibility(View.GONE);
            }else{
                holder.vDivide.setVisibility(View.VISIBLE);
            }

            // Example: a caller group of ten choices with none selected shows six while collapsed
            // and ten when expanded; once one is selected, only that one is shown and the toggle
            // is hidden.
            if(secondSize > 6){//more than 6 items: the list may be collapsed
                if("所在地".equals(firstLabelName)){
                    holder.ivExpend.setVisibility(View.VISIBLE);
                    if(label.isExpended()){
                        setExpendIcon(true, holder.ivExpend);
                        tempSecode.addAll(secondLabels);
                    }else{
                        setExpendIcon(false, holder.ivExpend);
                        // Collapsed, the location group shows nine choices, so with its 38 entries
                        // expanding reveals the other 29.
                        for (int i = 0; i < 9; i++){
                            tempSecode.add(secondLabels.get(i));
                        }
                    }
                }else{
                    if(selectedLabel != null){
                        holder.ivExpend.setVisibility(View.GONE);
                        tempSecode.add(selectedLabel);
                    }else{
                        holder.ivExpend.setVisibility(View.VISIBLE);
                        if(label.isExpended()){
                            setExpendIcon(true, holder.ivExpend);
                            tempSecode.addAll(secondLabels);
                        }else{
                            setExpendIcon(false, holder.ivExpend);
                            for (int i = 0; i < 6; i++){
                                tempSecode.add(secondLabels.get(i));
                            }
                        }
                    }
                }
            }else{//means expend icon will not show up
                holder.ivExpend.setVisibility(View.GONE);

                if("宝贝类型".equals(firstLabelName)){//so special show all
                    tempSecode.addAll(secondLabels);
                }else{
                    // Groups of six or fewer also narrow to the chosen item once one is selected,
                    // except the type group, which always lists every choice.
                    if(selectedLabel != null){
                        tempSecode.add(selectedLabel);
                    }else{
                        tempSecode.addAll(secondLabels);
                    }
                }
            }

            // The flags are set on the SecondLabel objects held in labels, so they carry into
            // later binds; the match is by item text, not by object identity.
            if(selectedLabel != null){
                for (int i = 0; i < tempSecode.size(); i++){
                    SecondLabel child = tempSecode.get(i);
                    if(child != null && StringUtil.isNotEmpty(child.getItem())){
                        if(child.getItem().equals(selectedLabel.getItem())){
                            child.setSelected(true);
                        }else{
                            child.setSelected(false);
                        }
                        tempSecode.set(i, child);
                    }
                }
            }else{
                for (int i = 0; i < tempSecode.size(); i++){
                    SecondLabel child = tempSecode.get(i);
                    if(child != null){
                        child.setSelected(false);
                        // With no stored choice, a fixed group falls back to its first entry and
                        // records it in selectedLabels, so clearing a fixed group's choice
                        // re-selects the first entry on the next bind; other groups end with every
                        // flag cleared.
                        if(i == 0){
                            if("宝贝类型".equals(firstLabelName)){
                                child.setSelected(true);
                                selectedLabels.put("宝贝类型", child);
                            }else if("所在地".equals(firstLabelName)){
                                child.setSelected(true);
                                selectedLabels.put("所在地", child);
                            }
                        }
                        tempSecode.set(i, child);
                    }
                }
            }

            if(tempSecode != null && tempSecode.size() > 0){
                FilterSecondLabelAdapter secondAdapter = new FilterSecondLabelAdapter(firstLabelName, tempSecode, context, holder.rvLabels);
                holder.rvLabels.setAdapter(secondAdapter);
                secondAdapter.setOnItemClickListener(secondLabelClickListener);
                holder.rvLabels.setVisibility(View.VISIBLE);
                // This position tag lets onSecondLabelClick, which receives only the grid, find
                // the row to refresh.
                holder.rvLabels.setTag(R.id.filter_first_position, position);
            }else{
                holder.rvLabels.setVisibility(View.GONE);
            }
        }else{
            holder.rvLabels.setVisibility(View.GONE);
            holder.vDivide.setVisibility(View.GONE);
        }
        //store data to tag
        if(holder.ivExpend.getVisibility() == View.VISIBLE){
            // onExpendClick reads these two tags back; they are written only while the toggle is
            // visible.
            holder.ivExpend.setTag(R.id.filter_first_label, label);
            holder.ivExpend.setTag(R.id.filter_first_position, position);
        }
        bindExpendListener(holder);
    }

    private void bindExpendListener(final FilterItemViewHolder holder){
        holder.ivExpend.setOnClickListener(this::onExpendClick);
    }

    private void onExpendClick(View v){
        FirstLabel label = (FirstLabel) v.getTag(R.id.filter_first_label);
        if(label != null){
            // Flipping the flag on the row's own FirstLabel and rebinding that row switches
            // between the collapsed and full choice lists; labels.set stores the same object back.
            label.setExpended(!label.isExpended());
            int position = (int) v.getTag(R.id.filter_first_position);
            if (labels.size() > 0 && position - 1 < labels.size()){
                labels.set(position - 1, label);
                notifyItemChanged(position);
            }
        }
    }

    private void onSecondLabelClick(RecyclerView rvLabels, View v, int firstPosition){
        String firstName = (String) v.getTag(R.id.filter_first_name);
        SecondLabel second = (SecondLabel) v.getTag(R.id.filter_second_label);
        if(StringUtil.isNotEmpty(firstName) && second != null){
            // The flag is toggled before selectLabel, which stores the choice when it is now
            // selected and removes the group's entry when it is now cleared.
            if(second.isSelected()){
                second.setSelected(false);
            }else{
                second.setSelected(true);
            }
            int posititon = (int) rvLabels.getTag(R.id.filter_first_position);
            second.setFirstLabelPosition(posititon - 2);
            // A false result, returned when the already-chosen first entry of a fixed group is
            // clicked again, skips both the row refresh and the listener call.
            if(selectLabel(firstName, second)){
                notifyItemChanged(posititon);
                if(labelListener != null){
                    labelListener.onLabelSelected(firstName, second);
                }
            }
        }
    }

    /**
     * Besides looking up the group's choice, this sets the stored SecondLabel's flag back to
     * selected, so a flag cleared on that object elsewhere is restored on each bind.
     */
    private SecondLabel findSelectedLabel(String firstLabel){
        SecondLabel selectedLabel = null;
        if(selectedLabels != null && StringUtil.isNotEmpty(firstLabel)){
            if(selectedLabels.get(firstLabel) != null){
                selectedLabels.get(firstLabel).setSelected(true);
            }
            selectedLabel = selectedLabels.get(firstLabel);
        }
        return selectedLabel;
    }

    public boolean selectLabel(@NonNull String firstLabelName,@NonNull SecondLabel secondLabel){
        if("宝贝类型".equals(firstLabelName) || "所在地".equals(firstLabelName)){//means that this type label is a fixed label and should be aways selected
            SecondLabel oldSecond = selectedLabels.get(firstLabelName);
            if(oldSecond != null && StringUtil.isNotEmpty(oldSecond.getItem())){
                // Only the first entry of each fixed JSON has this guard. Clicking any other
                // already-chosen fixed item falls through, is toggled off and removed, and
                // bindFilterItem then restores the first entry.
                if("全国".equals(secondLabel.getItem()) || "淘宝天猫".equals(secondLabel.getItem())){
                    if(secondLabel.getItem().equals(oldSecond.getItem())){
                        //clicking the already selected default label (全国 or 淘宝天猫) changes nothing
                        return false;
                    }
                }
            }
        }
        // Each group keeps at most one choice, because putting a new one replaces the previous
        // entry under the same name.
        if(secondLabel.isSelected()){
            selectedLabels.put(firstLabelName, secondLabel);
        }else{
            selectedLabels.remove(firstLabelName);
        }
        return true;
    }

    private void setExpendIcon(boolean isExpended, ImageView ivExpend){
        if(isExpended){
            ivExpend.setImageResource(R.drawable.expend_up);
        }else{
            ivExpend.setImageResource(R.drawable.expend_down);
        }
    }

    /**
     * Unlike setLabels, this keeps the current groups and their expanded state, restores only the
     * defaults held in defaultSecondLabels and empties both prices; the full refresh writes the
     * empty prices into the form.
     */
    public void reset(){
        selectedLabels = buildSelectedMap();
        prices[0] = "";
        prices[1] = "";
        notifyDataSetChanged();
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener listener){
        this.labelListener = listener;
    }

    /**
     * Returns null when row 0 is not laid out, for example after it scrolls away, because the text
     * is read from its live EditTexts. Otherwise the result is this adapter's own prices array,
     * not a copy, so a later setPrices shows through it.
     */
    public String[] getPrices(RecyclerView rvLabels, LinearLayoutManager layoutManager){
        String[] prices = null;
        PriceIntervalViewHolder holder = findPriceHolder(rvLabels, layoutManager);
        if(holder != null) {
            this.prices[0] = holder.etLowPrice != null ? (holder.etLowPrice.getText() != null ? holder.etLowPrice.getText().toString() : null) : null;
            this.prices[1] = holder.ethighPrice != null ? (holder.ethighPrice.getText() != null ? holder.ethighPrice.getText().toString() : null) : null;
            prices = this.prices;
        }
        return prices;
    }

    /**
     * Nothing is notified, so the form shows these values only when row 0 is next bound.
     */
    public void setPrices(String minPrice, String maxPrice){
        this.prices[0] = minPrice;
        this.prices[1] = maxPrice;
    }

    private PriceIntervalViewHolder findPriceHolder(RecyclerView rvLabels, LinearLayoutManager layoutManager) {
        PriceIntervalViewHolder holder = null;
        if(rvLabels != null && layoutManager != null) {
            // The cast below relies on position 0 always getting the price view type.
            View prive = layoutManager.findViewByPosition(0);
            if (prive != null) {
                holder = (PriceIntervalViewHolder) rvLabels.getChildViewHolder(prive);
            }
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // The extra row is the price form at position 0.
        return labels != null ? labels.size() + 1 : 1;
    }

    /**
     * Fills and returns the same map instance each time: with category "全部" it ends with two
     * entries, otherwise with one.
     */
    public Map<String, SecondLabel> buildSelectedMap(){
        if(selectedLabels == null){
            selectedLabels = new HashMap<>();
        }else{
            selectedLabels.clear();
        }
        selectedLabels.put("宝贝类型", defaultSecondLabels[0]);
        if("全部".equals(category)){
            selectedLabels.put("所在地", defaultSecondLabels[1]);
        }
        return selectedLabels;
    }

    private FirstLabel parseFirstLabel(String json){
        FirstLabel label = null;
        try {
            // On any parse failure the exception is logged and null is returned, and loadLabels
            // then leaves that fixed group out.
            label = JsonUtil.fromJson(json, FirstLabel.class);
        }catch (Exception e){
            AnalyticsUtil.logException(context, e);
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Returns the live map, so the caller sees later selections and resets without calling again.
     */
    public Map<String, SecondLabel> getSelectedMap(){
        return selectedLabels;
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

        public FilterItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(FilterItemViewHolder.this, view);
            //first, turn rvlabels(RecyclerView) change animation off, otherwise items flicker on update
            ((SimpleItemAnimator) rvLabels.getItemAnimator()).setSupportsChangeAnimations(false);

            // Each nested grid shows three choices per line, with px2dp_16 spacing drawn in white.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            rvLabels.setLayoutManager(layoutManager);
            rvLabels.addItemDecoration(new GridSpacingItemDecoration(context, (int) context.getResources().getDimension(R.dimen.px2dp_16), ContextCompat.getColor(context, R.color.white)));
        }
    }

    class PriceIntervalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.etLowPrice)
        EditText etLowPrice;
        @BindView(R.id.etHighPrice)
        EditText ethighPrice;

        public PriceIntervalViewHolder(View view) {
            super(view);
            ButterKnife.bind(PriceIntervalViewHolder.this, view);
        }
    }

    /**
     * Fires only after selectLabel accepts a change; the choice's selected flag tells whether it
     * was picked or cleared.
     */
    public interface OnLabelSelectedListener{
        void onLabelSelected(String firstLabelName, SecondLabel secondLabel);
    }
}
