/*
 * Wraps a RecyclerBannerController and exposes its RecyclerView. The nested Builder stores each
 * setting in a RecyclerBannerController.Params and does nothing else, so setters can be called in
 * any order. build then creates a banner from the params' context and applies the params to that
 * banner's new controller.
 */
package com.jalbeno.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.view.core.RecyclerBannerController;

public class RecyclerBanner {

    private RecyclerBannerController bannerView;

    public RecyclerBanner(Context context){
        bannerView  = new RecyclerBannerController( context );
    }


    public RecyclerView getRecyclerView(){
        return bannerView != null ? bannerView.getRecyclerView() : null;
    }


    public static class Builder{

        private RecyclerBannerController.Params config;

        public Builder( Context context ) {
            config = new RecyclerBannerController.Params(context);
        }

        /**
         * background and backgroundRes are separate fields; setting one does not clear the other.
         */
        public Builder setBackground(int res) {
            config.background = res;
            return this;
        }

        public Builder setBackgroundRes(int res) {
            config.backgroundRes = res;
            return this;
        }

        public Builder setRecyclerView(RecyclerView view) {
            config.recyclerView = view;
            return this;
        }

        public Builder setAdapter(BaseBannerAdapter adapter) {
            config.adapter = adapter;
            return this;
        }

        public Builder setTitle(String title) {
            // Gravity 0 is used as the default, so this is the same as setTitleWithGravity(title,
            // 0).
            return setTitleWithGravity( title, 0);
        }

        public Builder setTitleWithGravity(String title, int gravity) {
            config.title = title;
            config.titleGravity = gravity;
            return this;
        }

        public Builder setSpacing(int spacing) {
            config.spacing = spacing;
            return this;
        }

        public Builder setBorderWidth(int width) {
            config.borderWidth = width;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            config.spanCount = spanCount;
            return this;
        }

        public Builder setAutoPlay(boolean bool) {
            config.autoPlay = bool;
            return this;
        }

        public Builder setDuration(int duration) {
            config.duration = duration;
            return this;
        }

        /**
         * Arguments are in left, top, right, bottom order, the same order Android uses for
         * margins.
         */
        public Builder setMargins(int left, int top, int right, int bottom) {
            config.marginLeft = left;
            config.marginTop = top;
            config.marginRight = right;
            config.marginBottom = bottom;
            return this;
        }

        /**
         * A Builder can be built more than once. Each call makes a new banner and controller from
         * the same params object, so later setter calls affect only later builds.
         */
        public RecyclerBanner build(){
            RecyclerBanner menuView = new RecyclerBanner( config.context );
            config.apply( menuView.bannerView );
            return menuView;
        }

    }


}
