package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Category entry (type 5) of a mixed home list.
 */
public class HCClassify extends PublicEmptyBean implements Serializable {
}
