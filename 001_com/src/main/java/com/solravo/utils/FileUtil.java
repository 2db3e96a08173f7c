/*
 * Copies bundled asset files out to a directory on storage through the utilcode ResourceUtils
 * helper.
 */
package com.solravo.utils;

import com.blankj.utilcode.util.ResourceUtils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Copies an asset into destDir under the same name. An existing file is replaced only when
     * cover is set, and then counts as copied. True when the file is in place.
     */
    public static boolean copyAssetFileToSdCard(String assetFileName, String destDir, boolean cover) {
        // The asset name, subfolders included, becomes the path below destDir: "a/b.txt" copied
        // into "/x" lands at "/x/a/b.txt".
        String destPath = destDir + File.separator + assetFileName;
        if (!cover && new File(destPath).exists()) {
            return true;
        }
        return ResourceUtils.copyFileFromAssets(assetFileName, destPath);
    }
}
