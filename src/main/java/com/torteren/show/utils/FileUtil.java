/*
 * Returns true when the path already exists or mkdirs creates it.
 */
package com.torteren.show.utils;

import java.io.File;

public class FileUtil {
    public static boolean isExist(String path) {
        File file = new File(path);
        return file.exists() || file.mkdirs();
    }
}
