package com.almemex.ds2.bean;

import java.io.Serializable;

/** The data of an answer that carries none. */
public class PublicEmptyBean implements Serializable {
}
