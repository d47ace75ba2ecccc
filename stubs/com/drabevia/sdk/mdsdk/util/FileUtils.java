package com.drabevia.sdk.mdsdk.util;

import java.io.File;

/**
 * Stand-in for the offer-wall SDK's util.FileUtils (com.drabevia.sdk.mdsdk), which is not in the tree: deletes a
 * file or a folder with its content.
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }
}
