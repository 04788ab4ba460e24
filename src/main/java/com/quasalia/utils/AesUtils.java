/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, signs parameter maps with a
 * digest from BaseMD5Util, and converts between bytes and hex. encrypt and encrypt2 use the
 * class-wide KEY and IV and throw on failure. The other cipher methods take an IV and get the AES
 * key string from SecurityUtil.getNewEncrypt, returning null on checked failures. On encryption,
 * those methods wrap the Base64 ciphertext in characters from RandomUtil and replace '+', '/' and
 * '=' with '_', '-' and '*'. The decrypting methods strip three characters from each end, restore
 * the Base64 alphabet, then decode and decrypt.
 */
package com.quasalia.utils;

import android.util.Base64;

import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.RandomUtil;
import com.library.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	
	/**
	 * KEY.getBytes() uses the platform default charset, and the resulting length must be 16, 24 or
	 * 32 bytes, or cipher.init throws InvalidKeyException.
	 */
	static String KEY = "YOUR_AES_KEY_32_BYTES_PLACEHOLDR";
	
	/**
	 * The IV for encrypt and encrypt2; CBC needs exactly 16 bytes, which these 16 letters and
	 * digits give in UTF-8.
	 */
	static String IV = "C6G89MB6PI3X5YF6";


	public static final String TAG = "AESUtils";
	/** utf-8字符编码 */
	public static final String UTF8_CHARSET = "UTF-8";
	/**
	 * 解密
	 * 
	 * @param decryptString
	 *            需要解密的字符串
	 * @return String 明文
	 * @throws Exception
	 */
	public static String encrypt(String decryptString) throws Exception {
		// This method decrypts: it takes unwrapped Base64 ciphertext made by encrypt2 with the
		// same KEY and IV and returns the UTF-8 plaintext. Bad padding or a wrong key reaches the
		// caller as an exception.
		byte[] byteMi = Base64.decode(decryptString.getBytes(UTF8_CHARSET), Base64.NO_WRAP);
		IvParameterSpec zeroIv = new IvParameterSpec(IV.getBytes(UTF8_CHARSET));
		SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/" + "PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] decryptedData = cipher.doFinal(byteMi);
		return new String(decryptedData, UTF8_CHARSET);

	}


	/**
	 * secret 加密
	 * @param content
	 *            需要加密的字符串
	 * @return String
	 */
	public static String encrypt2(String content) throws Exception {
		// The inverse of encrypt: it encrypts the UTF-8 bytes with KEY and IV and returns
		// unwrapped Base64, so encrypt(encrypt2(s)) gives back s.
		IvParameterSpec zeroIv = new IvParameterSpec(IV.getBytes(UTF8_CHARSET));
		SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] byteEncode = content.getBytes(UTF8_CHARSET);
		byte[] byteAes = cipher.doFinal(byteEncode);
		return Base64.encodeToString(byteAes, Base64.NO_WRAP);
	}

	/**
	 * secKey 加密算法
	 * @param content
	 * @param iv
	 * @param key
	 * @return
	 */
	public static String encryptWithKey(String content, String iv, String key, String publicKey) {
		// The bytes of the lower-cased getNewEncrypt result are used directly as the AES key, so
		// that string must be 16, 24 or 32 bytes long.
		String md5Key = SecurityUtil.getNewEncrypt(key, publicKey).toLowerCase();
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes(UTF8_CHARSET));
			SecretKeySpec s_key = new SecretKeySpec(md5Key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, s_key, zeroIv);
			byte[] byteEncode = content.getBytes(UTF8_CHARSET);
			byte[] byteAes = cipher.doFinal(byteEncode);
			String base64Str = Base64.encodeToString(byteAes, Base64.NO_WRAP);
			StringBuffer encryptBuffer = new StringBuffer();
			// The affixes depend only on key, not on the ciphertext, so decryption can remove them
			// by position; both decrypt methods drop three characters from each end.
			String start = RandomUtil.getString3Start(key);
			String end = RandomUtil.getString3End(key);
			String moneyTmp = encryptBuffer.append(start).append(base64Str).append(end).toString();
			// '+' is a regex metacharacter, hence the [+] class. For example, 'Ab+/c=' becomes
			// 'Ab_-c*' after the three replacements.
			String subPlus = moneyTmp.replaceAll("[+]", "_");
			String subSlash = subPlus.replaceAll("/", "-");
			String finalVal = subSlash.replaceAll("=", "*");
			return finalVal;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
			return null;
		} catch (InvalidAlgorithmParameterException e1) {
			e1.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return null;
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
			return null;
		} catch (BadPaddingException e1) {
			e1.printStackTrace();
			return null;
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
			return null;
		}

	}

	/**
	 * secret 加密，密文两端附加 key 派生的 3 位字符，并替换 + / = 字符
	 */
    public static String encryptWithSecret(String originString, String iv, String key) {
	    // Same steps as encryptWithKey, but a fixed salt string takes the place of publicKey when
	    // deriving the key.
	    String md5Key = SecurityUtil.getNewEncrypt(key, "YOUR_SECRET_SALT").toLowerCase();
	    try {
	      IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes(UTF8_CHARSET));
	      SecretKeySpec s_key = new SecretKeySpec(md5Key.getBytes(), "AES");
	      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	      cipher.init(Cipher.ENCRYPT_MODE, s_key, zeroIv);
	      byte[] byteEncode = originString.getBytes(UTF8_CHARSET);
	      byte[] byteAes = cipher.doFinal(byteEncode);
	      // Logging an array with toString prints its type and identity hash, not the encrypted
	      // bytes.
	      LogUtil.d("encrypt:encryptedData:" + byteAes.toString());
	      String base64Str = Base64.encodeToString(byteAes, Base64.NO_WRAP);
		  LogUtil.d("encrypt:base64:" + base64Str);
	      StringBuffer encryptBuffer = new StringBuffer();
	      String start = RandomUtil.getString3Start(key);
	      String end = RandomUtil.getString3End(key);
	      String moneyTmp = encryptBuffer.append(start).append(base64Str).append(end).toString();
	      String subPlus = moneyTmp.replaceAll("[+]", "_");
	      String subSlash = subPlus.replaceAll("/", "-");
	      String finalVal = subSlash.replaceAll("=", "*");
		  LogUtil.d("encrypt:final:" + finalVal);
	      return finalVal;
	    } catch (UnsupportedEncodingException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (NoSuchPaddingException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (InvalidAlgorithmParameterException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (NoSuchAlgorithmException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (IllegalBlockSizeException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (BadPaddingException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (InvalidKeyException e1) {
	      e1.printStackTrace();
	      return null;
	    }

    }

	/**
	 * secret解密
	 * @param originString
	 *            需要解密的字符串
	 * @return String 明文
	 */
	public static String decryptSafe(String originString, String iv, String key) {
		try {
			StringBuffer encryptBuffer = new StringBuffer();
			// Needs at least six characters; shorter input throws StringIndexOutOfBoundsException,
			// which none of the catches below handles.
			String start = originString.substring(0, 3);
			String end = originString.substring(originString.length() - 3, originString.length());
			encryptBuffer.append(start).append(end);
			String md5Key = SecurityUtil.getNewEncrypt(key, "YOUR_SECRET_SALT");
			// Keeps only the Base64 body between the three leading and three trailing wrapper
			// characters.
			String decode = originString.substring(3, originString.length() - 3);
			// Undoes the encryption-side swap: '_' becomes '+', '-' becomes '/', '*' becomes '='.
			// '*' is bracketed because it is a regex metacharacter.
			String subPlus = decode.replaceAll("_", "+");
			String subSlash = subPlus.replaceAll("-", "/");
			String finalV = subSlash.replaceAll("[*]", "=");
			byte[] byteMi = Base64.decode(finalV.getBytes(UTF8_CHARSET), Base64.NO_WRAP);
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes(UTF8_CHARSET));
			SecretKeySpec keySpec = new SecretKeySpec(md5Key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/" + "PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
			byte[] decryptedData = cipher.doFinal(byteMi);
			return new String(decryptedData, UTF8_CHARSET);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
			return null;
		} catch (InvalidAlgorithmParameterException e1) {
			e1.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return null;
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
			return null;
		} catch (BadPaddingException e1) {
			e1.printStackTrace();
			return null;
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
			return null;
		}
	}

    /**
     * secret解密
     * @param decryptString
     *            密文
     * @return String 明文
     */
    public static String decryptWithSecret(String decryptString, String iv, String key) {
    	// The three first and three last characters are joined and passed to getNewEncrypt
    	// together with key, so the AES key here depends on the ciphertext's own affixes.
    	String newIv = new StringBuffer()
			.append(decryptString.substring(0, 3))
			.append(decryptString.substring(decryptString.length() - 3, decryptString.length())).toString();
    	String md5Key = SecurityUtil.getNewEncrypt(newIv, key);
    	String decode = decryptString.substring(3, decryptString.length() - 3);
		String subPlus = decode.replaceAll("_", "+");
		String subSlash = subPlus.replaceAll("-", "/");
		String finalV = subSlash.replaceAll("[*]", "=");
		// Logged before decoding, so the restored Base64 text appears even when decryption later
		// fails.
		LogUtil.d("encrypt:decodebase64:" + finalV);
    	try {
			byte[] byteMi = Base64.decode(finalV.getBytes(UTF8_CHARSET), Base64.NO_WRAP);
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes(UTF8_CHARSET));
			SecretKeySpec keySpec = new SecretKeySpec(md5Key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/" + "PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
			byte[] decryptedData = cipher.doFinal(byteMi);
			return new String(decryptedData, UTF8_CHARSET);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
			return null;
		} catch (InvalidAlgorithmParameterException e1) {
			e1.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return null;
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
			return null;
		} catch (BadPaddingException e1) {
			e1.printStackTrace();
			return null;
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
			return null;
		}

    }

	/**
	 * 按参数名排序后拼接成 key=value&...，算出大写的 MD5 签名
	 *
	 * @param params
	 * @return
	 */
	public static String signParams(Map<String, String> params) {
		// Stays null if anything inside the try throws.
		String encrypStr = null;
		try {
			List<String> keys = new ArrayList<String>(params.keySet());
			// Sorting the keys makes the signature independent of map order. For example, {b=2,
			// a=1} always yields 'a=1&b=2'.
			Collections.sort(keys);
			StringBuilder sb = new StringBuilder();
			for (String key : keys) {
				// A null value is appended as the text 'null', so it is still signed.
				sb.append(key).append("=").append(params.get(key)).append("&");
			}
			String paramsStr = sb.toString();
			// Drops the trailing '&'. For an empty map this becomes substring(0, -1), which
			// throws; the exception is caught and the method returns null.
			paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
			encrypStr = BaseMD5Util.getMD5(paramsStr).toUpperCase();
		} catch(Exception e){
			e.printStackTrace();
		}

		return encrypStr;
	}
	
	public static String bytesToHex(byte[] bytes) {  
        StringBuilder hexStr = new StringBuilder();  
        int v;   
        for (int i = 0; i < bytes.length; i++) {  
            String hv;   
            // Masking with 0xFF maps a signed byte to 0..255. For example, (byte) -1 becomes 255,
            // then 'ff', then 'FF'.
            v = bytes[i] & 0xFF;   
            hv = Integer.toHexString(v);   
            if (hv.length() == 1) { // 由于十进制转换为十六进制后，若对应的值小于16，十六进制为一位，此处补0，转换为两位.   
                hv = "0" + hv;   
            }   
            hexStr.append(hv.toUpperCase());
        }   
        return hexStr.toString();  
    }  

	public static byte[] hexToBytes(String hexStr) {   
        // Empty input returns null. An odd length silently ignores the last character, and a
        // non-hex digit throws NumberFormatException.
        if (hexStr.length() < 1)   
            return null;   
        byte[] result = new byte[hexStr.length()/2];   
        for (int i = 0;i< hexStr.length()/2; i++) {   
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);   
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);   
            // For 'FF', 15*16+15 = 255, which the cast stores as -1. So hexToBytes("0AFF") gives
            // {10, -1}, the inverse of bytesToHex.
            result[i] = (byte) (high * 16 + low);   
        }   
        return result;   
    }  
}
