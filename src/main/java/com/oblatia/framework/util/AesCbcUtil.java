/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using the key and IV strings
 * held in this object's fields. The public methods pass those fields to the private encryptCbc and
 * decryptCbc. encryptString also goes through encryptCbcBase64, so its ciphertext comes out as
 * Base64 text. Decryption turns any failure into a null result, while encryption lets exceptions
 * reach the caller. getInstance hands out one shared object, created on its first call.
 */
package com.oblatia.framework.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密类
 * 
 */
public class AesCbcUtil {

	/**
	 * The characters of this string become the AES key bytes. encryptCbc returns null unless it
	 * has exactly 16 characters.
	 */
	private String key = "";
	/**
	 * The bytes of this string become the CBC IV. AES in CBC mode needs exactly 16 of them, or
	 * cipher.init throws.
	 */
	private String iv = "";
	private static AesCbcUtil instance;

	/**
	 * 
	 * @param content 解密字节数组
	 * @param strKey 密钥
	 * @param strIV 偏移量
	 * @throws Exception
	 */
	private String decryptCbc(byte[] content, String strKey, String strIV) throws Exception {
		// Every exception, including a wrong key length, a padding failure from a wrong key or IV,
		// or a charset error, is caught and becomes null, so the declared throws never happens
		// here.
		try {
			// ASCII encoding gives one byte per character, so a 16-character key gives a 16-byte
			// AES-128 key.
			byte[] keyValue = strKey.getBytes("ASCII");
			SecretKeySpec key = new SecretKeySpec(keyValue, "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(strIV.getBytes());// 使用CBC模式，需要一个向量iv
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			// doFinal removes the PKCS5 padding. A wrong key or IV usually ends in
			// BadPaddingException, which the catch turns into null.
			byte[] decrypted = cipher.doFinal(content);

			return new String(decrypted, "utf-8");
		} catch (Exception e) {
			return null;
		}

	}

	/***
	 * 加密入口
	 * 
	 * @param content
	 * @param strKey
	 * @param strIV
	 * @throws Exception
	 */
	private byte[] encryptCbc(byte[] content, String strKey,String strIV) throws Exception {
		// A null key returns null before any cipher is created.
		if (strKey == null) {
			return null;
		}
		// This checks the character count, not the byte count.
		if (strKey.length() != 16) {
			return null;
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] raw = strKey.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		IvParameterSpec iv = new IvParameterSpec(strIV.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		// PKCS5 pads up to the next multiple of 16 bytes: a 5-byte input gives 16 bytes, and a
		// 16-byte input gives 32.
		byte[] encrypted = cipher.doFinal(content);
		return encrypted;
	}

	private String encryptCbcBase64(String content, String strKey,String strIV) throws Exception {
		// The plaintext is encoded as UTF-8, which matches the UTF-8 decoding in decryptCbc.
		byte[] bytReturn = encryptCbc(content.getBytes("UTF-8"), strKey, strIV);
		// Base64.DEFAULT wraps lines and adds a trailing newline. decryptBase64 decodes with the
		// same flag, so those line breaks are accepted.
		return Base64.encodeToString(bytReturn, Base64.DEFAULT);
	}

	/**
	 * 获得唯一实例
	 * 
	 * @return AesCbcUtil
	 */
	public static AesCbcUtil getInstance() {
		// The object is built on the first call, and later calls return that same object.
		if (instance == null) {
			instance = new AesCbcUtil();
		}
		return instance;
	}

	/**
	 * Runs an encrypt-then-decrypt round trip with a fresh object and prints each stage.
	 */
	public static void main(String[] args) {
		AesCbcUtil aes;
		try {
			aes = new AesCbcUtil();
			String kjlksdfjlksd=null;
			System.out.println(kjlksdfjlksd = "");
			String content =aes.encryptString(kjlksdfjlksd);
			System.out.println("" + content);
			String dfkldsfjdklsj =aes.decryptBase64(content);
			System.out.println("" + dfkldsfjdklsj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解密（Base64内容转成字节数组后解密）
	 * 
	 * @param content
	 *            要解密的Base64字符串
	 * @return 解密后的字符串
	 * @throws Exception
	 */
	public String decryptBase64(String content) throws Exception {
		// Base64.decode throws IllegalArgumentException on malformed input. That happens outside
		// decryptCbc's catch, so it reaches the caller.
		byte[] theContent = Base64.decode(content, Base64.DEFAULT);
		String kld = decryptCbc(theContent, key, iv);
		return kld;
	}

	/**
	 * 解密
	 * 
	 * @param bytContent
	 *            要解密的字节数组
	 * @return 解密后的字符串
	 * @throws Exception
	 */
	public String decryptBytes(byte[] bytContent) throws Exception {
		return decryptCbc(bytContent, key, iv);
	}

	/**
	 * 加密原文字符串，原文转成字节数组，加密后字节数组转成Base64输出
	 * 
	 * @param content
	 *            要加密的字符串
	 * @return 加密后的字符串
	 * @throws Exception
	 */
	public String encryptString(String content) throws Exception {
		return encryptCbcBase64(content, key, iv);
	}

	/**
	 * 加密
	 * 
	 * @param bytContent
	 *            要加密的字节数组
	 * @return 加密后的字节数组
	 * @throws Exception
	 */
	public byte[] encryptBytes(byte[] bytContent) throws Exception {
		return encryptCbc(bytContent, key, iv);
	}
}
