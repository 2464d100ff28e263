/*
 * Pairs a goods model with a View reference, both set and read through plain accessors without
 * null checks. Holding the View keeps that view reachable for as long as this object is.
 */
package com.belrelia.tunhuoji.model;

import android.view.View;

import com.belrelia.htclibrary.orm.BaseModel;

public class TipGoodsDisLikeModel extends BaseModel {

    /**
     * 商品model
     */
    private TipGoodsModel tipGoodsModel;

    private View rootView;

    public TipGoodsModel getTipGoodsModel() {
        return tipGoodsModel;
    }

    public void setTipGoodsModel(TipGoodsModel tipGoodsModel) {
        this.tipGoodsModel = tipGoodsModel;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
