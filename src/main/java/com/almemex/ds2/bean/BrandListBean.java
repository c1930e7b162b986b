/*
 * Wraps a public list of BrandBean that starts empty rather than null; because the field is
 * public, any caller can replace it.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandListBean implements Serializable {
	
    public List<BrandBean> brandList = new ArrayList<BrandBean>();
}
