package com.belrelia.tunhuoji.model;

/**
 * 关注 Item 数据
 */
public class FollowArticleHotModel extends FollowArticleModel {
}
