package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Entry of HotAttentionBean's list; nothing reads its fields.
 */
public class HotAttentionItemBean implements Serializable
{
}
