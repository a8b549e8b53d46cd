package com.seldevex.care.common.entity;

/**
 * Publish request holder; arrays stay null until filled.
 */
public class PublishInfo {

    public int uid;//用户id
    public int scope;//发布范围
    public long[] classes;//班级列表
    public int[] grades;//年级列表
    public String strThumbnails;//图片
    public String strBigIcons;//大图
    public String video;//视频
    public String strTitle;//标题
    public String strContent;//内容
}
