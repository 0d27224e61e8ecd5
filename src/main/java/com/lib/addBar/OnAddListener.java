/*
 * Declares no methods; AddBar only checks its field against null.
 */
package com.lib.addBar;

public interface OnAddListener {
}
