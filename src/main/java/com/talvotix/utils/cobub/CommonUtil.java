/*
 * Helpers for an analytics session id and a per-install salt. generateSession hashes the app key
 * together with the current device time into an MD5 hex id, then stores that id and the save time
 * in shared preferences. getSALT keeps one random value in two files, one in app-private storage
 * and one on external storage. It reads whichever copy exists and writes it to the other, so the
 * value survives the loss of either file.
 */
package com.talvotix.utils.cobub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.library.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.UUID;

public class CommonUtil {

    private static String tag = "com.talvotix.utils.cobub.CommonUtil";

    /**
     * Asks the package manager whether this package holds the named permission; any result other
     * than granted gives false.
     */
    public static boolean checkPermissions(Context ctx, String permission) {
        if (ctx.getPackageManager().checkPermission(permission, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the app key is null, returns "" and stores nothing. The device time has one-second
     * resolution, so two calls with the same key in the same second produce the same id.
     */
    public static String generateSession(Context ctx) throws ParseException {
        String sessionId = "";
        String apiKey = getAppKey();
        if (apiKey != null) {
            String beforeMD5str = apiKey + DeviceInfo.getDeviceTime();
            sessionId = md5Appkey(beforeMD5str);
            SharedPrefUtil spUtil = new SharedPrefUtil(ctx);
            spUtil.setValue("session_id", sessionId);
            saveSessionTime(ctx);
        }

        return sessionId;

    }

    public static String getAppKey() {
        String key = com.talvotix.utils.UmsAgentUtil.getAppKey();
        return key;
    }

    /**
     * 获取Salt，先获取手机的SD卡，在获取DATA/DATA下的Salt，如果DATA/DATA下已经没有就会重写写进去。
     * 如果SD卡的也没有了，就根据DATA/DATA的Salt写进去。
     */
    public synchronized static String getSALT(Context context) {
        String key = "";
        // Dots are stripped, so a package com.example.app gives comexampleapp as the private file
        // name and .comexampleapp as the initial external file name.
        String appPackageName = context.getPackageName().replace(".", "");
        // SD_SALT 存放在SD卡
        // DATA_SALT存放在data目录下
        String SDFILENAME = "." + appPackageName;
        String DATAFILENAME = appPackageName;
        File DATA_SALTFILE = null;
        File SD_SALTFILE = null;

        String SD_ROOTPATH = FhAdapterAndroid11Controller.Companion.getInstance().getCacheRootPath();
        
        int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
        SD_SALTFILE = new File(SD_ROOTPATH + File.separator, SDFILENAME);
        DATA_SALTFILE = new File(context.getFilesDir(), DATAFILENAME);
        try {
            // From level 19 the external copy moves to the app's external files directory, or to
            // the controller's cache root as the sandbox fallback. It also takes the private file
            // name, without the leading dot.
            if (sdkVersion >= 19) {// android 4.4
                String absoluteRootPath = FhAdapterAndroid11Controller.Companion.getInstance().adapterSandBox(
                            ()-> {
                                File file = context.getExternalFilesDir(null);
                                return file.getAbsolutePath();
                            },
                            ()->FhAdapterAndroid11Controller.Companion.getInstance().getCacheRootPath()
                        );
                SD_SALTFILE = new File(absoluteRootPath, DATAFILENAME);
            }
            //判断是否有存储卡
            if (!FhAdapterAndroid11Controller.Companion.getInstance().isExitSdcard()) {
                return getSaltOnDataData(DATA_SALTFILE, DATAFILENAME);
            } else {
                // If the external copy is missing, the private value (read or freshly generated)
                // is written out to restore it. A failed write is logged and the private value is
                // still returned.
                if (!SD_SALTFILE.exists()) {
                    key = getSaltOnDataData(DATA_SALTFILE, DATAFILENAME);
                    try {
                        writeToFile(SD_SALTFILE, key);
                    } catch (Exception e) {
                        LogUtil.e(tag, e);
                    }
                } else {
                    // 从SD卡读取，并同步到data目录
                    key = getSaltOnSDCard(SD_SALTFILE);
                    // The private file is overwritten with the external value, so the external
                    // copy wins when the two differ.
                    try {
                        writeToFile(DATA_SALTFILE, key);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, including one from the sandbox lookup, falls back to the private
            // copy alone.
            return getSaltOnDataData(DATA_SALTFILE, DATAFILENAME);
        }
        return key;
    }

    /**
     * 从sd卡获取Salt
     */
    private static String getSaltOnSDCard(File file) {
        // A failed read returns null. The following write to the private file then throws
        // NullPointerException, and the outer catch in getSALT turns that into the private-file
        // fallback.
        String key = null;
        try {
            key = readSaltFromFile(file);
        } catch (IOException e) {
            LogUtil.e(tag, e);
        }
        return key;
    }

    /**
     * 从手机Data/data中获取salt
     */
    private static String getSaltOnDataData(File file, String dataFileName) {
        // A missing file gets a new UUID, which is then persisted. If writing fails, the UUID is
        // dropped and "" is returned, so the next call generates a different one.
        String key = "";
        try {
            if (!file.exists()) {
                key = CommonUtil.getUUID();
                writeToFile(file, key);
            } else {
                key = readSaltFromFile(file);
            }
        } catch (IOException e) {
            LogUtil.e(tag, e);
            key = "";
        }
        return key;
    }

    public static String getUUID() {
        // Hyphens are removed from the random UUID, leaving 32 lowercase hex characters.
        UUID key = UUID.randomUUID();
        String keyStr = key.toString().replace("-", "");
        return keyStr;
    }

    /**
     * Hex-encodes the MD5 of the string's default-charset bytes, two lowercase digits per byte. A
     * byte of 0x0a gives "0a" because values under 16 get a leading zero. The result is 32
     * characters, or "" if anything throws, for example on a null input.
     */
    public static String md5Appkey(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] byteArray = inStr.getBytes();
            md5.update(byteArray);
            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            LogUtil.e(tag, e);
            return "";
        }
    }

    /**
     * 从文件中读取SALT
     */
    private static String readSaltFromFile(File file) throws IOException {
        // The buffer is sized from the file length cast to int, filled completely, and decoded
        // with the default charset.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] buffer = new byte[(int) raf.length()];
        raf.readFully(buffer);
        raf.close();
        return new String(buffer);
    }

    /**
     * Stores the current epoch milliseconds under session_save_time.
     */
    static void saveSessionTime(Context ctx) {
        SharedPrefUtil spUtil = new SharedPrefUtil(ctx);
        long emptyTemp = System.currentTimeMillis();
        spUtil.setValue("session_save_time", emptyTemp);
    }

    /**
     * 保存SALT到SD卡或Data/data目录下
     */
    private static void writeToFile(File file, String key) throws IOException {
        // createNewFile does nothing if the file exists. The stream then truncates the file, so it
        // holds only the key.
        // A null key throws here, before the file is created or truncated.
        byte[] bytes = key.getBytes();
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes);
        fos.close();
    }

}
