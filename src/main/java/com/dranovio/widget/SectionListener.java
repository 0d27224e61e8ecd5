/*
 * Marker interface with no methods; SortBar holds a field of this type.
 */
package com.dranovio.widget;

public interface SectionListener {
}
