package com.bw30.advert.wx.util;

import com.tencent.mm.opensdk.utils.b;

public class WXEncry {
	public static  byte[] buildSignature(String appKey, int orderId, String timeStamp) {
		StringBuffer e = new StringBuffer();
		if(appKey != null)
			e.append(appKey);
		
		e.append(orderId);
		e.append(timeStamp);
		String key = "SIGN_KEY_PLACEHOLDER";
		e.append(key);
		
		String signature = b.c(e.toString().getBytes());
		return signature.getBytes();
	}

}
