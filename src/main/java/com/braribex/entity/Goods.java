/*
 * Serializable product record with a picture URL, price text and title, all held as strings.
 * Equality compares Title, PictureUrl and PriceText in that order and treats two nulls as equal.
 * hashCode combines the same three fields, so equal goods hash alike.
 */
package com.braribex.entity;

import java.io.Serializable;

/**
 * 商品信息
 */
public class Goods implements Serializable {
    private static final long serialVersionUID = 2526715409433112925L;
    private String PictureUrl;
    private String PriceText;
    private String Title;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Goods goods = (Goods) o;
            // Each labelled block breaks out on a match and otherwise reaches return false, so the
            // first differing field ends the comparison.
            label55:
            {
                if (this.Title != null) {
                    if (this.Title.equals(goods.Title)) {
                        break label55;
                    }
                } else if (goods.Title == null) {
                    break label55;
                }

                return false;
            }

            label48:
            {
                if (this.PictureUrl != null) {
                    if (this.PictureUrl.equals(goods.PictureUrl)) {
                        break label48;
                    }
                } else if (goods.PictureUrl == null) {
                    break label48;
                }

                return false;
            }

            // PriceText decides the result directly because it is the last field checked.
            if (this.PriceText != null) {
                if (this.PriceText.equals(goods.PriceText)) {
                    return true;
                }
            } else if (goods.PriceText == null) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    public String getPictureUrl() {
        return this.PictureUrl;
    }

    public String getPriceText() {
        return this.PriceText;
    }

    public String getTitle() {
        return this.Title;
    }

    @Override
    public int hashCode() {
        // Computes 961 times the Title hash plus 31 times the PictureUrl hash plus the PriceText
        // hash, with null fields as 0; for example, hashes 1, 2 and 3 give 961 + 62 + 3 = 1026.
        int hashCode;
        if (this.Title != null) {
            hashCode = this.Title.hashCode();
        } else {
            hashCode = 0;
        }

        hashCode *= 31;
        int hashCode1;
        if (this.PictureUrl != null) {
            hashCode1 = this.PictureUrl.hashCode();
        } else {
            hashCode1 = 0;
        }

        hashCode = (hashCode + hashCode1) * 31;
        int hashCode2;
        if (this.PriceText != null) {
            hashCode2 = this.PriceText.hashCode();
        } else {
            hashCode2 = 0;
        }

        // Unlike the earlier steps, the PriceText hash is added without a further multiply by 31.
        return hashCode + hashCode2;
    }

    public void setPictureUrl(String pictureUrl) {
        this.PictureUrl = pictureUrl;
    }

    public void setPriceText(String priceText) {
        this.PriceText = priceText;
    }

    public void setTitle(String title) {
        this.Title = title;
    }
}
