package com.lib.imagesee;

/**
 * Has no methods; ImagePagerAdapter only reads the stored listener.
 */
public interface OnPageSelectedListener {
}
