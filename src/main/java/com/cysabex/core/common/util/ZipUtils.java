/*
 * Zips the direct children of a folder into an archive, and extracts an archive into a folder,
 * using zip4j. Both methods close the ZipFile through try-with-resources.
 */
package com.cysabex.core.common.util;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;

/**
 * zip 压缩与解压
 */
public class ZipUtils {

    /** 把文件夹中的内容压缩到 zipPath（可位于该文件夹内，压缩时跳过它自己） */
    public static void fileToZip(String folder, String zipPath) throws IOException {
        File zip = new File(zipPath);
        try (ZipFile zipFile = new ZipFile(zip)) {
            File[] children = new File(folder).listFiles();
            // listFiles gives null for a missing or unreadable folder; that case is treated as
            // empty, so nothing is added.
            for (File child : children == null ? new File[0] : children) {
                // Canonical paths are compared, so the archive being written is skipped even when
                // zipPath is relative or contains .. segments.
                if (child.getCanonicalPath().equals(zip.getCanonicalPath())) {
                    continue;
                }
                if (child.isDirectory()) {
                    // A subfolder is added with all its contents under its own name at the archive
                    // root.
                    zipFile.addFolder(child);
                } else {
                    zipFile.addFile(child);
                }
            }
        }
    }

    public static void unZip(String zipPath, String folder) throws IOException {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            zipFile.extractAll(folder);
        }
    }
}
