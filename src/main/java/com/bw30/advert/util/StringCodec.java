/*
 * Base64-encodes bytes by working out the exact output size first, then letting Base64Encoder fill
 * an array of exactly that size.
 */
package com.bw30.advert.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringCodec {
	private StringCodec() {
	}

	public static String encode(byte[] input, int flags) {
		try {
			int len = input.length;
			Base64Encoder coder = new Base64Encoder(Base64.NO_PADDING, null);
			// Worked example for 5 input bytes: 5/3*4 = 4. Without padding, remainder 2 adds 3,
			// giving 7; with padding, 4 more gives 8.
			int output_len = len / 3 * 4;
			if (coder.doPadding) {
				if (len % 3 > 0) {
					output_len += 4;
				}
			} else {
				switch (len % 3) {
				case 1:
					output_len += 2;
					break;
				case 2:
					output_len += 3;
					break;
				}
			}
			if (coder.breakLines && len > 0) {
				// One separator per started line of LINE_BYTES input bytes, two bytes long when
				// urlSafe is set.
				int lines = (len - 1) / Base64Encoder.LINE_BYTES + 1;
				int separator_len = lines * (coder.urlSafe ? 2 : 1);
				output_len += separator_len;
			}

			coder.data = new byte[output_len];
			coder.process(input, 0, len, true);
			// Checks that the precomputed length matched what the encoder wrote.
			assert coder.position == output_len;
			return new String(coder.data, "US-ASCII");
		} catch (UnsupportedEncodingException ue) {
			// US-ASCII is a charset every Java platform must support, so this is not expected to
			// run.
			throw new AssertionError(ue);
		}
	}
}
