/*
 * Checks StringUtils.join: one element gets no separator, several are joined by it, and the form
 * without a separator joins with an empty string.
 */
package ru.gardetra.fileapi.utils;

import org.junit.Assert;
import org.junit.Test;

public class TestStringUtils {
	@Test
	public void testJoinOneElement() {
		Assert.assertEquals("result", StringUtils.join(new String[]{"result"}, "x"));
	}

	@Test
	public void testJoinMultiElements() {
		Assert.assertEquals("foo|bar", StringUtils.join(new String[]{"foo", "bar"}, "|"));
	}

	@Test
	public void testJoinWithEmptyJoiner() {
		Assert.assertEquals("foobar", StringUtils.join(new String[]{"foo", "bar"}));
	}
}
