/*
 * Accepts files whose names end in lowercase .jpg; the test is case-sensitive, so photo.JPG is
 * rejected.
 */
package com.dranovio.lists;

import java.io.File;
import java.io.FileFilter;

final class JpgFileFilter implements FileFilter {

    final ImageBrowserAdapter browser;

    JpgFileFilter(ImageBrowserAdapter imagebrowseradapter) {
        browser = imagebrowseradapter;
    }

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".jpg");
    }
}
