/*
 * Declares an empty public class with no members.
 */
package com.hf.bitcoinalert.fetch;

public class UnusedHolder {
}
