/*
 * Holds one featured article for the home page: ID, title, content, cover link, a price and a star
 * rating, extending BaseModel with plain accessors and no logic.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 首页精选
 */
public class QualityModel extends BaseModel {
    private String articleId;
    private String articleTitle;
    private String articleContent;
    private String coverUrl;
    /**
     * The price is text and is kept as received; no currency or parsing is applied here.
     */
    private String price;
    /**
     * The star rating accepts any int and reads 0 until set; no upper limit is enforced.
     */
    private int star;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
