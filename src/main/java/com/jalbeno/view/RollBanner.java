/*
 * Wraps a RollBannerController, optionally in looping mode, and returns its root view. The nested
 * Builder stores settings in a RollBannerController.Params. build or buildLooping then creates a
 * banner from the params' context and applies the params to its new controller. The instance build
 * returns the same view as getBannerView, so callers chain Builder.build() or buildLooping(...)
 * with build() to get a View.
 */
package com.jalbeno.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.jalbeno.view.core.RollBannerController;
import com.library.view.newrollviewpager.HintView;
import com.library.view.newrollviewpager.RollViewPagerEventListener;

public class RollBanner {

    private RollBannerController bannerView ;

    /**
     * Only the two-argument constructor sets this; banners made by the one-argument constructor
     * keep false.
     */
    private boolean looping =false;

    public RollBanner(Context context){
        bannerView  = new RollBannerController( context );
    }

    /** The banner view (the builders chain build() after buildLooping). */
    public View build() {
        return getBannerView();
    }

    public View getBannerView(){
        return bannerView != null ? bannerView.getView() : null;
    }

    /**
     * Same as the one-argument constructor, except that looping is passed to the controller and
     * also recorded.
     */
    public RollBanner(Context context, boolean looping){
        bannerView  = new RollBannerController( context, looping );
        this.looping = looping;
    }


    public static class Builder{

        private final RollBannerController.Params config;

        public Builder( Context context ) {

            config = new RollBannerController.Params(context);
        }


        /**
         * The controller is created without a looping flag, so it uses its own default.
         */
        public RollBanner build(){
            RollBanner menuView = new RollBanner( config.context );
            config.apply( menuView.bannerView );
            return menuView;
        }

        /**
         * The looping flag is fixed when the controller is created, before the params are applied,
         * so the params cannot change it afterwards.
         */
        public RollBanner buildLooping( boolean looping ){
            RollBanner menuView = new RollBanner( config.context, looping );
            config.apply( menuView.bannerView );
            return menuView;
        }


        public Builder setAdapter(BaseRollPagerViewBannerAdapter adapter) {
            config.adapter = adapter;
            return this;
        }

        public Builder setHintText(String hintText) {
           config.hintText =  hintText;
            return this;
        }
        public Builder setHintHeight(int hintHeight) {
            config.hintHeight =  hintHeight;
            return this;
        }

        public Builder setHintMargin(int hintMargin) {
            config.hintMargin = hintMargin;
            return this;
        }

        public Builder setHintSize(int hintSize) {
           config.hintSize = hintSize;
            return this;
        }


        /**
         * A custom indicator view. The hint text, size, style and spacing setters store their
         * values independently of it.
         */
        public Builder setHintView(HintView hintView) {
            config.hintView = hintView;
            return this;
        }


        /**
         * Arguments are left, top, right, bottom, matching Android's setPadding order.
         */
        public Builder setHintPadding(int left, int top,int right, int bottom) {
            config.hintPaddingLeft = left;
            config.hintPaddingTop = top;
            config.hintPaddingRight = right;
            config.hintPaddingBottom = bottom;
            return this;
        }

        /**
         * Arguments are x then y, although the code stores y first.
         */
        public Builder setHintOffset(int offsetX,int offsetY) {
            config.hintOffsetY = offsetY;
            config.hintOffsetX = offsetX;
            return this;
        }

        public Builder setPlayAutomatically(boolean value) {
            config.playAutomatically =  value;
            return this;
        }

        public Builder setPlayInterval(int playInterval) {
            config.playInterval =  playInterval;
            return this;
        }

        public Builder setEventListener(RollViewPagerEventListener eventListener) {
            config.eventListener =  eventListener;
            return this;
        }

        /**
         * This method and setPlaceholderView both write placeholderRes, so whichever is called
         * last decides the value.
         */
        public Builder setItemLayout( @LayoutRes int itemLayoutRes, int placeholderRes ) {
            config.itemLayoutRes = itemLayoutRes;
            config.placeholderRes = placeholderRes;
            return this;
        }

        /**
         * Shares placeholderRes with setItemLayout; the later call overwrites the earlier value.
         */
        public Builder setPlaceholderView(View placeholderView, int placeholderRes) {
            config.placeholderView = placeholderView;
            config.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setHintStyle(int hintStyle) {
            config.hintStyle = hintStyle;
            return this;
        }
    }


    
    
}
