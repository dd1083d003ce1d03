package ru.gardetra.fileapi.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Часто используемые или полезные операции над строками
 */
public class StringUtils
{
	/**
	 * Простая версия замены подстроки другой в строке 
	 * @param source исходная строка
	 * @param searchFor что найти
	 * @param replaceTo на что заменить
	 * @return измененная строка
	 */
	public static String simpleReplace(String source, String searchFor, String replaceTo)
	{
		String mask = source;
		int i = 0;
		StringBuilder sb = new StringBuilder();
		while ((mask.indexOf(searchFor, i)) != -1)
		{
			sb.append(mask.substring(i, mask.indexOf(searchFor, i))).append(replaceTo);
			i = (mask.indexOf(searchFor, i) + searchFor.length());
		}
		sb.append(mask.substring(i));
		return sb.toString();
	}

	/**
	 * Множественный вариант {@link java.lang.String#join}
	 * @param elements список элементов для объединения
	 * @param joiner разделитель
	 * @return результат
	 * @see java.lang.String#join
	 */
	public static String join(List<String> elements, String joiner)
	{
		StringBuilder sb = new StringBuilder();
		int listSize = elements.size();
		for (int i = 0; i < listSize; i++) {
			sb.append(elements.get(i));
			if (i != listSize - 1) {
				sb.append(joiner);
			}
		}
		return sb.toString();
	}

	public static String join(String[] elements, String joiner) {
		return join(Arrays.asList(elements), joiner);
	}

	public static String join(String[] elements) {
		return join(elements, "");
	}

	public static String buildPrivateName(String firstName, String middleName, String lastName) {
		StringBuilder builder = new StringBuilder();
		if (firstName != null) {
			builder.append(firstName);
		}
		if (middleName != null) {
			if (firstName != null) {
				builder.append(" ");
			}
			builder.append(middleName);
		}
		if (lastName != null) {
			if (firstName != null || middleName != null) {
				builder.append(" ");
			}
			builder.append(lastName);
		}
		return builder.toString();
	}
}
