package com.oblatia.sdk.core;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with a public key in PEM or bare Base64 form; the result is Base64. */
public class RsaUtils {
    public static String encrypt(String data, String publicKey) throws Exception {
        String body = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(android.util.Base64.decode(body, android.util.Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return android.util.Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
    }
}
