/*
 * Drives the search result filter list: row 0 is a price range row with two input boxes, and each
 * later row shows one first-level label with its second-level options in a three-column nested
 * grid. The label list holds the built-in type label, then the caller's labels, then the built-in
 * region label, which is added only when scope is "全部"; row p shows labels[p - 1]. A map keyed by
 * first-level label name holds at most one selected option per label. Option taps update it
 * through updateSelection, and rows read it back when they are bound. Prices live in a two-slot
 * array that is filled from the on-screen row 0 only when getPriceRange is called. Nearly every
 * method first asks PatchProxy and returns its result instead of running the body when the call is
 * reported supported.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief 搜索结果筛选页列表适配器
 */
public class NativeSearchResultFilterLabelRVAdapter
        extends RecyclerView.Adapter {

    /**
     * Redirect passed to every PatchProxy.proxy call in this class; each method passes its own
     * numeric call id.
     */
    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * These keys must equal the "name" values in typeLabelJson and regionLabelJson. bindFilterItem
     * and updateSelection match labels by name against them, and selectedLabels uses them as keys.
     */
    public static final String typeLabelKey = "宝贝类型";
    public static final String regionLabelKey = "所在地";

    private Context context;
    /**
     * Rows after the first map one-to-one onto this list: adapter position p shows labels.get(p -
     * 1).
     */
    private List<FirstLabel> labels = new ArrayList<>();
    /**
     * Current selection, with at most one option per first-level label name. buildSelectedLabels
     * reuses this same instance, so a map obtained from getSelectedLabels sees later resets.
     */
    private Map<String, SecondLabel> selectedLabels;
    /**
     * Default options: slot 0 holds the first type option and slot 1 the first region option. Both
     * are set in resetLabels and reused by buildSelectedLabels and reset.
     */
    private SecondLabel[] selectedSecond = new SecondLabel[2];
    private String[] prices = {"", ""};//价格区间 两个元素依次对应最低价与最高价
    private OnLabelSelectedListener labelListener;

    private LayoutInflater inflater;
    /**
     * Only the value "全部" puts the region label into the list and into the default selection.
     */
    private String scope;

    /**
     * Field initializers, including the two JSON strings, run before this body, so resetLabels can
     * parse them here.
     */
    public NativeSearchResultFilterLabelRVAdapter(Context context, List<FirstLabel> labels, String scope) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);
        this.scope = scope;

        resetLabels(labels);
    }

    /**
     * @brief 重新设置标签数据并刷新界面
     *
     * @param labels 新的标签(第一级标签)列表
     */
    public void setFirstLabels(List<FirstLabel> labels) {
        if (!PatchProxy.proxy(new Object[]{labels}, this, patchRedirect, false, 4003, new Class[]{List.class}, Void.TYPE).isSupported) {
            resetLabels(labels);
            // A full refresh is used because both the row count and every row's content may have
            // changed.
            notifyDataSetChanged();
        }
    }

    /**
     * @brief 更新指定标签被选中的标签数据并刷新界面
     *
     * @param labelType 标签的类型
     * @param label 被选中的标签
     */
    public void updateSelectedLabel(String labelType, @NonNull SecondLabel label) {
        if (!PatchProxy.proxy(new Object[]{labelType, label}, this, patchRedirect, false, 4004, new Class[]{String.class, SecondLabel.class}, Void.TYPE).isSupported) {
            updateSelection(labelType, label);
            // onItemClick stores the first-label row minus 2, so adding 2 back gives the adapter
            // row. For example, an option tapped in row 3 is stored as 1, and row 3 is refreshed
            // here. The return value of updateSelection is not checked, so the row is always
            // refreshed.
            notifyItemChanged(label.getFirstLabelPosition() + 2);
        }
    }

    /**
     * @brief 重置标签数据
     *
     * @param labelList 新的标签(第一级标签)列表
     */
    @SuppressWarnings("unchecked")
    private void resetLabels(List<FirstLabel> labelList) {
        if (!PatchProxy.proxy(new Object[]{labelList}, this, patchRedirect, false, 4005, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The list is rebuilt in a fixed order: the parsed type label first, so it sits in row
            // 1, the caller's labels next, and the region label last. toggleRegionLabel depends on
            // the region label being last.
            labels.clear();
            //构造保存类型标签信息的对象并将其添加到列表头部
            FirstLabel typeLabel = parseFirstLabel(typeLabelJson);
            if (null != typeLabel) {
                // The first type option becomes the default and is marked selected. If parsing
                // failed, the slot keeps its earlier value.
                selectedSecond[0] = typeLabel.getSecond().get(0);
                selectedSecond[0].setSelected(true);
                labels.add(typeLabel);
            }

            if (null != labelList && labelList.size() > 0) {
                labels.addAll(labelList);
            }

            //根据搜索范围，决定是否需要显示地域信息
            if ("全部".equals(scope)) {
                FirstLabel regionLabel = parseFirstLabel(regionLabelJson);
                if (null != regionLabel) {
                    selectedSecond[1] = regionLabel.getSecond().get(0);
                    selectedSecond[1].setSelected(true);
                    labels.add(regionLabel);
                }
            }

            // Selection returns to the defaults and both price bounds are emptied, so a new label
            // set does not carry over an earlier choice.
            selectedLabels = buildSelectedLabels();
            prices[0] = "";
            prices[1] = "";
        }
    }

    /**
     * @brief 根据类型标签与地域标签的默认选中项构造已选中的标签的集合对象
     *
     * selectedSecond[0]保存类型标签的默认选中项，selectedSecond[1]保存地域标签的默认选中项
     * @return 已构造完成的集合对象
     */
    public Map<String, SecondLabel> buildSelectedLabels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4006, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            // The existing map is cleared rather than replaced, keeping the instance shared with
            // callers of getSelectedLabels.
            if (null == selectedLabels) {
                selectedLabels = new HashMap<>();
            } else {
                selectedLabels.clear();
            }

            // The type key is written on every call, even when its default is null. The region key
            // is written only when scope is "全部".
            selectedLabels.put(typeLabelKey, selectedSecond[0]);

            if ("全部".equals(scope)) {
                selectedLabels.put(regionLabelKey, selectedSecond[1]);
            }

            return selectedLabels;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the price range (type 1) and every positive row is a label row (type 2).
        // onCreateViewHolder and findPriceHolder both depend on this split.
        return position == 0 ? 1 : (position > 0 ? 2 : -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this, patchRedirect, false, 4007, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            return type == 1 ? new PriceIntervalViewHolder(inflater.inflate(R.layout.price_interval, parent, false)) : (type == 2 ? new FilterItemViewHolder(inflater.inflate(R.layout.filter_menu_item, parent, false)) : null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (!PatchProxy.proxy(new Object[]{vh, new Integer(position)}, this, patchRedirect, false, 4008, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (vh instanceof PriceIntervalViewHolder) {
                bindPriceInterval((PriceIntervalViewHolder) vh);
            } else if (vh instanceof FilterItemViewHolder) {
                FirstLabel label = null;
                // Guards against a row past the list. In that case label stays null and
                // bindFilterItem changes nothing.
                if (null != labels && labels.size() > 0 && (position - 1 < labels.size())) {
                    label = labels.get(position - 1);
                }
                bindFilterItem((FilterItemViewHolder) vh, position, label);
            }
        }
    }

    /**
     * @brief 绑定价格区间信息
     *
     * @param pvh 价格区间的列表项的视图持有者对象
     */
    private void bindPriceInterval(PriceIntervalViewHolder pvh) {
        if (!PatchProxy.proxy(new Object[]{pvh}, this, patchRedirect, false, 4009, new Class[]{PriceIntervalViewHolder.class}, Void.TYPE).isSupported) {
            // Only non-empty stored bounds are shown; otherwise the box is cleared. This bind is
            // how values from setPriceRange reach the screen.
            pvh.etLowPrice.setText(StringUtil.isNotEmpty(prices[0]) ? prices[0] : "");
            pvh.ethighPrice.setText(StringUtil.isNotEmpty(prices[1]) ? prices[1] : "");
        }
    }

    /**
     * @brief 绑定标签项的列表项所需的数据;
     *        对于第二级标签项数量大于6的标签项: 地域标签显示展开图标，收起时只绑定前9个标签项;
     *        其他已有选中项的标签只绑定该选中项; 其余标签显示展开图标，收起时只绑定前6个标签项
     *
     * @param vh 标签列表项的视图持有者对象
     * @param position 对应的项所在的数据中的位置
     * @param label 对应的项对应的的筛选标签
     */
    private void bindFilterItem(FilterItemViewHolder vh, int position, FirstLabel label) {
        // A null label leaves the recycled row's views exactly as an earlier bind left them.
        if (!PatchProxy.proxy(new Object[]{vh, new Integer(position), label}, this, patchRedirect, false, 4010, new Class[]{FilterItemViewHolder.class, Integer.TYPE, FirstLabel.class}, Void.TYPE).isSupported
                && null != label) {
            String name = label.getName();
            if (StringUtil.isNotEmpty(name)) {
                vh.tvFirstlabelName.setVisibility(View.VISIBLE);
                vh.tvFirstlabelName.setText(name);
            } else {
                vh.tvFirstlabelName.setVisibility(View.GONE);
            }

            List<SecondLabel> sl = label.getSecond();
            if (null != sl) {
                int count = sl.size();//第二级标签条目数
                List<SecondLabel> labels = new ArrayList<>();//保存展示到界面的第二级标签条目的列表

                //获取与当前第一级标签对应的被选中的项的数据
                SecondLabel selectedSecondLabel = findSelectedLabel(name);

                // The last row, whose position equals labels.size(), hides its divider. With 4
                // labels, rows 1 to 3 show a divider and row 4 does not.
                if (position >= this.labels.size()) {
                    vh.vDivide.setVisibility(View.GONE);
                } else {
                    vh.vDivide.setVisibility(View.VISIBLE);
                }

                // With more than 6 options, the region label shows 9 options when collapsed and
                // all when expanded, whatever is selected. Any other label with a selection shows
                // only that option and no icon. The rest show 6 collapsed or all expanded.
                // Example: a label with 10 options and none selected shows options 0 to 5 with the
                // down icon.
                if (count > 6) {//处理第二级标签项数量超过6的情况
                    if (regionLabelKey.equals(name)) {
                        vh.ivExpend.setVisibility(View.VISIBLE);
                        if (label.isExpended()) {
                            setExpendIcon(true, vh.ivExpend);
                            labels.addAll(sl);
                        } else {
                            setExpendIcon(false, vh.ivExpend);

                            // Takes the first 9 options in order, so the option list must hold at
                            // least 9 entries here.
                            for (int i = 0; i < 9; i++) {
                                labels.add(sl.get(i));
                            }
                        }
                    } else if (null != selectedSecondLabel) {
                        vh.ivExpend.setVisibility(View.GONE);
                        labels.add(selectedSecondLabel);
                    } else {
                        vh.ivExpend.setVisibility(View.VISIBLE);
                        if (label.isExpended()) {
                            setExpendIcon(true, vh.ivExpend);
                            labels.addAll(sl);
                        } else {
                            setExpendIcon(false, vh.ivExpend);

                            for (int i = 0; i < 6; i++) {
                                labels.add(sl.get(i));
                            }
                        }
                    }
                } else {//处理第二级标签项数量不超过6的情况
                    // With 6 or fewer options nothing is expandable. The type label always lists
                    // all its options, while other labels narrow to their selected option when one
                    // exists.
                    vh.ivExpend.setVisibility(View.GONE);
                    if (typeLabelKey.equals(name)) {
                        labels.addAll(sl);
                    } else {
                        if (null != selectedSecondLabel) {
                            labels.add(selectedSecondLabel);
                        } else {
                            labels.addAll(sl);
                        }
                    }
                }

                @SuppressWarnings("all")
                boolean isSelected = null != selectedSecondLabel;
                // Shown options are matched to the selection by item text, not by identity, so
                // only options whose item equals the selected item stay marked.
                if (isSelected) {
                    for (int j = 0; j < labels.size(); j++) {
                        SecondLabel _sl = labels.get(j);
                        if (null != _sl && StringUtil.isNotEmpty(_sl.getItem())) {
                            if (_sl.getItem().equals(selectedSecondLabel.getItem())) {
                                _sl.setSelected(true);
                            } else {
                                _sl.setSelected(false);
                            }
                            labels.set(j, _sl);
                        }
                    }
                } else {
                    // With no selection, every shown option is cleared. For the type or region
                    // label, the first shown option is then made the selection and recorded in
                    // selectedLabels, so those two labels have a choice after binding.
                    for (int j = 0; j < labels.size(); j++) {
                        SecondLabel _sl = labels.get(j);
                        if (null != _sl) {
                            _sl.setSelected(false);

                            if (0 == j) {
                                if (typeLabelKey.equals(name)) {
                                    _sl.setSelected(true);
                                    selectedLabels.put(typeLabelKey, _sl);
                                } else if (regionLabelKey.equals(name)) {
                                    _sl.setSelected(true);
                                    selectedLabels.put(regionLabelKey, _sl);
                                }
                            }

                            labels.set(j, _sl);
                        }
                    }
                }

                // A new nested adapter is built on every bind, with onItemClick of this adapter as
                // its click listener.
                if (null != labels && labels.size() > 0) {
                    FilterSecondLabelAdapter adapter = new FilterSecondLabelAdapter(name, labels, context, vh.rvLabels);
                    vh.rvLabels.setAdapter(adapter);
                    adapter.setOnItemClickListener(secondLabelListener);
                    vh.rvLabels.setVisibility(View.VISIBLE);

                    //保存该标签在列表中的位置信息
                    vh.rvLabels.setTag(R.id.filter_first_position, position);
                } else {
                    vh.rvLabels.setVisibility(View.GONE);
                }
            } else {
                vh.rvLabels.setVisibility(View.GONE);
                vh.vDivide.setVisibility(View.GONE);
            }

            // Only a visible icon receives the label and row tags that onExpendClick reads. A
            // hidden icon takes no clicks, so stale tags on it are never used.
            if (View.VISIBLE == vh.ivExpend.getVisibility()) {
                vh.ivExpend.setTag(R.id.filter_first_label, label);
                vh.ivExpend.setTag(R.id.filter_first_position, position);
            }

            bindExpendClick(vh);
        }
    }

    /**
     * Adds or removes the region label at the end of the list without a full rebuild. It acts only
     * when there is more than one label and looks only at the last one. If that label is the
     * region label and isShow is false, it is removed; if it is another label and isShow is true,
     * a freshly parsed region label is appended. Rows are list index plus 1, so with 5 labels the
     * removed row is 5 and an appended label lands in row 6.
     */
    public void toggleRegionLabel(boolean isShow) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4011, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Any exception here is ignored, and the list stays as far as the steps got.
            try {
                if (null != labels) {
                    int size = labels.size();
                    if (size > 1) {
                        FirstLabel fl = labels.get(size - 1);
                        String name = null;
                        if (null != fl) {
                            name = fl.getName();
                        }
                        if (regionLabelKey.equals(name) && !isShow) {
                            labels.remove(fl);
                            notifyItemRemoved(size);
                        } else if (!regionLabelKey.equals(name) && isShow) {

                            labels.add(parseFirstLabel(regionLabelJson));
                            notifyItemInserted(size + 1);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    private void bindExpendClick(FilterItemViewHolder vh) {
        if (!PatchProxy.proxy(new Object[]{vh}, this, patchRedirect, false, 4012, new Class[]{FilterItemViewHolder.class}, Void.TYPE).isSupported) {
            // Setting the listener on every bind replaces the one left on a recycled icon.
            vh.ivExpend.setOnClickListener(this::onExpendClick);
        }
    }

    /**
     * @brief 标签展开状态变化的点击事件的处理
     *
     * @param v 展开状态发生变化的视图对象
     */
    final void onExpendClick(View v) {
        // The label and row come from tags set in bindFilterItem. Flipping the flag and refreshing
        // that row makes bindFilterItem switch between the short and full option lists and swap
        // the icon.
        FirstLabel fl = (FirstLabel) v.getTag(R.id.filter_first_label);
        if (null != fl) {
            fl.setExpended(!fl.isExpended());

            // The tag holds an Integer that is unboxed here; the row maps to labels[position - 1].
            int position = (int) v.getTag(R.id.filter_first_position);
            if (labels.size() > 0 && (position - 1 < labels.size())) {
                labels.set(position - 1, fl);
                notifyItemChanged(position);
            }
        }
    }

    final void onItemClick(RecyclerView rv, View v, int position) {
        // The first-label name and the option object are read from the tapped option view's tags.
        // Nothing happens unless the name is non-empty and the option is present.
        String labelType = (String) v.getTag(R.id.filter_first_name);
        SecondLabel secondLabel = (SecondLabel) v.getTag(R.id.filter_second_label);
        if (StringUtil.isNotEmpty(labelType) && null != secondLabel) {
            // A tap toggles the option's own selected flag before the selection map is updated.
            if (secondLabel.isSelected()) {
                secondLabel.setSelected(false);
            } else {
                secondLabel.setSelected(true);
            }

            //记录当前被点击的标签项所在的第一级标签在列表中的位置
            int fl_position = (int) rv.getTag(R.id.filter_first_position);
            // The row tag was set on the nested grid in bindFilterItem. Storing row minus 2 lets
            // updateSelectedLabel add 2 back to reach the same row.
            secondLabel.setFirstLabelPosition(fl_position - 2);

            //更新当前被选中的标签集合对象数据
            boolean updated = updateSelection(labelType, secondLabel);
            if (updated) {
                notifyItemChanged(fl_position);
                if (null != labelListener) {
                    labelListener.updateSelectedLabel(labelType, secondLabel);
                }
            }
        }
    }

    /**
     * @brief 寻找当前被选中的标签项的第二级标签数据
     *
     * @param labelType 对应的标签项对应的第一级标签的文本
     * @return 保存第二级标签项数据的实体对象
     */
    private SecondLabel findSelectedLabel(String labelType) {
        // Returns the option stored for this label name, or null when there is none or the name is
        // empty. A found option is also marked selected.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelType}, this, patchRedirect, false, 4013, new Class[]{String.class}, SecondLabel.class);
        if (result.isSupported) {
            return (SecondLabel) result.result;
        } else if (null == selectedLabels || !StringUtil.isNotEmpty(labelType)) {
            return null;
        } else {
            if (null != selectedLabels.get(labelType)) {
                selectedLabels.get(labelType).setSelected(true);
            }
            return selectedLabels.get(labelType);
        }
    }

    /**
     * @brief 根据参数中给定的第一级标签的文本以及对应的标签项对象，将对应的标签项对象添加到被选中标签的集合或从该集合中删除
     *
     * @param labelType 被选中或者未被选中的标签项对应的第一级标签的文本
     * @param secondLabel 上面的标签项的对象
     * @return 如果已选中标签的集合被更新则返回true
     */
    public boolean updateSelection(@NonNull String labelType, @NonNull SecondLabel secondLabel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelType, secondLabel}, this, patchRedirect, false, 4014, new Class[]{String.class, SecondLabel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Starts as accepted; only the type and region labels can reject a change.
            boolean selected = true;

            if (typeLabelKey.equals(labelType) || regionLabelKey.equals(labelType)) {
                SecondLabel oldLabel = selectedLabels.get(labelType);
                if (null != oldLabel
                        && StringUtil.isNotEmpty(oldLabel.getItem())
                        ) {
                    // A tap on "全国" or "淘宝天猫", the first option of the region and type JSON, is
                    // rejected when that option is already the stored selection. This keeps those
                    // labels from being cleared by tapping their default again. Example: region
                    // holds "全国", so tapping "全国" returns false and the map keeps it.
                    String ns = "全国", ts = "淘宝天猫";
                    if ((ns.equals(secondLabel.getItem()) || ts.equals(secondLabel.getItem()))
                            && secondLabel.getItem().equals(oldLabel.getItem())) {
                        selected = false;
                    }
                }
            }

            // An accepted change stores the option if its flag is now selected, or else removes
            // the label's entry. Because the map is keyed by label name, picking a new option
            // replaces the old one.
            if (selected) {
                if (secondLabel.isSelected()) {
                    selectedLabels.put(labelType, secondLabel);
                } else {
                    selectedLabels.remove(labelType);
                }
            }
            return selected;
        }
    }

    /**
     * Method reference handed to each nested adapter built in bindFilterItem.
     */
    private FilterSecondLabelAdapter.OnLabelClickListener secondLabelListener = this::onItemClick;

    private void setExpendIcon(boolean isExpened, ImageView iv) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isExpened ? (byte) 1 : (byte) 0), iv}, this, patchRedirect, false, 4015, new Class[]{Boolean.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            // Up arrow while expanded, down arrow while collapsed.
            if (isExpened) {
                iv.setImageResource(R.drawable.expend_up);
            } else {
                iv.setImageResource(R.drawable.expend_down);
            }
        }
    }

    /**
     * @brief 重置各个标签及价格区间的数据
     */
    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4016, new Class[0], Void.TYPE).isSupported) {
            // Selection returns to the stored defaults in selectedSecond. The full refresh makes
            // row 0 show empty prices and rebinds the label rows with the defaults.
            selectedLabels = buildSelectedLabels();

            prices[0] = "";
            prices[1] = "";

            notifyDataSetChanged();
        }
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener ls) {
        this.labelListener = ls;
    }

    /**
     * @brief 获取该适配器对应列表的第一个标签项中的价格区间的最低价及最高价
     *
     * @param rv 该适配器对应的列表实体对象
     * @param glm 该列表对应的布局管理器对象
     * @return 保存最低价与最高价的字符串数组引用,其中prices[0] - 最低价;prices[1] - 最高价
     */
    public String[] getPriceRange(RecyclerView rv, LinearLayoutManager glm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rv, glm}, this, patchRedirect, false, 4017, new Class[]{RecyclerView.class, LinearLayoutManager.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        } else {
            // Reads the boxes straight from the on-screen row 0 and stores the text in the prices
            // array, which is returned itself rather than copied. Returns null when row 0 is not
            // laid out, for example when it is scrolled off screen, and prices stays unchanged.
            PriceIntervalViewHolder plvh = findPriceHolder(rv, glm);
            if (null != plvh) {
                prices[0] = (null != plvh.etLowPrice && null != plvh.etLowPrice.getText()) ? plvh.etLowPrice.getText().toString() : null;
                prices[1] = (null != plvh.ethighPrice && null != plvh.ethighPrice.getText()) ? plvh.ethighPrice.getText().toString() : null;
                return prices;

            }
            return null;
        }
    }

    /**
     * Only stores the values; they appear in the boxes the next time row 0 is bound.
     */
    public void setPriceRange(String low, String high) {
        prices[0] = low;
        prices[1] = high;
    }

    /**
     * @brief 获取该适配器对应列表中的第一个列表项的视图持有者对象
     *
     * @param rv 该适配器对应列表实体对象
     * @param glm 该适配器对应列表的布局管理器对象
     * @return 该适配器对应列表的第一个列表项的视图持有者对象
     */
    private PriceIntervalViewHolder findPriceHolder(RecyclerView rv, LinearLayoutManager glm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rv, glm}, this, patchRedirect, false, 4018, new Class[]{RecyclerView.class, LinearLayoutManager.class}, PriceIntervalViewHolder.class);
        if (result.isSupported) {
            return (PriceIntervalViewHolder) result.result;
        } else {
            PriceIntervalViewHolder plvh = null;

            if (null != rv && null != glm) {
                // Row 0 is a PriceIntervalViewHolder by getItemViewType, which is what this cast
                // relies on.
                View v = glm.findViewByPosition(0);
                if (null != v) {
                    plvh = (PriceIntervalViewHolder) rv.getChildViewHolder(v);
                }
            }

            return plvh;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4019, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // One price row plus one row per label: 5 labels give 6 rows. With a null list, only
            // the price row remains.
            return null == labels ? 1 : (1 + labels.size());
        }
    }

    /**
     * 价格区间对应的列表项所在的视图持有者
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
     * 标签项对应的列表项所在的视图持有者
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

            ((SimpleItemAnimator) rvLabels.getItemAnimator()).setSupportsChangeAnimations(false);

            // Options are laid out three per row, with spacing taken from px2dp_16 drawn in white.
            // This inner class uses the adapter's context.
            rvLabels.setLayoutManager(new GridLayoutManager(context, 3));
            rvLabels.addItemDecoration(new GridSpacingItemDecoration(context
                    , (int) context.getResources().getDimension(R.dimen.px2dp_16)
                    , ContextCompat.getColor(context, R.color.white)));
        }

    }

    /**
     * @brief 标签选中状态变化的事件监听对象
     */
    public interface OnLabelSelectedListener {
        /**
         * Called after a tap is accepted into the selection map, with the label name and the
         * tapped option.
         */
        void updateSelectedLabel(String labelType, @NonNull SecondLabel secondLabel);
    }

    /**
     * @brief 将标签数据json转换为实体对象
     *
     * @param label_str 标签数据的json字符串
     * @return 转换后的实体对象
     */
    private FirstLabel parseFirstLabel(String label_str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label_str}, this, patchRedirect, false, 4020, new Class[]{String.class}, FirstLabel.class);
        if (result.isSupported) {
            return (FirstLabel) result.result;
        } else {
            // A parse failure is reported and logged, and null is returned.
            FirstLabel fl = null;
            try {
                fl = JsonUtil.fromJson(label_str, FirstLabel.class);
            } catch (Exception ex) {
                StatisticsUtil.reportTryCatchException(context, ex);
                ex.printStackTrace();
            }

            return fl;
        }
    }

    /**
     * Takes effect at the next resetLabels or buildSelectedLabels; rows already shown are not
     * changed.
     */
    public void setScope(String s) {
        this.scope = s;
    }

    public Map<String, SecondLabel> getSelectedLabels() {
        return selectedLabels;
    }

    /**
     * Replaces the map instance. Later buildSelectedLabels calls clear and refill this new map.
     */
    public void setSelectedLabels(Map<String, SecondLabel> selectedLabels) {
        this.selectedLabels = selectedLabels;
    }

    /**
     * Replaces the list instance; no notify is sent here.
     */
    public void setLabels(List<FirstLabel> labels) {
        this.labels = labels;
    }

    public List<FirstLabel> getLabels() {
        return labels;
    }

    /**
     * Built-in type label in the JSON shape that FirstLabel parses. Its name must equal
     * typeLabelKey, and its first option is the default.
     */
    private String typeLabelJson =
            "{\n"
            + "    \"name\": \"宝贝类型\", \n"
            + "    \"second\": [\n"
            + "        {\n"
            + "            \"Item\": \"淘宝天猫\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"天猫\"\n"
            + "        }\n"
            + "    ]\n"
            + "}";

    /**
     * Built-in region label. Its name must equal regionLabelKey, its first option is the default,
     * and it has more than 9 options, so bindFilterItem shows it collapsed to 9 with an expand
     * icon.
     */
    private String regionLabelJson = "{\n"
            + "    \"name\": \"所在地\", \n"
            + "    \"second\": [\n"
            + "        {\n"
            + "            \"Item\": \"全国\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"江浙沪\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"港澳台\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"北京\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"上海\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"天津\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"重庆\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"安徽\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"福建\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"甘肃\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"广东\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"广西\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"贵州\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"海南\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"河北\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"河南\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"黑龙江\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"湖北\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"湖南\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"吉林\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"江苏\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"江西\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"辽宁\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"内蒙古\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"宁夏\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"青海\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"山东\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"山西\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"陕西\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"四川\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"云南\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"浙江\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"西藏\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"新疆\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"香港\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"澳门\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"台湾\"\n"
            + "        }, \n"
            + "        {\n"
            + "            \"Item\": \"海外\"\n"
            + "        }\n"
            + "    ]\n"
            + "}";
}
