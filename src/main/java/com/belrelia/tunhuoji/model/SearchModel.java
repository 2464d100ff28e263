/*
 * Groups three search result lists returned together: global shopping entries, life entries and
 * articles. Each getter returns a fresh empty list for a null field, so a section missing from the
 * data reads as empty rather than null.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchModel extends BaseModel {
    // 全球购
    private List<SearchCountryModel> globalShopping;
    // 优选好生活
    private List<SearchLifeModel> superiorLife;
    // 搜索文章
    private List<SearchHotArticlesModel> articles;

    /**
     * The substituted list is not kept in the field, so items added to it are lost; call the
     * setter to store a list.
     */
    public List<SearchCountryModel> getGlobalShopping() {
        return globalShopping == null ? new ArrayList<SearchCountryModel>() : globalShopping;
    }

    public void setGlobalShopping(List<SearchCountryModel> globalShopping) {
        this.globalShopping = globalShopping;
    }

    public List<SearchLifeModel> getSuperiorLife() {
        return superiorLife == null ? new ArrayList<SearchLifeModel>() : superiorLife;
    }

    public void setSuperiorLife(List<SearchLifeModel> superiorLife) {
        this.superiorLife = superiorLife;
    }

    public List<SearchHotArticlesModel> getArticles() {
        return articles == null ? new ArrayList<SearchHotArticlesModel>() : articles;
    }

    public void setArticles(List<SearchHotArticlesModel> articles) {
        this.articles = articles;
    }
}
