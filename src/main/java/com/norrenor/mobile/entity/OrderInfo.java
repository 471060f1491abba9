/*
 * Serializable order record: identifiers, status codes, money amounts kept as strings, buyer
 * contact, delivery and courier details, and the goods the order contains.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714267599L;

	public String Order_ID;
	public String Order_sn;
	/**
	 * Starts at -1, so an order whose state was never set differs from one with state zero.
	 */
	public int state = -1;
	public String Order_status;
	public String Create_time;
	public String Total_price;
	public String Pay_amount;
	public String Delivery_fee;
	public String PlaceShopName;
	public String PlaceOrderName;
	public String User_id;
	public String UserName;
	public String UserAddress;
	public String UserMobile;
	public String OrderRemark;//订单备注
	public String PayTime;
	public String PreferentialCost;//优惠费用
	public String SpreadCost;//补差费用
	public int deliveryState;
	public String deliveryTime;
	public String OrderIMG;//订单对应的图片url
	public int PayState;
	public String StreamCompany;//快递公司
	public String StreamOrderNum;//快递单编号
	public ArrayList<GoodsInfo> goodsList;
	/**
	 * A new order always starts with an empty goods list, so items can be appended directly.
	 */
	public OrderInfo(){
		goodsList=new ArrayList<GoodsInfo>();
	}
}
