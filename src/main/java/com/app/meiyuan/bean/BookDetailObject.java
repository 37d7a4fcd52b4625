/*
 * Holds one recommended book's detail, reusing AbilityModelObject.BookAd as its data.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 描述： 推荐书本详情
 */
public class BookDetailObject extends BaseObject implements Serializable{
    public AbilityModelObject.BookAd data;
}
