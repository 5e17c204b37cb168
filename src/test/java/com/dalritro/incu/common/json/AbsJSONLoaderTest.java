/*
 * Checks that NewsSubJSONLoader.getObjectJsonData throws JSONValidatorException with a distinct
 * message for each kind of bad reply. It does so by giving the loader a NetResource that returns
 * one fixed string for any URL.
 */
package com.dalritro.incu.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalritro.incu.common.net.NetResource;
import com.dalritro.incu.news.sub.NewsSubJSONLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsJSONLoaderTest {

	private static String messageFor(final String reply) {
		NetResource net = new NetResource() {
			@Override
			public String getNetResouce(String url) {
				return reply;
			}
		};
		try {
			new NewsSubJSONLoader(net).getObjectJsonData("http://campus.example:880/any.json");
			// Reached only when no exception was thrown; the return after it exists because Java
			// needs the method to end with a value.
			fail("no exception for " + reply);
			return null;
		} catch (JSONValidatorException e) {
			return e.getMessage();
		}
	}

	@Test
	public void eachBadReplyGivesItsMessage() {
		assertEquals(JSONValidatorException.NULL_ERROR_MESSAGE, messageFor(null));
		assertEquals(JSONValidatorException.INVALIDATE_ERROR_MESSAGE, messageFor("{\"content\":\"x\"}"));
		assertEquals(JSONValidatorException.TIMEOUT_MESSAGE, messageFor("WWW.DALRITRO.COM-1"));
	}
}
