package com.seldevex.care.common.entity;

/**
 * Detail view data; every field except id keeps its Java default.
 */
public class DetailItem {

    public int id;//表id号
    public String strTitle;//标题
    public String strName;//名称
    public String strContent;//内容
    public String strReader;
    public String bigIcons;//图片
    public String pics;//图片
    public int author_id;//作者id
    public int timestamp;//时间戳

    public DetailItem() {
        id = 0;
    }
}
