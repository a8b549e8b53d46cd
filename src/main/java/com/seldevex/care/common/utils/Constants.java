package com.seldevex.care.common.utils;

/**
 * 常量类
 *
 */
public class Constants {

    // 动态
    public static final int CATALOG_TYPE_TRENDS = 101;
    // 我的消息
    public static final int CATALOG_TYPE_MSG = 102;
    // 作业
    public static final int CATALOG_TYPE_HOME_WORK = 103;
    // 通知
    public static final int CATALOG_TYPE_NOTICE = 104;
    // 课程
    public static final int CATALOG_TYPE_COURSE = 105;
    // 文章
    public static final int CATALOG_TYPE_ARTICLE = 106;
    // 食谱
    public static final int CATALOG_TYPE_COOK_BOOK = 107;
}
