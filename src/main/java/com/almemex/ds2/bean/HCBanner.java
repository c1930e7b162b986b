package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Banner entry (type 1) of a mixed home list.
 */
public class HCBanner extends PublicEmptyBean implements Serializable {
}
