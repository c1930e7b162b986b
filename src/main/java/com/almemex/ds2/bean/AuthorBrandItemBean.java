/*
 * Subclass of BrandBean that adds no fields or methods, so it behaves exactly as its parent.
 */
package com.almemex.ds2.bean;

public class AuthorBrandItemBean extends BrandBean {

}
