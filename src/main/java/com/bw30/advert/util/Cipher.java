/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Key and IV come from
 * String.getBytes in the platform default charset. Encrypt takes UTF-8 plaintext and returns it
 * encoded by ByteCodec; decrypt reverses both steps.
 */
package com.bw30.advert.util;

import android.annotation.SuppressLint;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>AES加解密类
 *
 * <p>AES算法统一使用CBC/PKCS5Padding模式
 *
 */
public final class Cipher 
{	
	/**
	 * AES加密
	 * 
	 * @param key 密钥长度为16个字节
	 * @param iv 初始化向量长度为16个字节
	 */
	@SuppressLint("TrulyRandom")
	public static String encrypt(String str, String key, String iv)
	{		
		// Null or empty input returns null without touching the cipher.
		String result = null;
		if (str != null && !str.isEmpty()) 
		{
			try 
			{
				// The key must yield 16, 24 or 32 bytes and the IV 16. Otherwise init throws, the
				// exception is caught and null is returned.
				SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
				IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
				javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skey, ivSpec);
				byte[] ciphertext = cipher.doFinal(str.getBytes("UTF-8"));
				result = ByteCodec.encode(ciphertext);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}		
		return result;
	}

	/**
	 * AES解密
	 * 
	 * @param key 密钥长度为16个字节
	 * @param iv 初始化向量长度为16个字节
	 */
	public static String decrypt(String str, String key, String iv) 
	{
		String result = null;
		if (str != null && !str.isEmpty()) 
		{
			try 
			{
				SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
				javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skey, ivSpec);
				// A wrong key or IV, or corrupted input, usually fails padding checks in doFinal,
				// which also ends in null.
				byte[] ciphertext = cipher.doFinal(ByteCodec.decode(str));
				result = new String(ciphertext, "UTF-8");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return null;
			}
		}
		
		return result;
	}
}
