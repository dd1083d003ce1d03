/*
 * Checks the breadcrumb rows that AllListAction.createDataData builds from a '/'-separated path.
 * One, two and three segments should give that many rows of three cells each. The tests check full
 * paths, types and plain folder names. Names taken from the system for the root and the drive are
 * not asserted.
 */
package ru.gardetra.fileapi.actions;

import net.minidev.json.JSONArray;

import org.junit.Assert;
import org.junit.Test;

public class TestAllListAction {
    
    @Test
    public void testPathData_myComputer() {
        // Built with no path parameters; this works because createDataData reads only its
        // argument, never params.
        final AllListAction action = new AllListAction("");
        // A root-only path gives just the root row.
        final JSONArray rows = action.createDataData("myComputer");
        
        Assert.assertTrue("Correct size", rows.size() == 1);
        
        final JSONArray firstRow = (JSONArray) rows.get(0);
        
        Assert.assertTrue("Correct item size", firstRow.size() == 3);
        
        Assert.assertEquals("Correct system name", "myComputer", firstRow.get(0));
    }
    
    @Test
    public void testPathData_disk() {
        final AllListAction action = new AllListAction("");
        // "c:" contains ':', so the second row is a drive row.
        final JSONArray rows = action.createDataData("myComputer/c:");
        
        Assert.assertTrue("Correct size", rows.size() == 2);
        
        final JSONArray firstRow = (JSONArray) rows.get(0);
        
        Assert.assertTrue("Correct item 1 size", firstRow.size() == 3);
        
        Assert.assertEquals("Correct my computer name", "myComputer", firstRow.get(0));
        Assert.assertEquals("Correct type", "myComputer", firstRow.get(2));
        
        final JSONArray secondRow = (JSONArray) rows.get(1);
        
        Assert.assertTrue("Correct item 2 size", secondRow.size() == 3);
        
        // Row paths are joined with '|', even though the input used '/'.
        Assert.assertEquals("Correct disk name", "myComputer|c:", secondRow.get(0));
        Assert.assertEquals("Correct type", "lDisk", secondRow.get(2));
    }
    
    @Test
    public void testPathData_diskAndFolder() {
        final AllListAction action = new AllListAction("");
        // Three segments give root, drive and folder rows.
        final JSONArray rows = action.createDataData("myComputer/c:/folder");
        
        Assert.assertTrue("Correct size", rows.size() == 3);
        
        final JSONArray firstRow = (JSONArray) rows.get(0);
        
        Assert.assertTrue("Correct item 1 size", firstRow.size() == 3);
        
        Assert.assertEquals("Correct my computer name", "myComputer", firstRow.get(0));
        Assert.assertEquals("Correct type", "myComputer", firstRow.get(2));
        
        final JSONArray secondRow = (JSONArray) rows.get(1);
        
        Assert.assertTrue("Correct item 2 size", secondRow.size() == 3);
        
        Assert.assertEquals("Correct disk name", "myComputer|c:", secondRow.get(0));
        Assert.assertEquals("Correct type", "lDisk", secondRow.get(2));
        
        final JSONArray thirdRow = (JSONArray) rows.get(2);
        
        Assert.assertTrue("Correct item 3 size", thirdRow.size() == 3);
        
        Assert.assertEquals("Correct folder name", "myComputer|c:|folder", thirdRow.get(0));
        Assert.assertEquals("Correct folder readable name", "folder", thirdRow.get(1));
        // A segment without ':' keeps its raw text as the name and gets an empty type.
        Assert.assertEquals("Correct type", "", thirdRow.get(2));
    }
}
