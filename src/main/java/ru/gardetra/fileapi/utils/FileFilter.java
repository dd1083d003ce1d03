/*
 * Filters names in a directory listing: subdirectories always pass, and other entries pass only
 * when no pattern is set or the whole name matches a glob whose only wildcard is *.
 */
package ru.gardetra.fileapi.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class FileFilter implements FilenameFilter
{
	private static final boolean CASE_SENS = new File("A").equals(new File("a"));

	private Pattern pattern;

	public FileFilter()
	{
	}

	public FileFilter(String glob)
	{
		// Example: "*.txt" is quoted as \Q*.txt\E and each * becomes \E.*\Q, giving
		// \Q\E.*\Q.txt\E, which matches "a.txt"; when CASE_SENS is true, that is when "A" and "a"
		// are the same file, case is ignored.
		pattern = Pattern.compile(
			StringUtils.simpleReplace(Pattern.quote(glob), "*", "\\E.*\\Q"), (CASE_SENS ? Pattern.CASE_INSENSITIVE : 0)
		);
	}

	@Override
	public boolean accept(File dir, String name)
	{
		boolean ok = true;
		if (!new File(dir, name).isDirectory())
		{
			ok &= (pattern == null) || pattern.matcher(name).matches();
		}
		return ok;
	}
}
