/*
 * Shows sale categories as a grid of picture-and-title cells that grows to the full height of its
 * rows. bindCategories checks the list, applyCategories picks the column count and trims the list,
 * and setCategoryDate stores the list and loads it into the adapter, creating a CategoryAdapter on
 * first use. The inner adapter and holder classes are non-static and read this view's click
 * listener at bind and click time. BaseCategoryAdapter recycles holders through a view tag and
 * leaves layout and binding to subclasses.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CategoryView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<SaleCategoryDO> categories;
    private OnCategoryClickListener categoryClickListener;
    private NumColumnListener numColumnListener;

    public CategoryView(Context context) {
        super(context);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9237, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit the remaining bits. AT_MOST with that size lets the grid measure all its rows at
        // once, so a parent such as a scroll container sees its full height instead of the grid
        // scrolling by itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    public void bindCategories(List<SaleCategoryDO> cs) {
        if (PatchProxy.proxy(new Object[]{cs}, this, changeQuickRedirect, false, 9238, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cs == null) {
            throw new NullPointerException("categories may not be null");
        }
        // Lists with fewer than 4 entries are rejected here, before applyCategories trims
        // anything.
        if (cs.size() < 4) {
            throw new RuntimeException("categories size must be greater than 3 ");
        }
        applyCategories(cs);
    }

    private void applyCategories(List<SaleCategoryDO> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9239, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list passed in is trimmed in place, so the caller's list loses the removed entries.
        // Sizes 4, 8 and 9 get 4 columns, with 9 cut to 8 for two full rows. Sizes 5 to 7 are cut
        // to 5, and sizes of 10 or more are cut to 10, both with 5 columns; 12, for example,
        // becomes 10 in two rows of 5.
        int columns = 5;
        // A NumColumnListener replaces both the column choice and the trimming; its result is
        // raised to at least 1, and the whole list is shown.
        if (numColumnListener != null) {
            columns = numColumnListener.getColumnCount(list.size());
            if (columns < 1) {
                columns = 1;
            }
        } else if (list.size() == 4 || list.size() == 8 || list.size() == 9) {
            while (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            columns = 4;
        } else {
            if (list.size() < 8) {
                while (list.size() > 5) {
                    list.remove(list.size() - 1);
                }
            } else {
                while (list.size() > 10) {
                    list.remove(list.size() - 1);
                }
            }
        }
        setNumColumns(columns);
        setCategoryDate(list);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 9240, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // An adapter that is not a BaseCategoryAdapter is dropped without error, which keeps the
        // cast in getCategoryAdapter valid.
        if (adapter instanceof BaseCategoryAdapter) {
            super.setAdapter(adapter);
        }
    }

    public BaseCategoryAdapter getCategoryAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9241, new Class[0], BaseCategoryAdapter.class);
        if (result.isSupported) {
            return (BaseCategoryAdapter) result.result;
        }
        BaseCategoryAdapter adapter;
        if (this.getAdapter() != null) {
            adapter = (BaseCategoryAdapter) this.getAdapter();
        } else {
            // On first use the default CategoryAdapter is created and installed, so this method
            // does not return null.
            adapter = new CategoryAdapter(getContext());
            this.setAdapter(adapter);
        }
        return adapter;
    }

    public List<SaleCategoryDO> getCategories() {
        return categories;
    }

    public void setCategories(List<SaleCategoryDO> categories) {
        this.categories = categories;
    }

    private void setCategoryDate(List<SaleCategoryDO> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9242, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        categories = list;
        BaseCategoryAdapter categoryAdapter = getCategoryAdapter();
        // Clearing before adding replaces the cells instead of appending to the previous set.
        categoryAdapter.clear();
        categoryAdapter.addAll(list);
    }

    public NumColumnListener getNumColumnListener() {
        return numColumnListener;
    }

    public void setnNumColumnListener(NumColumnListener numColumnListener) {
        this.numColumnListener = numColumnListener;
    }

    public OnCategoryClickListener getOnCategoryClickListener() {
        return categoryClickListener;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener l) {
        this.categoryClickListener = l;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View view, SaleCategoryDO category, int position);
    }

    public interface NumColumnListener {
        int getColumnCount(int size);
    }

    /**
     * The class is non-static, so each adapter belongs to a CategoryView instance; subclasses
     * supply the view type, create a holder and bind the data for a position.
     */
    public abstract class BaseCategoryAdapter<Do extends Serializable, VH extends BaseViewHolder> extends ArrayAdapter<Do> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseCategoryAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public BaseCategoryAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9243, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            VH viewHolder;
            // A recycled view must carry its holder under the item_tag key, which the else branch
            // sets on every view it creates; previousPosition then records the row the view showed
            // before. A new holder keeps currentPosition at -1 until its view is recycled.
            if (convertView != null) {
                viewHolder = (VH) convertView.getTag(R.id.item_tag);
                viewHolder.previousPosition = viewHolder.currentPosition;
                viewHolder.currentPosition = position;
            } else {
                viewHolder = onCreateViewHolder(parent, getViewType(position));
                viewHolder.getItemView().setTag(R.id.item_tag, viewHolder);
            }
            // 数据绑定
            onBindViewHolder(viewHolder, position);

            return viewHolder.getItemView();
        }

        public abstract int getViewType(int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewTypeId);

        public abstract void onBindViewHolder(VH viewHolder, int position);
    }

    public abstract class BaseViewHolder {
        public int previousPosition = -1;
        public int currentPosition = -1;
        private View itemView;
        private int position;

        /**
         * bindViews runs from this constructor, before the subclass's field initializers. Subclass
         * fields set in bindViews must therefore have no initializer, or the initializer would
         * overwrite them; CategoryViewHolder's picture and title have none.
         */
        public BaseViewHolder(View view) {
            if (view == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            itemView = view;
            bindViews(view);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public abstract void bindViews(View view);
    }

    public class CategoryViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LoaderImageView picture;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViews(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9247, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            title = (TextView) view.findViewById(R.id.title);
            picture = (LoaderImageView) view.findViewById(R.id.pic);
        }
    }

    public class CategoryAdapter extends BaseCategoryAdapter<SaleCategoryDO, CategoryViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CategoryAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // Every cell uses the same layout, so one view type covers all positions.
            return 0;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewTypeId)}, this, changeQuickRedirect, false, 9244, new Class[]{ViewGroup.class, int.class}, CategoryViewHolder.class);
            if (result.isSupported) {
                return (CategoryViewHolder) result.result;
            }
            // The cell is inflated with a null root, so the layout's root layout params are not
            // applied and the grid lays it out with its own.
            View view = ViewUtils.getInflater(getContext()).inflate(R.layout.today_category_item, null, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9245, new Class[]{CategoryViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            holder.title.setText(this.getItem(position).name);
            // picture_url is preferred, and picture is the fallback when StringUtils.isEmpty
            // reports it empty; the gif check below still looks only at picture_url.
            String picture = getItem(position).picture_url;
            if (StringUtils.isEmpty(picture)) {
                picture = getItem(position).picture;
            }

            // This default-key tag holds the position; the holder is stored under item_tag, so the
            // two tags don't clash.
            holder.getItemView().setTag(position);
            Object o = holder.picture.getTag(R.id.image_gif_tag);
            // The same URL is already shown, so loading is skipped; the click listener is still
            // attached below.
            if (!(o != null && o instanceof String && o.equals(picture))) {
                // The URL is recorded before the load starts, so a rebind with the same URL while
                // the image is still loading also skips the load.
                holder.picture.setTag(R.id.image_gif_tag, picture);
                // 图片

                ImageDisplayOptions options = new ImageDisplayOptions();
                options.placeholderRes = R.color.bg_transparent;
                options.loadingRes = 0;
                options.errorRes = 0;
                options.emptyRes = 0;
                options.ignoreCache = false;
                // Width and height both come from ImageSizeUtils, so the image is requested
                // square.
                options.width = ImageSizeUtils.getImageSize(getContext());
                options.height = ImageSizeUtils.getImageSize(getContext());
                if (PhotoUrlChecker.isGifUrl(this.getItem(position).picture_url)) {
                    options.isGif = true;
                }
                ImageLoader2.getInstance()
                        .display(getContext(), holder.picture, picture, options, null);
            }
            // 点击事件
            if (categoryClickListener != null) {
                // The listener is attached only when a categoryClickListener is set at bind time,
                // and it captures this position, so each bind installs one for the row the cell
                // now shows.
                holder.getItemView().setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // AnnaReceiver may intercept the click before it runs; in that case
                        // onIntercept reports it and the category listener is not called.
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.view.CategoryView$CategoryAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecobase.view.CategoryView$CategoryAdapter$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9246, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.CategoryView$CategoryAdapter$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // The listener is checked again at click time, since it may have been
                        // cleared after the cell was bound.
                        if (categoryClickListener != null) {
                            categoryClickListener.onCategoryClick(v, getItem(position),
                                    position);
                        }
                        AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.CategoryView$CategoryAdapter$1", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        }
    }
}
