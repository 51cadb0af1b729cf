/*
 * Callback telling the caller that no update will be installed this time.
 */
package com.bw30.advert.util;

public interface UpdateListener {
	void onSkip();
}
