package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One page of the topic list. Its rows (mixed types, read by BeanParser) and its paging are read
 * from the raw JSON, so this bean only types the envelope's parse.
 */
public class HCListDataBean implements Serializable {
}
