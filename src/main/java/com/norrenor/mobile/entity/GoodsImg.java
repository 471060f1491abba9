/*
 * Serializable pairing of an image id with its image URL string.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

public class GoodsImg  implements Serializable{
	private final long serialVersionUID = 8042317157714263599L;
	public String id;
	public String IMGURL;
}
