/*
 * Goods category entry made of an id and a name, both strings.
 */
package com.norrenor.mobile.entity;

/** 
 * 商品分类实体
 */
public class ShopCate {
	public String id;
	public String name;
}
