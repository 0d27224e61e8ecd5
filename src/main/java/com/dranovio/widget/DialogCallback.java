/*
 * Interface with no methods; while InputDialog's callback field holds one, the input panel's
 * cancel button does nothing.
 */
package com.dranovio.widget;

public interface DialogCallback {
}
