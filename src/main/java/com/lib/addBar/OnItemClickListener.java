/*
 * Declares no methods; AddBar attaches row click handlers only while one is set.
 */
package com.lib.addBar;

public interface OnItemClickListener {
}
