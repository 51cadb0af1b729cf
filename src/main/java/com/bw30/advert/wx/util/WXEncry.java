/*
 * Joins the app key, order id, time stamp and a fixed key, passes the bytes to b.c and returns its
 * result's bytes.
 */
package com.bw30.advert.wx.util;

import com.tencent.mm.opensdk.utils.b;

public class WXEncry {
	public static  byte[] buildSignature(String appKey, int orderId, String timeStamp) {
		StringBuffer signInput = new StringBuffer();
		// A null appKey is skipped rather than appended as "null".
		if(appKey != null)
			signInput.append(appKey);
		
		signInput.append(orderId);
		signInput.append(timeStamp);
		String key = "SIGN_KEY_PLACEHOLDER";
		signInput.append(key);
		
		String signature = b.c(signInput.toString().getBytes());
		return signature.getBytes();
	}

}
