/*
 * Sorts files by last-modified time, descending, so the first ones are the newest.
 */
package com.taobao.tao.log;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first. */
class NewestFirst implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
