/*
 * Holds a list of title entries, each with a name and a logo string. The list starts empty, but
 * entry fields start null.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewFoundTitleBean implements Serializable{
	private List<NewFoundTitleBeanItem> titleData = new ArrayList<NewFoundTitleBeanItem>();
	
	/**
	 * This is a non-static inner class, so any code outside that creates an entry needs an
	 * enclosing NewFoundTitleBean instance.
	 */
	public class NewFoundTitleBeanItem implements Serializable{
		/**
		 * Both fields default to null, unlike the empty-string defaults in the other beans, so
		 * callers must null-check them.
		 */
		private String titleName;
		private String titleLogo;
		public String getTitleName() {
			return titleName;
		}
		public void setTitleName(String titleName) {
			this.titleName = titleName;
		}
		public String getTitleLogo() {
			return titleLogo;
		}
		public void setTitleLogo(String titleLogo) {
			this.titleLogo = titleLogo;
		}
		
	}

	public List<NewFoundTitleBeanItem> getTitleData() {
		return titleData;
	}

	public void setTitleData(List<NewFoundTitleBeanItem> titleData) {
		this.titleData = titleData;
	}

}
