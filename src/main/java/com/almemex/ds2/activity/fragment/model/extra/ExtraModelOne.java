/*
 * Declares an empty public class with no fields or methods.
 */
package com.almemex.ds2.activity.fragment.model.extra;

public class ExtraModelOne {
}
