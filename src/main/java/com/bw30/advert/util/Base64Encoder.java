package com.bw30.advert.util;

import android.util.Base64;

/**
 * StringCodec的Base64编码器：从position起写入data，每57个字节（76个字符）一行。
 */
final class Base64Encoder extends Base64Coder {
	static final int LINE_BYTES = 57;

	final boolean doPadding, breakLines, urlSafe;

	Base64Encoder(int flags, byte[] output) {
		data = output;
		doPadding = (flags & Base64.NO_PADDING) == 0;
		breakLines = (flags & Base64.NO_WRAP) == 0;
		urlSafe = (flags & Base64.URL_SAFE) != 0;
	}

	final void process(byte[] input, int offset, int len, boolean finish) {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
				+ (urlSafe ? "-_" : "+/");
		int end = offset + len;
		for (int i = offset; i < end; i += 3) {
			int n = Math.min(3, end - i);
			int bits = (input[i] & 0xff) << 16 | (n > 1 ? (input[i + 1] & 0xff) << 8 : 0)
					| (n > 2 ? input[i + 2] & 0xff : 0);
			for (int j = 0; j < 4; j++) {
				if (j <= n) {
					data[position++] = (byte) chars.charAt(bits >> (18 - 6 * j) & 63);
				} else if (doPadding) {
					data[position++] = '=';
				}
			}
			// StringCodec counts two separator bytes a line for the URL-safe form.
			if (breakLines && ((i - offset + 3) % LINE_BYTES == 0 || i + 3 >= end)) {
				if (urlSafe) {
					data[position++] = '\r';
				}
				data[position++] = '\n';
			}
		}
	}
}
