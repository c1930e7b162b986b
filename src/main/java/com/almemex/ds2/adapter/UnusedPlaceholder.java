/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.almemex.ds2.adapter;

class UnusedPlaceholder {
}
