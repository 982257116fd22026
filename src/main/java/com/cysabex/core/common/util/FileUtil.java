/*
 * Thin wrappers over commons-io. delAll removes a file or a whole directory tree quietly, without
 * throwing on failure. getFileExtension returns the text after the last dot, or an empty string
 * when there is none.
 */
package com.cysabex.core.common.util;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * 文件工具
 */
public class FileUtil {

    /** 删除文件或整个文件夹 */
    public static void delAll(File file) {
        FileUtils.deleteQuietly(file);
    }

    /** 扩展名，不含点 */
    public static String getFileExtension(String fileName) {
        return FilenameUtils.getExtension(fileName);
    }
}
