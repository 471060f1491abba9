/*
 * Serializable delivery option with an id, a name and a selection flag starting unchecked.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

public class DeliveryInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714267599L;
	public String id;
	public boolean checked = false;
	public String name;
}
