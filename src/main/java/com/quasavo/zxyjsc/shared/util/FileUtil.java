/*
 * Deletes a file, or a whole folder tree by recursion, removing children before their parents.
 */
package com.quasavo.zxyjsc.shared.util;

import java.io.File;

/**
 * File system helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes file; a folder is emptied recursively and then removed too. A missing file is
     * ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // A folder must be empty before delete can remove it; listFiles gives null when the
            // folder cannot be read, and then only the delete below is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
