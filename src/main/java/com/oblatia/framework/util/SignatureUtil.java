/*
 * Reads a signing Signature from an APK file or installed package and formats it as text: a
 * colon-separated hex digest, the Signature's char string, or X.509 certificate details.
 * Signatures come from PackageParser via reflection for files, from getPackageInfo for a named
 * package, or, in getAppSignature, by scanning the installed-package list, fetched through a
 * PackageListClosure and JoinPoint handed to AspectjUtil. Digests come from DigestFactory, and
 * toHexString with appendHexByte does the hex formatting.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.DigestFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SignatureUtil {
    private static final String TAG = "SignatureUtil";
    /**
     * Static part for the getInstalledPackages call, set in the static block before
     * getAppSignature can build a JoinPoint from it.
     */
    private static JoinPoint.StaticPart listInstalledPackagesPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SignatureUtil.java", SignatureUtil.class);
        listInstalledPackagesPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getInstalledPackages", "android.content.pm.PackageManager", "int", "arg0", "", "java.util.List"), 123);
    }

    /**
     * Appends two upper-case hex digits, high nibble then low; masking before indexing keeps
     * negative bytes in range, so byte -85 (0xAB) gives indexes 10 and 11 and appends "AB".
     */
    private static void appendHexByte(byte b, StringBuffer stringBuffer) {
        char[] cArr = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        stringBuffer.append(cArr[(b & 240) >> 4]);
        stringBuffer.append(cArr[b & 15]);
    }

    /**
     * Parses the APK at path str with the non-public PackageParser via reflection, collects its
     * certificates and returns the first entry of mSignatures; any exception, such as a method not
     * found by reflection, prints and returns null.
     */
    public static Signature getSignatureFromFile(String str) {
        try {
            Class cls = Class.forName("android.content.pm.PackageParser");
            Object newInstance = cls.getConstructor(new Class[]{String.class}).newInstance(new Object[]{str});
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            File file = new File(str);
            Method declaredMethod = cls.getDeclaredMethod("parsePackage", new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE});
            Object invoke = declaredMethod.invoke(newInstance, new Object[]{file, str, displayMetrics, Integer.valueOf(64)});
            cls.getDeclaredMethod("collectCertificates", new Class[]{invoke.getClass(), Integer.TYPE}).invoke(newInstance, new Object[]{invoke, Integer.valueOf(64)});
            return ((Signature[]) invoke.getClass().getDeclaredField("mSignatures").get(invoke))[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Signature.toCharsString of the file's first signature, or null when getSignatureFromFile
     * fails.
     */
    public static String getSignatureChars(String str) {
        Signature signatureFromFile = getSignatureFromFile(str);
        if (signatureFromFile != null) {
            return signatureFromFile.toCharsString();
        }
        return null;
    }

    /**
     * Runs the real getInstalledPackages call that PackageListClosure.run invokes with its stored
     * state.
     */
    final static List listInstalledPackages(PackageManager packageManager, int i, JoinPoint thisJoinPoint) {
        return packageManager.getInstalledPackages(i);
    }

    /**
     * Digests the signature bytes with DigestFactory.getDigest and formats them with toHexString,
     * so digest bytes {0x0A, 0xFF} give "0A:FF"; any exception yields null.
     */
    public static String getSignatureHash(Signature signature) {
        try {
            MessageDigest digest = DigestFactory.getDigest();
            byte[] toByteArray = signature.toByteArray();
            digest.update(toByteArray);
            toByteArray = digest.digest();
            return toHexString(toByteArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as getSignatureHash but with DigestFactory.getAlternateDigest.
     */
    private String getAlternateSignatureHash(Signature signature) {
        try {
            MessageDigest digest = DigestFactory.getAlternateDigest();
            byte[] toByteArray = signature.toByteArray();
            digest.update(toByteArray);
            toByteArray = digest.digest();
            return toHexString(toByteArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gets the installed-package list through AspectjUtil with flag 64 and returns signatures[0]
     * of the entry whose packageName equals this app's, or null if none matches; exceptions from
     * the aspect propagate.
     */
    @Deprecated
    public static Signature getAppSignature(Context context) throws Throwable {
        PackageManager packageManager = context.getPackageManager();
        JoinPoint makeJP = Factory.makeJP(listInstalledPackagesPoint, null, (Object) packageManager, Conversions.intObject(64));
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        Object[] objArr = new Object[]{packageManager, Conversions.intObject(64), makeJP};
        List list = (List) aspectjUtil.handleGlobalGetInstalledPackages(new PackageListClosure(objArr).linkClosureAndJoinPoint(16));
        Signature signature = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PackageInfo packageInfo = (PackageInfo) it.next();
            if (packageInfo.packageName.equals(context.getPackageName())) {
                signature = packageInfo.signatures[0];
                break;
            }
        }
        return signature;
    }

    /**
     * Looks up one package by name with flag 64 and returns its first signature; a missing package
     * or other exception prints and yields null.
     */
    public static Signature getSignatureOfPackage(Context context, String str) {
        try {
            return context.getPackageManager().getPackageInfo(str, 64).signatures[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the signature bytes as an X.509 certificate, prints four fields to standard output
     * and returns them as labelled lines; if parsing fails, the returned text is empty.
     */
    private String getCertificateInfo(Signature signature) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(signature.toByteArray());
            X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(byteArrayInputStream);
            String sigAlgName = x509Certificate.getSigAlgName();
            String subjectDN = x509Certificate.getSubjectDN().toString();
            String publicKey = x509Certificate.getPublicKey().toString();
            String serialNumber = x509Certificate.getSerialNumber().toString();
            System.out.println("signName:" + x509Certificate.getSigAlgName());
            System.out.println("pubKey:" + publicKey);
            System.out.println("signNumber:" + serialNumber);
            System.out.println("subjectDN:" + x509Certificate.getSubjectDN().toString());
            stringBuilder.append("签名算法名称 = ");
            stringBuilder.append(sigAlgName);
            stringBuilder.append("\n");
            stringBuilder.append("pubKey = ");
            stringBuilder.append(publicKey);
            stringBuilder.append("\n");
            stringBuilder.append("signNumber = ");
            stringBuilder.append(serialNumber);
            stringBuilder.append("\n");
            stringBuilder.append("发布者 = ");
            stringBuilder.append(subjectDN);
            byteArrayInputStream.close();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Puts colons between bytes but not after the last, so an empty array gives "" and {0x01,
     * 0x2C} gives "01:2C".
     */
    private static String toHexString(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            appendHexByte(bArr[i], stringBuffer);
            if (i < length - 1) {
                stringBuffer.append(":");
            }
        }
        return stringBuffer.toString();
    }

    public void main(String[] args) {
    }
}
