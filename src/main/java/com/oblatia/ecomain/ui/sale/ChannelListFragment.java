/*
 * Shows a dismissable overlay grid of sale channels, four to a row, with the selected cell drawn
 * on a gradient built from colors in the argument Bundle. initView finds the views and sets up the
 * grid. initLogic wires the close clicks. initData depends on those views and on
 * initColorDrawables, then hands the stored list to showChannels, which can be called again later
 * to swap the items. Choosing a cell, tapping the backdrop or tapping the close button hides the
 * fragment through a fragment transaction, and the optional ChannelListListener hears onShow,
 * onChannelSelected and onHide along the way.
 */
package com.oblatia.ecomain.ui.sale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecobase.utils.GradientBitmapUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecobase.widget.recycle.GridSpacingItemDecoration;
import com.oblatia.ecomain.R;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChannelListFragment extends EcoBaseFragment {

    /**
     * Redirect consulted by the PatchProxy.proxy calls in this class's own methods; each nested
     * class declares its own. When a call reports isSupported, the method returns at once (with
     * the proxy's result if it has one) and its body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String INDEX_TAG = "fragment_channel_list_index_tag";
    public static final String SPECIAL_TAG = "fragment_channel_list_special_tag";
    public static final String CHANNEL_LIST_KEY = "key_channel_list";
    private RecyclerView recyclerView;
    private ChannelAdapter adapter;
    private List<SaleChannelTypeDo> channels;
    private LayoutInflater layoutInflater;
    /**
     * Index of the highlighted cell, read from the "select" argument with 0 as the default, so the
     * first channel is highlighted when nothing is given.
     */
    int selectedIndex;
    int bgStartColor;
    int bgColor;
    int activeShallowColor;
    int activeColor;
    /**
     * Background of the selected cell; it stays null until initColorDrawables runs with a non-null
     * Bundle.
     */
    Drawable activeDrawable;
    Drawable buttonDrawable;
    private Bundle args;
    private RelativeLayout channelListContainer;
    private RelativeLayout channelListContent;
    private TextView dialogChannelText;
    private ImageButton dialogImageButton;
    /**
     * Pixel size of the dp_20 dimension, used both as the grid gap and as the requested width and
     * height of each channel image.
     */
    private int itemSpacing;
    private ChannelListListener listener;

    @Override
    public Bundle getArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11222, new Class[0], Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        // A Bundle given through setArgs takes precedence; the fragment's own arguments are used
        // only while that field is null.
        return args == null ? getArguments() : args;
    }

    @Override
    public void setArgs(Bundle bundle) {
        this.args = bundle;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dialog_channel_list;
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11223, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first appearance is reported here, because onHiddenChanged only fires on later hide
        // and show changes.
        if (getListener() != null) {
            getListener().onShow();
        }
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_20);
        layoutInflater = ViewUtils.getInflater(getActivity());
        channelListContainer = (RelativeLayout) rootView.findViewById(R.id.channel_list_container);
        channelListContent = (RelativeLayout) rootView.findViewById(R.id.channel_list_content);
        dialogChannelText = (TextView) rootView.findViewById(R.id.dialog_channel_text);
        dialogImageButton = (ImageButton) rootView.findViewById(R.id.dialog_channel_imgbtn);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_channel_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The decoration's span count must match the layout manager's 4 columns, or the gaps are
        // computed for the wrong column positions.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, itemSpacing, false));
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11224, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initLogic(savedInstanceState);
        setupTitleBar();
        bindClickListeners();

    }

    private void setupTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getTitleBar().setCustomTitleBar(-1);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run first, because the next two lines use bgColor and buttonDrawable; with no
        // Bundle, bgColor stays 0, which is fully transparent.
        initColorDrawables();
        channelListContent.setBackgroundColor(bgColor);
        dialogImageButton.setBackgroundDrawable(buttonDrawable);
        // mutate gives this button its own drawable state, so the alpha of 100 out of 255 does not
        // leak into other users of the same drawable.
        dialogImageButton.getBackground().mutate().setAlpha(100);
        // A list never set through setChannels becomes an empty list, so the grid is simply empty.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        showChannels(channels);
    }

    public void initColorDrawables() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArgs();
        if (bundle != null) {
            selectedIndex = bundle.getInt("select", 0);
            // Missing keys fall back to the tab resource colors; for both active colors, 0 means
            // "not given".
            bgColor = bundle.getInt("bgColor", getResources().getColor(R.color.tab_bg_color));
            bgStartColor = bundle.getInt("bgStartColor", getResources().getColor(R.color.tab_bg_start_color));
            activeShallowColor = bundle.getInt("aShallColor", 0);
            activeColor = bundle.getInt("aColor", 0);

            // Picks the gradient stops: with both active colors non-zero the gradient runs shallow
            // to active; with only one non-zero it is a single color, e.g. aShallColor=0xFFFF8800
            // and aColor=0 gives {0xFFFF8800}; with neither it uses the two tab_active resource
            // colors. A fully transparent color (0) therefore can never be chosen through the
            // arguments.
            int[] colors = activeShallowColor != 0 && activeColor != 0 ? new int[]{activeShallowColor, activeColor} : activeShallowColor != 0 ? new int[]{activeShallowColor} : activeColor != 0 ? new int[]{activeColor} : new int[]{getResources().getColor(R.color.tab_active_bg_shallow_color),
                    getResources().getColor(R.color.tab_active_bg_color)};
            // Both bitmaps below are built from this 20dp width.
            int width = ScreenUtils.dip2px(getActivity(), 20.0F);

            Bitmap selectedBitmap = GradientBitmapUtils.createMultiColorBitmap(colors, width, true);
            activeDrawable = new BitmapDrawable(selectedBitmap);

            // The close button's background runs from bgStartColor to bgColor, matching the panel
            // color set in initData.
            Bitmap buttonBitmap = GradientBitmapUtils.createGradientBitmap(new int[]{bgStartColor, bgColor}, width, true);
            buttonDrawable = new BitmapDrawable(buttonBitmap);
        }

    }

    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The close button and the outer container both dismiss through hideAllowingStateLoss, so
        // a tap arriving after state is saved does not throw.
        dialogImageButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept runs and the body is skipped
                // without onMethodExit; every other path that returns calls onMethodExit first.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.ChannelListFragment$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.ChannelListFragment$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11236, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                Logger.d(TAG, "onClick:  v = " + v.getId() + "  dialog_channel_imgbtn = " + R.id.dialog_channel_imgbtn);
                hideAllowingStateLoss();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        channelListContainer.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.ChannelListFragment$2", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.ChannelListFragment$2", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$2", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                hideAllowingStateLoss();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$2", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    /**
     * Only stores the list, without touching the adapter; it is shown at the next initData or
     * showChannels.
     */
    public void setChannels(List<SaleChannelTypeDo> channels) {
        this.channels = channels;
    }

    /**
     * Re-reads "select" so the highlight follows the current arguments. It reuses one adapter
     * across calls by clearing it and setting the new items. If the RecyclerView does not exist
     * yet, the adapter is still built, and it is attached on a later call because getAdapter()
     * then differs from it.
     */
    public void showChannels(List<SaleChannelTypeDo> channels) {
        if (PatchProxy.proxy(new Object[]{channels}, this, patchRedirect, false, 11229, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArgs();
        if (bundle != null) {
            selectedIndex = bundle.getInt("select", 0);
        }
        if (channels == null) {
            channels = new ArrayList<>();
        }
        this.channels = channels;
        if (adapter != null) {
            adapter.clear();
            adapter.setItems(channels);
            if (recyclerView != null && recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter = new ChannelAdapter(getActivity());
            adapter.setItems(channels);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
        // Runs on both branches; setSelectedPosition also calls notifyDataSetChanged, which
        // redraws the new items.
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * Binds each channel's name, name color, image and highlight into the grid cells, and turns a
     * cell click into a selection followed by hiding.
     */
    private class ChannelAdapter extends BaseRecyclerAdapter {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Compared with each bound position; an index outside the list highlights no cell.
         */
        private int selectedPosition;
        private OnItemClickListener itemClickListener = new OnItemClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position)}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{baseRecyclerAdapter, view, new Integer(position)}, this, patchRedirect, false, 11241, new Class[]{BaseRecyclerAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position)}, "V");
                    return;
                }
                // The position is the adapter position, which equals the index in the channels
                // list. The listener receives onChannelSelected before hideWithAnimation sends
                // onHide.
                if (getListener() != null) {
                    getListener().onChannelSelected(position);
                }
                hideAllowingStateLoss();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position)}, "V");
            }

            // The overload with a child index does nothing beyond the AnnaReceiver calls.
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position, int child) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position), new Integer(child)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position), new Integer(child)}, "V");
                    return;
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.ChannelListFragment$ChannelAdapter$1", this, "onItemClick", new Object[]{baseRecyclerAdapter, view, new Integer(position), new Integer(child)}, "V");
            }

            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };

        // Forward the generic holder callbacks to the channel-specific methods
        @Override
        public void bindHolder(BaseViewHolder baseViewHolder, int position) {
            // Both binding entry points route to bindChannel. Its super.bindHolder call reaches
            // BaseRecyclerAdapter's version, not this override, so there is no recursion.
            bindChannel((ChannelViewHolder) baseViewHolder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindChannel((ChannelViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChannelHolder(parent, viewType);
        }

        public ChannelAdapter(Context context) {
            super(context);
            // Registered once at construction, so every cell shares this single click handler.
            setOnItemClickListener(itemClickListener);
        }

        public ChannelViewHolder createChannelHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 11238, new Class[]{ViewGroup.class, Integer.TYPE}, ChannelViewHolder.class);
            if (proxy.isSupported) {
                return (ChannelViewHolder) proxy.result;
            }
            // With a null parent, the item root's layout_ attributes are not turned into layout
            // params for the RecyclerView.
            View view = layoutInflater.inflate(R.layout.item_dialog_channel_list, null);
            ChannelViewHolder holder = new ChannelViewHolder(view);
            // The views must be looked up before binding, otherwise backgroundLayout and the other
            // view fields are still null.
            holder.initViews(holder.getItemView());
            return holder;
        }

        public void bindChannel(ChannelViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 11239, new Class[]{ChannelViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The base adapter's binding still runs before the channel-specific fields are
            // applied.
            super.bindHolder(holder, position);
            SaleChannelTypeDo saleChannelTypeDo = (SaleChannelTypeDo) getItem(position);
            holder.setNameColor(saleChannelTypeDo.channel_name_color);
            holder.setName(saleChannelTypeDo.channel_name);
            // Both branches set a background, so a recycled holder never keeps a stale highlight.
            if (selectedPosition == position) {
                holder.backgroundLayout.setBackgroundDrawable(activeDrawable);
            } else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.channel_list_ring_bg);
            }
            // An image load is started only when the channel has a top_picture URL.
            if (!TextUtils.isEmpty(saleChannelTypeDo.top_picture)) {
                holder.bindImage(saleChannelTypeDo.top_picture);
            }
        }

        public void setSelectedPosition(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 11240, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A full data-set refresh rebinds both the previously highlighted cell and the new
            // one.
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Inner (non-static) class, so it can read the fragment's itemSpacing when sizing images.
     */
    class ChannelViewHolder extends BaseViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        LoaderImageView image;
        LinearLayout backgroundLayout;
        private TextView nameView;

        public ChannelViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11242, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            backgroundLayout = (LinearLayout) view.findViewById(R.id.item_dialog_img_bg);
            image = (LoaderImageView) view.findViewById(R.id.item_dialog_img);
            nameView = (TextView) view.findViewById(R.id.item_dialog_text);
        }

        public void setNameColor(String colorValue) {
            if (PatchProxy.proxy(new Object[]{colorValue}, this, patchRedirect, false, 11243, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // R.color.white_a is passed to ColorUtils.parseColor together with the channel's color
            // string.
            int color = ColorUtils.parseColor(getContext(), colorValue, R.color.white_a);
            if (nameView != null) {
                nameView.setTextColor(color);
            }
        }

        public void setName(String name) {
            if (PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 11244, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or empty name is shown as empty text, which also overwrites text left in a
            // recycled holder.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            if (nameView != null) {
                nameView.setText(name);
            }
        }

        public void bindImage(String imageUrl) {
            if (PatchProxy.proxy(new Object[]{imageUrl}, this, patchRedirect, false, 11245, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (image == null || TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // Loading, failure and empty states all show transparent color. The memory cache is
            // bypassed, and the image is requested at itemSpacing by itemSpacing, fitted to
            // center.
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.loadingResId = R.color.bg_transparent;
            options.failureResId = R.color.bg_transparent;
            options.emptyResId = R.color.bg_transparent;
            options.useMemoryCache = false;
            options.width = itemSpacing;
            options.height = itemSpacing;
            options.scaleType = ImageView.ScaleType.FIT_CENTER;
            // GIF URLs are marked as animated so the loader plays them.
            if (PhotoUrlChecker.isGifUrl(imageUrl)) {
                options.animated = true;
            }
            ImageLoader2.getInstance().display(AppContext.getContext(), image, imageUrl, options, null);
        }
    }

    /**
     * Can be null; every caller in this class checks before use.
     */
    public ChannelListListener getListener() {
        return listener;
    }

    public void setListener(ChannelListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11232, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);

        // A hide through hideWithAnimation already sent onHide before committing, so the listener
        // hears onHide there and again here once the transaction applies.
        if (hidden) {
            if (getListener() != null) {
                getListener().onHide();
            }
        } else {
            if (getListener() != null) {
                getListener().onShow();
            }
        }
    }

    /**
     * onShow comes from initView and from being unhidden, onChannelSelected carries the grid
     * position, and onHide comes from hiding.
     */
    public interface ChannelListListener {
        void onShow();

        void onChannelSelected(int position);

        void onHide();
    }

    /**
     * Uses a plain commit, which throws IllegalStateException if called after the host activity
     * has saved its state.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideWithAnimation(false);
    }

    public void hideAllowingStateLoss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideWithAnimation(true);
    }

    /**
     * Notifies the listener first, then hides this fragment rather than removing it, so it stays
     * attached and can be shown again with the channel_list_in and channel_list_out animations.
     */
    void hideWithAnimation(boolean allowingStateLoss) {
        if (PatchProxy.proxy(new Object[]{new Byte(allowingStateLoss ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11235, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getListener() != null) {
            getListener().onHide();
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.channel_list_in, R.anim.channel_list_out);
        transaction.hide(this);
        if (allowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
