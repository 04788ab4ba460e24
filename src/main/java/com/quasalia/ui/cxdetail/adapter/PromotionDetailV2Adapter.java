/*
 * Feeds a multi-type promotion detail list: initMultiDelegate registers one delegate per row kind,
 * and each delegate is given this adapter so it can reach the host Activity and Fragment. The
 * second roll pager delegate is kept in a field. The comment count, scroll and click-listener
 * methods all forward to it, so they need initMultiDelegate to have run first. addReplyItem and
 * updateThumbsUp patch rows of mData in place, matching type 12 rows and the type 13 row that
 * follows one, and notify only the rows they change.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasalia.ui.cxdetail.adapter.promotion.EditCommentDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.CommentItemDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.DiscountTipDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.EditorsRecommendDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.GoodsDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.ImgTitleDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.MarginDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.PicDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.PreferentialSchemeDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.PriceChartDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.PromotionDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.PromotionCardDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.PromotionExpandDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.RecommendDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.ReplyDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.RollPagerDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.RollPagerV2Delegate;
import com.quasalia.ui.cxdetail.adapter.promotion.ShopDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion.TitleDelegate;
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionCommentAdapterItem;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type12Item;
import com.quasalia.ui.cxdetail.controller.PDv2Controller;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.talvotix.recyclerutil.AMultiBaseAdapter;
import com.talvotix.recyclerutil.GetContextInterface;

import java.util.List;
import java.util.Objects;

public class PromotionDetailV2Adapter extends AMultiBaseAdapter implements GetContextInterface {
	private RollPagerDelegate headerDelegate;
	private RollPagerV2Delegate commentDelegate;
	private final Activity activity;
	private final Fragment fragment;

	public PromotionDetailV2Adapter(List<MultiItemEntity> data, Activity activity, Fragment fragment) {
		super(data);
		this.activity = activity;
		this.fragment = fragment;
	}

	/**
	 * Forwards to commentDelegate.getWidth(); this throws NullPointerException if
	 * initMultiDelegate has not yet set the field.
	 */
	public int getCommentCount(){
		return commentDelegate.getWidth();
	}

	public void setOnItemClickListener(com.talvotix.interfaces.OnItemClickListener itemClickListener){
		commentDelegate.setOnItemClickListener(itemClickListener);
	}

	/**
	 * The value is passed to the comment roll pager as a scroll target position.
	 */
	public void setCommentCount(int commentCount){
		commentDelegate.scrollToPosition(commentCount);
	}

	/**
	 * Acts only on the first type-12 row that is a Type12Item, because the loop returns after it.
	 * It builds a reply row through PDv2Controller and places that row directly below. Example:
	 * with the Type12Item at index 4, a type-13 row at 5 that holds a comment is replaced in
	 * place. Otherwise the new row is inserted at 5 and the old row at 5 moves to 6.
	 */
	public void addReplyItem(PromotionCommentItem commentItem){
		try {
			for (int i = 0; i < mData.size();i++){
				MultiItemEntity entity=mData.get(i);
				if (entity.getItemType() == 12){
					if (entity instanceof Type12Item){
						Type12Item type12Item=(Type12Item)entity;
						PromotionCommentItem item=null;
						// The bounds check stops a type-12 row at the end of the list from reading
						// past it; item then stays null and the reply is appended.
						if (i < mData.size() - 1){
							MultiItemEntity replyEntity = mData.get(i + 1);
							if (replyEntity.getItemType() == 13 && replyEntity instanceof PromotionCommentAdapterItem){
								PromotionCommentAdapterItem replyItem = (PromotionCommentAdapterItem) replyEntity;
								item = replyItem.getCommentItem();
							}
						}
						PromotionCommentAdapterItem newReplyItem = PDv2Controller.Companion.getInstanceLazy().buildCommentViewItem(commentItem, type12Item);
						// A following type-13 row whose comment item is null counts as absent, so
						// the new row is inserted above it instead of replacing it.
						if (item != null){
							mData.set(i + 1, newReplyItem);
						}else{
							mData.add(i + 1, newReplyItem);
							notifyItemInserted(i + 1);
						}
						// Rebinds both the type-12 row and the reply row now at i + 1.
						notifyItemRangeChanged(i, 2);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the first type-13 row whose comment id matches commentItem's, compared with
	 * Objects.equals so two null ids also match. It copies the thumbs-up flag and count onto that
	 * row's own comment object and rebinds only that row. A null commentItem throws once a
	 * candidate row is reached, and the catch prints it.
	 */
	public void updateThumbsUp(PromotionCommentItem commentItem){
		try {
			for (int i = 0; i < mData.size();i++){
				MultiItemEntity entity=mData.get(i);
				if (entity.getItemType() == 13){
					if (entity instanceof PromotionCommentAdapterItem){
						PromotionCommentAdapterItem replyItem = (PromotionCommentAdapterItem) entity;
						if (replyItem.getCommentItem() == null) continue;
						PromotionCommentItem myItem = replyItem.getCommentItem();
						if (myItem != null && Objects.equals(myItem.getCommentId(), commentItem.getCommentId()) ){
							myItem.setThumbsUp(commentItem.isThumbsUp());
							myItem.setThumbsUpCount(commentItem.getThumbsUpCount());
							notifyItemChanged(i);
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initMultiDelegate(List<AMultiAdapterDelegate> delegates) {
		headerDelegate = new RollPagerDelegate(this);
		commentDelegate = new RollPagerV2Delegate(this);
		delegates.add(headerDelegate);
		delegates.add(commentDelegate);
		delegates.add(new GoodsDelegate(this));
		delegates.add(new TitleDelegate(this));
		delegates.add(new EditorsRecommendDelegate(this));
		delegates.add(new PriceChartDelegate(this));
		delegates.add(new ReplyDelegate(this));
		delegates.add(new ShopDelegate(this));
		delegates.add(new ImgTitleDelegate(this));
		delegates.add(new PicDelegate(this));
		delegates.add(new DiscountTipDelegate(this));
		delegates.add(new PromotionDelegate(this));
		delegates.add(new EditCommentDelegate(this));
		delegates.add(new CommentItemDelegate(this));
		delegates.add(new MarginDelegate(this));
		delegates.add(new RecommendDelegate(this));
		delegates.add(new PreferentialSchemeDelegate(this));
		delegates.add(new PromotionCardDelegate(this));
		delegates.add(new PromotionExpandDelegate(this));
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Fragment getFragment() {
		return fragment;
	}

}
