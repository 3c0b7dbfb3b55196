/*
 * Declares an empty public class with no fields or methods.
 */
package com.hf.bitcoinalert.model;

public class EmptyHolder {
}
