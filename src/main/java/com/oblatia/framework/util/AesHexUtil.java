/*
 * Encrypts and decrypts with AES, using a key derived from a password string: the SHA-256 digest
 * of the string's bytes, cut to its first 16 bytes. Ciphertext travels as uppercase hex.
 * encryptHex calls encryptBytes and then toHexString, and decryptHex calls hexToBytes and then
 * decryptBytes. The cipher is requested as plain "AES", so the provider's default mode and padding
 * apply, and both sides must use the same provider setting. Crypto exceptions are printed and turn
 * into null.
 */
package com.oblatia.framework.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@Deprecated
/**
 * AES加密类
 * 
 */
public class AesHexUtil {

	/**
	 * 解密（原文字节数组转成16进制，解密后为原文）
	 * 
	 * @param strHex：要解密的字符串，16进制
	 * @return 解密后的字符串
	 */
	public static String decryptHex(String strHex, String strKey) {
		// hexToBytes returns null for an empty string, and that null is passed on to decryptBytes.
		byte[] bytKey = hexToBytes(strHex);
		byte[] bytFinalKey = AesHexUtil.decryptBytes(bytKey, strKey);
		// When decryptBytes returns null, new String throws NullPointerException, which reaches
		// the caller.
		return new String(bytFinalKey);
	}

	/**
	 * 解密
	 * 
	 * @param bytContent
	 *            待解密内容
	 * @param strKey
	 *            密钥
	 */
	public static byte[] decryptBytes(byte[] bytContent, String strKey) {
		try {
			// SHA-256 gives 32 bytes, and copyOf keeps bytes 0 to 15, giving an AES-128 key. The
			// password is encoded with the platform default charset.
			byte[] enCodeFormat = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(strKey.getBytes()), 16);
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// A wrong password usually fails the padding check here and ends in the null return
			// below.
			return cipher.doFinal(bytContent);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// This line is reached only after one of the caught exceptions.
		return null;
	}

	/**
	 * 加密字符串（加密后的字节数组转成16进制）
	 * 
	 * 
	 * @param content
	 *            要加密的内容
	 * @return 加密后的字符串，16进制
	 */
	public static String encryptHex(String content, String strKey) {
		byte[] bytEncrypt = AesHexUtil.encryptBytes(content, strKey);
		return toHexString(bytEncrypt);
	}

	/**
	 * 加密
	 * 
	 * @param content
	 *            待加密内容
	 * @param strKey
	 *            密钥
	 */
	public static byte[] encryptBytes(String content, String strKey) {
		try {
			// This must stay identical to the derivation in decryptBytes, or ciphertext made here
			// cannot be decrypted there.
			byte[] enCodeFormat = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(strKey.getBytes()), 16);
			Key key = new SecretKeySpec(enCodeFormat, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			// The plaintext is encoded as UTF-8 before encryption.
			byte[] byteContent = content.getBytes("UTF-8");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(byteContent);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs a hex encrypt-then-decrypt round trip and prints each stage.
	 */
	public static void main(String[] args) {
		try {
			String klksdjflkdsjlfkdsl;
			System.out.println(klksdjflkdsjlfkdsl = "");
			String content = AesHexUtil.encryptHex(klksdjflkdsjlfkdsl, "");
			System.out.println("" + content);
			String kdlsfjdklslfkdsl = AesHexUtil.decryptHex(content, "");
			System.out.println("" + kdlsfjdklslfkdsl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * byte数组转成16进制字符串
	 */
	public static String toHexString(byte[] bytes) {
		// Each byte becomes exactly two uppercase hex digits.
		StringBuffer md5str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Bytes are signed in Java, so negative values are shifted: -1 plus 256 gives 255,
			// which prints as "FF".
			if (digital < 0) {
				digital += 256;
			}
			// Values below 16 give a single hex digit, so a zero is added in front: 10 becomes
			// "0A".
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital).toUpperCase());
		}
		return md5str.toString();
	}

	/**
	 * 16进制字符串转成byte数组
	 * 
	 * @param strHex
	 *            16进制字符串
	 */
	public static byte[] hexToBytes(String strHex) {
		// An empty string returns null, not an empty array.
		if (strHex.length() < 1)
			return null;
		// Integer division drops a trailing odd character: "ABC" gives one byte, 0xAB. A character
		// that is not hex makes parseInt throw NumberFormatException.
		byte[] result = new byte[strHex.length() / 2];
		for (int i = 0; i < strHex.length() / 2; i++) {
			int high = Integer.parseInt(
					strHex.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(
					strHex.substring(i * 2 + 1, i * 2 + 2), 16);
			// For "F0", 15 times 16 plus 0 is 240, which casts to the byte -16.
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
}
