package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * A picture row at the top of a discover list (the tab's logo).
 */
public class WonderfulImageBean implements Serializable {
	private String image = "";

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
