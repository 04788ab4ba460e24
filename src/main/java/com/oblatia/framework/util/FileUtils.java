/*
 * File helpers: a pass-through to the framework download folder, a MIME type lookup from a path's
 * extension, and readers that load a file into a byte array. The readers copy 1024-byte chunks
 * into a ByteArrayOutputStream until read returns -1. Any failure, including a missing file,
 * prints the stack trace and gives a null result.
 */
package com.oblatia.framework.util;

import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    /** The framework's download folder (CacheDirUtils.getDownloadDir), made if missing. */
    public static String getDownloadDir(android.content.Context context) {
        return CacheDirUtils.getDownloadDir(context);
    }

    public static String getMimeType(String path) {
        // This is the answer whenever the path is null, its extension is unknown to MimeTypeMap,
        // or the lookup throws.
        String type = "application/octet-stream";
        try {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            if (null != path) {
                // Everything after the last dot is the extension, so 'docs/a.pdf' gives 'pdf'.
                // With no dot, lastIndexOf returns -1, the start index becomes 0, and the whole
                // path is used as the extension.
                String ext = path.substring(path.lastIndexOf('.') + 1);
                type = mime.getMimeTypeFromExtension(ext);
                if (null == type) {
                    type = "application/octet-stream";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 将文件内容保存到byte数组中
     */
    public static byte[] readFileBytes(File inputFile) {
        byte[] buffer = null;
        try {
            buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(inputFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n;
            while ((n = fis.read(buffer, 0, 1024)) != -1) {
                bos.write(buffer, 0, n);
            }
            // The output stream holds exactly the bytes read, so the result's length equals the
            // file size rather than a multiple of the 1024-byte buffer.
            buffer = bos.toByteArray();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return buffer;

    }

    /**
     * 将文件内容保存到byte数组中
     */
    public static byte[] readFileBytesRange(File inputFile, long start, long end) {
        byte[] buffer = null;
        try {
            buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(inputFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n;
            while ((n = fis.read(buffer, 0, 1024)) != -1) {
                bos.write(buffer, 0, n);
            }
            buffer = bos.toByteArray();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return buffer;

    }

}
