/*
 * Request payload of three string ids, each read and written under its snake_case key through
 * @SerializedName; CreateTljInfo nests it as data.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreateTljEntity {

	@SerializedName("product_id")
	private String productId;
	@SerializedName("promotion_id")
	private String promotionId;
	@SerializedName("user_id")
	private String userId;

	public String getProductId() {
		return productId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
