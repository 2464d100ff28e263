/*
 * Aggregates the home screen's data into four lists: banner ads, coupons, featured picks and hot
 * lists. The three getters for banners, coupons and picks return a new empty list when the field
 * is null. The hot-list getter returns its field as-is.
 */
package com.belrelia.tunhuoji.model.viewModel;

import com.belrelia.htclibrary.orm.BaseModel;
import com.belrelia.tunhuoji.model.BannerModel;
import com.belrelia.tunhuoji.model.DiscountModel;
import com.belrelia.tunhuoji.model.MainHotListModel;
import com.belrelia.tunhuoji.model.QualityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页聚合模型
 */
public class MainModel extends BaseModel {
    //首页轮播广告
    private List<BannerModel> banners;

    //首页卡券
    private List<DiscountModel> discounts;

    //首页精选
    private List<QualityModel> selections;

    //首页热门列表
    private List<MainHotListModel> hotLists;

    /**
     * Adding to the empty list returned for a null field does not store it in this model; use
     * setBanners to keep a list.
     */
    public List<BannerModel> getBanners() {
        return banners == null ? new ArrayList<BannerModel>() : banners;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public List<DiscountModel> getDiscounts() {
        return discounts == null ? new ArrayList<DiscountModel>() : discounts;
    }

    public void setDiscounts(List<DiscountModel> discounts) {
        this.discounts = discounts;
    }

    public List<QualityModel> getSelections() {
        return selections == null ? new ArrayList<QualityModel>() : selections;
    }

    public void setSelections(List<QualityModel> selections) {
        this.selections = selections;
    }

    /**
     * This getter, unlike the other three, can return null if setHotLists was never called, so
     * callers must check.
     */
    public List<MainHotListModel> getHotLists() {
        return hotLists;
    }

    public void setHotLists(List<MainHotListModel> hotLists) {
        this.hotLists = hotLists;
    }
}
