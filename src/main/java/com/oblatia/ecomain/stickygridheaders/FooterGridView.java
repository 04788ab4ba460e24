/*
 * Grid view that appends full-width footer rows after its data items. Footers added through
 * addFooterView go into one list, which setAdapter hands by reference to a FooterViewListAdapter
 * wrapping the caller's adapter, so later adds and removes reach the adapter through that shared
 * list plus a change notification. Each footer fills a whole row: its first cell holds a
 * FixedWidthFrameLayout stretched to the grid width, the other cells get invisible fillers, and an
 * incomplete last data row is padded first. onMeasure feeds column count, column width and row
 * height to the wrapper. At least one footer must exist before setAdapter.
 */
package com.oblatia.ecomain.stickygridheaders;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FooterGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FooterGridView";

    private int savedPosition = -1;
    private ArrayList<FooterInfo> footerInfos = new ArrayList<FooterInfo>();  //新建一个footers保存所有的footer view 在setadpter的时候传给了adapter


    public FooterGridView(Context context) {
        super(context);
        init();
    }

    public FooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10494, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Goes to the superclass because this class's own setClipChildren ignores every call;
        // footer containers draw past their cell and would be cut off if children were clipped.
        super.setClipChildren(false);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10495, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 相关信息保存至adapter
        ListAdapter adapter = getAdapter();
        // Runs after every measure pass, so padding cells use the current column count, column
        // width and last-item height; a plain adapter set without footers skips this.
        if (adapter != null && adapter instanceof FooterViewListAdapter) {
            FooterViewListAdapter footerViewListAdapter = (FooterViewListAdapter) adapter;
            footerViewListAdapter.setNumColumns(getNumColumns());
            footerViewListAdapter.setColumnWidth(getColumnWidthCompatible());
            footerViewListAdapter.setRowHeight(getRowHeight());
        }
    }

    /**
     * GridView.getColumnWidth is public only from Jelly Bean; older releases read the private
     * mColumnWidth field by reflection, and a missing or inaccessible field surfaces as a
     * RuntimeException during measure.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int getColumnWidthCompatible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10496, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return super.getColumnWidth();
        } else {
            try {
                Field mColumnWidthField = GridView.class.getDeclaredField("mColumnWidth");
                mColumnWidthField.setAccessible(true);
                return mColumnWidthField.getInt(this);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignore, since the footer rows depend on not being clipped
    }

    /**
     * Wraps v in a FixedWidthFrameLayout so the footer can span the grid from its first-column
     * cell; data and isSelectable become what getItem and isEnabled report for that footer row.
     */
    public void addFooterView(View v, Object data, boolean isSelectable) {  //add footers
        if (PatchProxy.proxy(new Object[]{v, data, new Byte(isSelectable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10497, new Class[]{View.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Step 1, get the adapter
        final ListAdapter adapter = getAdapter();
        // A non-wrapper adapter means setAdapter ran with no footers and passed the caller's
        // adapter straight through, so there is no wrapper to show a new footer.
        if (adapter != null && !(adapter instanceof FooterViewListAdapter)) {  //防止setadpter现调用后setHeaderView
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        // Step 2, create a FooterInfo
        FooterInfo info = new FooterInfo();
        FixedWidthFrameLayout fl = new FixedWidthFrameLayout(getContext());
        fl.addView(v);
        info.view = v;
        info.container = fl;
        info.data = data;
        info.selectable = isSelectable;

        this.footerInfos.add(info);   //   将此次添加的新的footer view 放入到list里面

        // Step 3, refresh
        if (adapter != null) {
            // The wrapper holds this same list, so a notification is enough for the grid to lay
            // out the new footer row.
            final FooterViewListAdapter footerViewListAdapter = (FooterViewListAdapter) adapter;
            footerViewListAdapter.notifyFooterChanged();    // 通知adapter刷新
        }
    }

    /**
     * Adds a footer with no data that counts as selectable.
     */
    public void addFooterView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10498, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            addFooterView(v, null, true);

        }
    }


    public int getFooterViewCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10499, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            return footerInfos.size();
        }
    }


    /**
     * Looks for the footer by view identity. Returns true only when a wrapper adapter removed it;
     * with no adapter set, the entry is still dropped from the list but false is returned.
     */
    public boolean removeFooterView(View v) {   //移除footer
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10500, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (footerInfos.size() > 0) {
            boolean result = false;

            FooterViewListAdapter adapter = (FooterViewListAdapter) getAdapter();
            if (adapter != null && adapter.removeFooter(v)) {
                result = true;
            }
            // Removes the entry when no adapter is set; when adapter.removeFooter already took v
            // out of the shared list, this search only finds a second entry for the same view, if
            // any.
            removeFooterInfo(v, footerInfos);
            return result;
        } else {
            return false;
        }
    }

    /**
     * Compares by reference and breaks right after removing, so shifting the list inside the loop
     * never affects later iterations.
     */
    private void removeFooterInfo(View v, ArrayList<FooterInfo> where) {
        if (PatchProxy.proxy(new Object[]{v, where}, this, changeQuickRedirect, false, 10501, new Class[]{View.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        int len = where.size();
        for (int i = 0; i < len; ++i) {
            FooterInfo info = where.get(i);
            if (info.view == v) {
                where.remove(i);
                break;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 10502, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no footers the caller's adapter is used as is; a footer added afterwards then makes
        // addFooterView throw.
        if (footerInfos.size() > 0) {
            FooterViewListAdapter mAdapter = new FooterViewListAdapter(this.footerInfos, adapter);   //最后将footers传给adapter~

            int numColumns = getNumColumns();
            // Values below 2 are skipped here; setNumColumns would reject anything below 1, and
            // onMeasure pushes the measured count on each pass anyway.
            if (numColumns > 1) {
                ((FooterViewListAdapter) mAdapter).setNumColumns(numColumns);
            }

            super.setAdapter(mAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Height for padding cells: the last data item is built fresh through the wrapper, which
     * forwards data positions to the wrapped adapter, and then measured. Returns 0 with no
     * adapter, no wrapped adapter or no data items.
     */
    private int getRowHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10503, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            int rowHeight = 0;
            ListAdapter listAdapter = getAdapter();
            if (listAdapter == null) {
                return rowHeight;
            }
            int wrappedAdapterCount = 0;
            if (listAdapter instanceof FooterViewListAdapter && ((FooterViewListAdapter) listAdapter).getWrappedAdapter() != null) {
                wrappedAdapterCount = ((FooterViewListAdapter) listAdapter).getWrappedAdapter().getCount();
            }
            if (wrappedAdapterCount > 0) {   //当前有数据
                // measure last child to get its height
                int lastChildPos = wrappedAdapterCount - 1;
                View last = getAdapter().getView(lastChildPos, null, this);
                LayoutParams params = (LayoutParams) last.getLayoutParams();
                // A freshly built view may carry no layout params; defaults are attached so
                // params.height can be read below.
                if (params == null) {
                    params = (LayoutParams) generateDefaultLayoutParams();
                    last.setLayoutParams(params);
                }
                // Measured against an unspecified parent: a fixed params.height gives an exact
                // spec of that height, while wrap or match gives an unspecified one, so the item
                // reports its content height; the width spec 0 is unspecified with size 0.
                int lastSpec = getChildMeasureSpec(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height);
                last.measure(0, lastSpec);
                rowHeight = last.getMeasuredHeight();
            }
            return rowHeight;
        }
    }

    /**
     * Wraps a ListAdapter and appends one full-width row per footer,
     * padding an incomplete last data row with invisible placeholder views.
     */
    private static class FooterViewListAdapter implements Filterable, WrapperListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by the grid's onMeasure; gives padding cells in an incomplete last data row their
         * minimum width.
         */
        private int columnWidth;
        /**
         * Set by the grid's onMeasure from the last data item's measured height; gives padding
         * cells their minimum height.
         */
        private int rowHeight;

        /**
         * Carries footer and column changes; wrapped-adapter data changes reach the same observers
         * through registerDataSetObserver.
         */
        private final DataSetObservable observable = new DataSetObservable();

        /**
         * Starts at 1, so positions map as a single column until the grid reports its real count.
         */
        private int numColumns = 1;

        /**
         * Same list instance the grid owns, so an add or remove on either side is seen by both.
         */
        ArrayList<FooterInfo> footerInfos;
        /**
         * Cached result of areAllFootersSelectable, recomputed by the constructor and
         * removeFooter.
         */
        boolean allFootersSelectable;

        private final ListAdapter wrappedAdapter;
        /**
         * Fixed at construction; getFilter uses it to choose between delegating and returning
         * null.
         */
        private final boolean isWrappedFilterable;

        public FooterViewListAdapter(ArrayList<FooterInfo> headerViewInfos, ListAdapter adapter) {
            wrappedAdapter = adapter;
            isWrappedFilterable = (adapter instanceof Filterable);

            // The list must exist even when empty, since every count and position lookup reads it.
            if (headerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos cannot be null");
            }
            this.footerInfos = headerViewInfos;
            allFootersSelectable = areAllFootersSelectable(footerInfos);
        }

        public int getFooterCount() {  //get the numbers of the footers
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10504, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            } else {
                return footerInfos.size();
            }
        }

        @Override
        public boolean isEmpty() {  // 无数据且无footer时为空 有数据是否存在是依赖于wrappedAdapter的数据~
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10505, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                return (wrappedAdapter == null || wrappedAdapter.isEmpty()) && (getFooterCount() == 0);
            }
        }

        /**
         * Rejects values below 1, which would break the division and modulo in the position math.
         * Notifies only when the value changes, so the call made on every measure pass does not
         * refresh the grid each time.
         */
        public void setNumColumns(int numColumns) {
            if (PatchProxy.proxy(new Object[]{new Integer(numColumns)}, this, changeQuickRedirect, false, 10506, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyFooterChanged();
            }
        }

        public void setColumnWidth(int columnWidth) {
            this.columnWidth = columnWidth;
        }

        public void setRowHeight(int rowHeight) {
            this.rowHeight = rowHeight;
        }

        /**
         * A null or empty list counts as all selectable.
         */
        private boolean areAllFootersSelectable(ArrayList<FooterInfo> infos) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 10507, new Class[]{ArrayList.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                if (infos != null) {
                    for (FooterInfo info : infos) {
                        if (!info.selectable) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }

        /**
         * Remove a footer from the adapter.
         * 1.删除部分：做数据变化，同时对应的List要删除删除footerinfo
         * 2.添加部分：加入新的footer要在footerinfos里面新添加一个footerinfos，数据变化，返回getCount统计时footer叠加
         * 3.getview部分：从footerinfos中拿出对应的 footerinfo 的viewgroup 即可
         */
        public boolean removeFooter(View footer) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 10508, new Class[]{View.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                // Matches by view identity and removes the first hit only.
                for (int i = 0; i < footerInfos.size(); i++) {
                    if (footerInfos.get(i).view == footer) {
                        footerInfos.remove(i);

                        allFootersSelectable = areAllFootersSelectable(footerInfos);
                        // Because we changed the structure of the adapter, it has now
                        // probably changed the number of views requested...
                        observable.notifyChanged();

                        return true;
                    }
                }
                return false;
            }
        }


        //    Override method of adapter   adapter getcount 统计包含footer
        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10509, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            } else {
                // Positions run as data items, then padding up to the next full row, then
                // numColumns cells per footer. With 7 items, 3 columns and 2 footers: 2*3 + 7 + (3
                // - 1) = 15. Positions 0–6 are data, 7–8 padding, and 9–11 and 12–14 the footer
                // rows. With 6 items there is no padding: 2*3 + 6 = 12.
                if (wrappedAdapter != null) {  // fill for footers' row
                    if (wrappedAdapter.getCount() % this.numColumns == 0) {  // 但表格能够整除
                        return (getFooterCount() * this.numColumns + wrappedAdapter.getCount());
                    } else {
                        // 数据不足一行时补占位
                        return (getFooterCount() * this.numColumns + wrappedAdapter.getCount() + (this.numColumns - (wrappedAdapter.getCount() % this.numColumns)));
                    }
                } else {
                    // Without a wrapped adapter the grid is footer rows only; for example, 2
                    // footers in 3 columns give 6 positions.
                    return (getFooterCount() * this.numColumns);
                }
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10510, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else if (wrappedAdapter != null) {
                // With a wrapped adapter, every footer must be selectable and every data item
                // enabled.
                return allFootersSelectable && wrappedAdapter.areAllItemsEnabled();
            } else {
                return true;
            }
        }

        @Override
        public boolean isEnabled(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10511, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                if (wrappedAdapter != null) {
                    int count = wrappedAdapter.getCount();
                    if (position < count) { //数据内容
                        return wrappedAdapter.isEnabled(position);
                    } else {
                        if (count % this.numColumns == 0) {  // 但表格能够整除
                            // The footer index is the row number minus the data rows: 6 items in 3
                            // columns, positions 6–8 give 2 - 2 = 0 and 9–11 give 1. Filler cells
                            // of a footer row report that footer's flag too.
                            return footerInfos.get(position / this.numColumns - (count / this.numColumns)).selectable;
                        } else {
                            // One padding row comes before the footers here. With 7 items in 3
                            // columns, position 9 gives 3 - 2 - 1 = 0 and position 12 gives 1.
                            // Padding positions 7–8 give -1 and are never enabled.
                            int adpos = (position / this.numColumns) - (count / this.numColumns) - 1;
                            if (adpos >= 0) {
                                return footerInfos.get(adpos).selectable;
                            } else {
                                return false;
                            }

                        }
                    }
                } else {
                    // Only the first cell of each footer row can be enabled; filler cells report
                    // false.
                    return (position % this.numColumns == 0) //宽度进行整除  第一个值为真的做处理
                            && footerInfos.get(position / this.numColumns).selectable;
                }
            }
        }

        // 获取每项item的data数据
        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10512, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            } else {
                if (wrappedAdapter != null) {
                    int count = wrappedAdapter.getCount();
                    if (position < count) { //数据内容
                        return wrappedAdapter.getItem(position);
                    } else {
                        if (count % this.numColumns == 0) {  // 但表格能够整除
                            // Uses the same row arithmetic as isEnabled, so filler cells of a
                            // footer row also return that footer's data.
                            return footerInfos.get(position / this.numColumns - (count / this.numColumns)).data;
                        } else {
                            // The index skips the padding row: 7 items in 3 columns at position 12
                            // gives 4 - 2 - 1 = 1. Padding cells give -1 and return null.
                            int index = position / this.numColumns - (count / this.numColumns) - 1;
                            return index >= 0 ? footerInfos.get(index).data : null;
                        }
                    }
                } else {
                    return (position % this.numColumns == 0) //宽度进行整除  第一个值为真的做处理
                            ? footerInfos.get(position / this.numColumns).data : null;
                }
            }
        }

        // 无wrappedAdapter时返回-1
        @Override
        public long getItemId(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10513, new Class[]{Integer.TYPE}, Long.TYPE);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            } else {
                return (wrappedAdapter != null) ? wrappedAdapter.getItemId(position) : -1;
            }
        }


        @Override
        public boolean hasStableIds() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10514, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                if (wrappedAdapter != null) {
                    return wrappedAdapter.hasStableIds();
                }
                return false;
            }
        }

        // 区分数据项、占位view和footer
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10515, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            } else {
                if (wrappedAdapter != null) {
                    int count = wrappedAdapter.getCount();
                    if (position < count) {  // 数据内容
                        return wrappedAdapter.getView(position, convertView, parent);
                    } else {
                        // The row's first cell returns the footer's shared container. The other
                        // cells get an invisible filler sized to the container's current height,
                        // so the row keeps that height.
                        if (count % this.numColumns == 0) {  //如果wrapperadapter的getcount能够整除numcolomn
                            View footer = footerInfos.get(position / this.numColumns - (count / this.numColumns)).container;
                            if ((position % this.numColumns) == 0) {  // 计算出当前footer的行数加上数据内容占用的行数数等于当前的position  就确定为footer对应的viewgroup 否则全部使用空的占位view
                                return (footer);
                            } else {
                                if (convertView == null) {
                                    convertView = new View(parent.getContext());
                                }
                                convertView.setVisibility(View.INVISIBLE);
                                convertView.setMinimumHeight(footer.getHeight());
                                return convertView; //返回一个view
                            }
                        } else {  // wrapperadapter.getcount 不能被numcolomn整除 个数不足的最后一行补位
                            // Padding covers count up to the next multiple of numColumns: 7 items
                            // in 3 columns pad 7 and 8, which are below 9. Their size comes from
                            // the columnWidth and rowHeight pushed in by the grid.
                            if (position < count + (this.numColumns - (count % this.numColumns))) {
                                // 添加 空的占位
                                if (convertView == null) {
                                    convertView = new View(parent.getContext());
                                }
                                convertView.setVisibility(View.INVISIBLE);
                                convertView.setMinimumWidth(columnWidth);
                                convertView.setMinimumHeight(rowHeight);
                                return convertView;
                            } else {
                                // The extra -1 skips the padding row: 5 items in 2 columns pad
                                // position 5, and position 6 gives 3 - 2 - 1 = 0.
                                View footer = footerInfos.get(position / this.numColumns - (count / this.numColumns) - 1).container;
                                if ((position % this.numColumns) == 0) {  // 计算出当前footer的行数加上数据内容占用的行数数等于当前的position  就确定为footer对应的viewgroup 否则全部使用空的占位view
                                    return (footer);
                                } else {
                                    if (convertView == null) {
                                        convertView = new View(parent.getContext());
                                    }
                                    convertView.setVisibility(View.INVISIBLE);
                                    convertView.setMinimumHeight(footer.getHeight());
                                    return convertView; //返回一个view
                                }

                            }
                        }
                    }
                } else {   // 不需要使用数据填充

                    // Without data, each footer starts at a multiple of numColumns; for example,
                    // position 4 in 2 columns is the first cell of footer index 2.
                    View footer = footerInfos.get(position / this.numColumns).container;
                    if ((position % this.numColumns) == 0) {  //如果能被numcolum整除  就确定为footer 否则全部使用空的占位view
                        return (footer);
                    } else {
                        if (convertView == null) {
                            convertView = new View(parent.getContext());
                        }
                        convertView.setVisibility(View.INVISIBLE);
                        convertView.setMinimumHeight(footer.getHeight());
                        return convertView; //返回一个view
                    }
                }
            }
        }

        // footer返回ITEM_VIEW_TYPE_HEADER_OR_FOOTER，占位view使用额外的类型
        @Override
        public int getItemViewType(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10516, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            } else {
                int adjustCount = -2; // ListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                if (wrappedAdapter != null) {
                    int count = wrappedAdapter.getCount();
                    if (position < count) { //数据内容
                        return wrappedAdapter.getItemViewType(position);
                    } else {

                        // -2 is negative, so AbsListView keeps footer containers out of view
                        // recycling. This test always finds a footer's first cell, because padding
                        // positions never fall on a multiple of numColumns: 7 items in 3 columns
                        // pad 7 and 8 only.
                        if (position % this.numColumns == 0) {  // footer
                            return adjustCount;
                        } else {
                            // Padding cells take wrapped type count + 1 and footer fillers take
                            // the wrapped type count. These are the two extra types from
                            // getViewTypeCount, so a recycled filler of one kind is not handed to
                            // the other or to the wrapped adapter.
                            if (position < count + (this.numColumns - (count % this.numColumns))) {
                                return (wrappedAdapter.getViewTypeCount() + 1);
                            } else {
                                return (wrappedAdapter.getViewTypeCount());
                            }

                        }
                    }
                } else {   // 不需要使用数据填充

                    if (position % this.numColumns == 0) {  // footer
                        return adjustCount;
                    } else {
                        // Footer fillers when there is no data; stays within the 2 types
                        // getViewTypeCount reports.
                        return 1;
                    }
                }
            }
        }

        // 额外两种占位view类型
        @Override
        public int getViewTypeCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10517, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            } else {
                if (wrappedAdapter != null) {
                    // Two more than the wrapped adapter: one for padding cells and one for
                    // footer-row fillers; footer containers use the negative type instead.
                    return wrappedAdapter.getViewTypeCount() + 2;
                }
                return 2;
            }
        }


        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10518, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            // The observer is registered with both sources: footer and column changes come from
            // the local observable, and data changes come from the wrapped adapter.
            observable.registerObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10519, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            observable.unregisterObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        /**
         * 返回被包装adapter的filter
         */
        @Override
        public Filter getFilter() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10520, new Class[0], Filter.class);
            if (proxyResult.isSupported) {
                return (Filter) proxyResult.result;
            } else {
                return isWrappedFilterable ? ((Filterable) wrappedAdapter).getFilter() : null;
            }
        }


        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        /**
         * Called by the grid after a footer joins the shared list, and by setNumColumns; tells
         * observers the position layout has changed.
         */
        public void notifyFooterChanged() { //刷新数据
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10521, new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                observable.notifyChanged();
            }
        }
    }

    /**
     * A class that represents a footer view in the GridView.
     */
    private static class FooterInfo {
        /** The data that was passed to addFooterView */
        public Object data;
        /** true if this footer is selectable in the grid */
        public boolean selectable;
        /**
         * The ViewGroup that wraps the footer view.
         */
        public ViewGroup container;
        /** The footer view */
        public View view;
    }


    /**
     * Footer container that measures at the grid's measured width minus its horizontal padding,
     * whatever width its cell offers, keeping the incoming mode. For example, a grid measured at
     * 1080 with 24 padding per side gives 1032. It extends past its first-column cell, which shows
     * only because init switches clipping off.
     */
    private class FixedWidthFrameLayout extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FixedWidthFrameLayout(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10522, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                    FooterGridView.this.getMeasuredWidth() - FooterGridView.this.getPaddingLeft() -
                            FooterGridView.this.getPaddingRight(), MeasureSpec.getMode(widthMeasureSpec)),
                    heightMeasureSpec);
        }

    }
}
