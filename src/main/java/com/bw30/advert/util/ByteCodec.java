package com.bw30.advert.util;

import android.util.Base64;

/**
 * Cipher的密文与文本之间的转换（Base64）
 */
final class ByteCodec 
{
	static String encode(byte[] bytes)
	{
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	static byte[] decode(String str)
	{
		return Base64.decode(str, Base64.DEFAULT);
	}
}
