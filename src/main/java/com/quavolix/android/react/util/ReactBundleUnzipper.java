package com.quavolix.android.react.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a downloaded React Native bundle zip into its directory; the zip is deleted after. */
public class ReactBundleUnzipper {
    private static final String TAG = "ReactBundleUnzipper";

    /** url names the bundle in the log only. Returns whether the zip was unpacked. */
    public boolean decompress(String url, File zip, String destDir) {
        if (zip == null || !zip.exists() || destDir == null) return false;
        byte[] buf = new byte[8192];
        try (InputStream fin = new FileInputStream(zip); ZipInputStream in = new ZipInputStream(fin)) {
            String root = new File(destDir).getCanonicalPath() + File.separator;
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(destDir, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("entry outside: " + e.getName());
                if (e.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unzip failed: " + url, e);
            return false;
        } finally {
            zip.delete();
        }
    }
}
