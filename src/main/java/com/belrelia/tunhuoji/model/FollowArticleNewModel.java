package com.belrelia.tunhuoji.model;

/**
 * 最新 Item 数据
 */
public class FollowArticleNewModel extends FollowArticleModel {
}
