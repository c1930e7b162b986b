/*
 * Holds the category list of the exploration tab. The list starts empty and each item starts with
 * id -1 and empty strings, so a missing field never reads as null.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the exploration tab.
 */
public class ExplorationClassify implements Serializable {
	private List<ExplorationClassifyItem> list = new ArrayList<ExplorationClassifyItem>();

	public List<ExplorationClassifyItem> getList() {
		return list;
	}

	public static class ExplorationClassifyItem implements Serializable {
		/**
		 * Stays -1 when no id is given, which sets it apart from a real id of 0.
		 */
		private int id = -1;
		private String name = "";
		private String largePicture = "";

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getLargePicture() {
			return largePicture;
		}
	}
}
