package ru.gardetra.fileapi.utils;

/**
 * Замена служебных символов HTML их сущностями
 */
public class EscapeHTML
{
	public static String escapeHTML(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
