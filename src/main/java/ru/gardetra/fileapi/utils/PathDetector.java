package ru.gardetra.fileapi.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.minidev.json.JSONArray;

/**
 * Класс, который вызывается при запросах из JSON на
 * раскрытие папок в моих документах, на рабочем столе и в моем компьтере.
 * Функция urlDispatcher(<строка Пути по всем документам и папкам>) - создает массив, который
 * содержит общую структуру массивов, с полями необходимыми для работы с ним jsTree.
 *
 */
public class PathDetector 
{
	/**
	 * Мои документы
	 */
	public static final String MY_DOCUMENTS = "myDocuments";
	/**
	 * Рабочий стол
	 */
	public static final String DESKTOP = "desktop";
	/**
	 * Мой компьютер
	 */
	public static final String MY_COMPUTER = "myComputer";

	
	/**
	 * Формируем массив по определенному пути, который задан
	 * @param path
	 * @return JSONArray массив общего вида
	 */
	public static JSONArray urlDispatcher(String path)
	{
		JSONResultCreator creator = new JSONResultCreator();
		if (path.length() == 0) 
		{
			// Общая структура | mydocs, desktop, компьютер
			return creator.createRoots();
		}
		else if (path.equals(MY_DOCUMENTS))
		{
			// общая структура | от моих документов
			return creator.createDocuments(path);
		}
		else if (path.equals(DESKTOP))
		{
			// общая структура | от рабочего стола
			return creator.createDesktop(path);
		}
		else if (path.equals(MY_COMPUTER))
		{
			// общая структура | от моего компьютера
			return creator.createComputer(path);
		}
		else if (path.startsWith(MY_DOCUMENTS))
		{
			// | подстроковые файлы и папки в моих документах
			return creator.createSubDocuments(path);
		}
		else if (path.startsWith(DESKTOP))
		{
			// | подстроковые файлы и папки на рабочем столе
			return creator.createSubDesktop(path);
		}
		else if (path.startsWith(MY_COMPUTER))
		{
			// | подстроковые файлы и папки в моем компьютере
			return creator.createSubComputer(path);
		}
		else
		{
			// неизвестный путь - пустой результат
			return new JSONArray();
		}
	}
	
	/**
	 * Общая структура для всех папок и файлов
	 * @param path
	 * @return
	 */
	public static JSONArray urlDispatcherAll(String path)
	{
		JSONResultCreatorAll creator = new JSONResultCreatorAll();
		if (path.length() == 0)
		{
			// пустой путь - пустой результат
			return new JSONArray();
		}
		else
		{
			String rootFolder;
			try {
				// декодированный путь только для сравнения: создатели декодируют path сами
				rootFolder = URLDecoder.decode(path, "utf-8");
				System.out.println("getAllList - > rootFolder = " + rootFolder);
				if (rootFolder.equals(MY_DOCUMENTS))
				{
					// общая структура | от моих документов
					return creator.createDocuments();
				}
				else if (rootFolder.equals(DESKTOP))
				{
					// общая структура | от рабочего стола
					return creator.createDesktop();
				}
				else if (rootFolder.equals(MY_COMPUTER))
				{
					// у моего компьютера нет файлов
					return new JSONArray();
				}
				else if (rootFolder.startsWith(MY_DOCUMENTS))
				{
					// | подстроковые файлы и папки в моих документах
					return creator.createSubDocuments(path);
				}
				else if (rootFolder.startsWith(DESKTOP))
				{
					// | подстроковые файлы и папки на рабочем столе
					return creator.createSubDesktop(path);
				}
				else if (rootFolder.startsWith(MY_COMPUTER))
				{
					// | подстроковые файлы и папки в моем компьютере
					return creator.createSubComputer(path);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// неизвестный путь - пустой результат
			return new JSONArray();
		}
	}

	/**
	 * Корнит путь
	 * @param param
	 * @return
	 */
	public static String correctPath(String param) 
	{
		if (param.length() != 0)
		{
			JSONResultCreatorAll creator = new JSONResultCreatorAll();
			if (param.equals(MY_DOCUMENTS))
			{
				/*
				 * Мои документы = не корняться
				 */
				return param;
			}
			else if (param.equals(DESKTOP))
			{
				/*
				 * Рабочий стол - также не корнится
				 */
				return param;
				
			}
			else if (param.equals(MY_COMPUTER))
			{
				/*
				 * Компьютер, который тоже нечего корнить
				 */
				return param;
			}
			String rootFolder = "";
			if (param.startsWith(MY_DOCUMENTS))
			{
				/*
				 * тут от каталога - нужно выделить название папки Мои докуметы, к ней
				 * путь корную и плюсуем
				 */
				rootFolder = creator.correctPath(param.substring((MY_DOCUMENTS+"\\").length()));
				return MY_DOCUMENTS+"\\"+rootFolder;
			}
			else if (param.startsWith(DESKTOP))
			{
				rootFolder = creator.correctPath(param.substring((DESKTOP+"\\").length()));
				return DESKTOP+"\\"+rootFolder;
			}
			else if (param.startsWith(MY_COMPUTER))
			{
				rootFolder = creator.correctPath(param.substring((MY_COMPUTER+"\\").length()));
				return MY_COMPUTER+"\\"+rootFolder;
			}
		}
		return "";
	}
}
