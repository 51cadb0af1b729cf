/*
 * Serializes an object to JSON with JsonSerializer, then encrypts the text with Cipher using
 * keys[0] and keys[1], and returns null if any step throws.
 */
package com.bw30.advert.json;

import com.bw30.advert.util.Cipher;

public final class JsonValues {
	static ErrorHandler errorHandler = null;
	public static String writeValue(Object obj, String[] keys) {
		try {
			JsonSerializer js=new JsonSerializer();
			String objJson=js.toJson(obj);
			return Cipher.encrypt(objJson, keys[0], keys[1]);
		} catch (Exception e) {
		}
		return null;
	}
}
