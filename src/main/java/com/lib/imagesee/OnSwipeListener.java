package com.lib.imagesee;

/**
 * Has no methods; GalleryViewPager only reads the stored listener.
 */
public interface OnSwipeListener {
}
