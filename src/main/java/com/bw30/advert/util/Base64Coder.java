/*
 * Abstract base holding an output byte array and the current write position into it.
 */
package com.bw30.advert.util;

abstract class Base64Coder {
	public byte[] data;

	public int position;

	Base64Coder() {
	}
}
