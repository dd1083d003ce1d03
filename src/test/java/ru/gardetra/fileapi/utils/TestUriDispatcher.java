/*
 * Runs PathDetector against the real file system: the computer root must list something, drive and
 * parent keys must not end with the "|" separator, and a folder whose name holds "+" must still be
 * listed.
 */
package ru.gardetra.fileapi.utils;

import java.io.File;

import net.minidev.json.JSONArray;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestUriDispatcher {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void testMyComputerListing() {
		Assert.assertTrue("Something is found in computer root", PathDetector.urlDispatcher("myComputer").size() > 0);
	}

	@Test
	public void testComputerIndexing_correctKeys() {
		for (Object o: PathDetector.urlDispatcher("myComputer")) {
			JSONArray item = (JSONArray) o;
			Assert.assertTrue(item.get(0) + " Not ends with |", !((String) item.get(0)).endsWith("|"));
		}
	}

	@Test
	public void testDiskIndexing_correctParentKeys() {
		// "myComputer\C:" keeps "C:" after the 11-character "myComputer|" prefix, and
		// createSubComputer lists "C:\"; the parent key drops the trailing backslash and becomes
		// "myComputer|C:".
		for (Object o: PathDetector.urlDispatcher("myComputer\\C:")) {
			JSONArray item = (JSONArray) o;
			String parent = (String) ((JSONArray) item.get(3)).get(0);
			Assert.assertTrue(item.get(0) + ": parent '" + parent + "' not ends with |", !parent.endsWith("|"));
		}
	}

	@Test
	public void testAllListing_folderWithPlus() throws Exception {
		File folder = temp.newFolder("a+b");
		new File(folder, "in.txt").createNewFile();
		// The "+" must survive decoding: the creator swaps it for ">" before URLDecoder, which
		// would turn it into a space, and then swaps it back.
		JSONArray files = PathDetector.urlDispatcherAll("myComputer|" + folder.getPath());
		Assert.assertEquals(1, files.size());
		Assert.assertEquals("in.txt", ((JSONArray) files.get(0)).get(1));
	}
}
