/*
 * Carries a course's pricing as read from JSON: sale type and sale window, original, sale and
 * single prices, per-item prices, a price range, a preview flag and share settings. Each value is
 * kept exactly as given. No method computes or checks one value from another, and both sale dates
 * stay strings with no parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 课程的价格策略
 */
public class PriceStrategy implements Serializable {
    /**
     * 是否有套餐
     */
    @JsonProperty("has_package")
    private boolean hasPackage;
    /**
     * 销售类型
     */
    @JsonProperty("sale_type")
    private int saleType;
    /**
     * 结束销售时间
     */
    @JsonProperty("sale_end_date")
    private String saleEndDate;
    /**
     * 原价
     */
    @JsonProperty("original_price")
    private int originalPrice;
    /**
     * 售价
     */
    @JsonProperty("sale_price")
    private int salePrice;
    /**
     * 零售价
     */
    @JsonProperty("single_price")
    private int singlePrice;
    /**
     * Per-item prices; null when the key is missing, and not used to fill minPrice or maxPrice.
     */
    @JsonProperty("single_price_list")
    private List<SinglePrice> singlePriceList;
    /**
     * Share settings of the assist package's ShareConfig type, passed through unchanged.
     */
    @JsonProperty("share_config")
    private ShareConfig shareConfig;

    /**
     * Lower and upper bounds as sent; nothing here checks that minPrice is at most maxPrice or
     * that either matches the list.
     */
    @JsonProperty("min_price")
    private int minPrice;
    @JsonProperty("max_price")
    private int maxPrice;
    /**
     * Start of the sale window, kept as raw text like saleEndDate.
     */
    @JsonProperty("sale_begin_date")
    private String saleBeginDate;
    /**
     * Defaults to false, so a response without this key reads as no preview.
     */
    @JsonProperty("allow_preview")
    private boolean allowPreview;

    public PriceStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getSaleEndDate() {
        return saleEndDate;
    }

    public void setSaleEndDate(String saleEndDate) {
        this.saleEndDate = saleEndDate;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }

    public List<SinglePrice> getSinglePriceList() {
        return singlePriceList;
    }

    public void setSinglePriceList(List<SinglePrice> singlePriceList) {
        this.singlePriceList = singlePriceList;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isAllowPreview() {
        return allowPreview;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public String getSaleBeginDate() {
        return saleBeginDate;
    }

    public void setSaleBeginDate(String saleBeginDate) {
        this.saleBeginDate = saleBeginDate;
    }

}
