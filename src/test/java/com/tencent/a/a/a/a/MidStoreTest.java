/*
 * Checks that a fresh d over the application context returns true from a() and null from b(), and
 * that a value written with a(String) is read back by a second instance.
 */
package com.tencent.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MidStoreTest {

	@Test
	public void storesAndReadsTheMid() {
		f store = new d(RuntimeEnvironment.getApplication());
		assertTrue(store.a());
		assertNull(store.b());
		store.a("mid-42");
		assertEquals("mid-42", new d(RuntimeEnvironment.getApplication()).b());
	}
}
