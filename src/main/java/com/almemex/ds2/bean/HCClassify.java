package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Category entry (type 5) of a mixed home list.
 */
public class HCClassify extends PublicEmptyBean implements Serializable {

	/**
	 * One category of the classify grid: its id, name and logo URL.
	 */
	public static class HCClassifyItem implements Serializable {
		private int id;
		private String name = "";
		private String logo = "";

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}
	}
}
