package ru.gardetra.fileapi.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.filechooser.FileSystemView;

import net.minidev.json.JSONArray;

/**
 * Класс, который нужен для того, чтобы создавать общий результат
 * раскрытия папок
 *
 */
public class JSONResultCreatorAll
{
	/**
	 * Если адрес не существует, то поднимаемся на уровень выше, пока не найдем существующий
	 * @param newpath
	 * @return возвращаем путь, который уже существует
	 */
	public String correctPath(String newpath)
	{
		if (!(new File(newpath).exists()))
		{
			while(true)
			{
				int separator = newpath.lastIndexOf("\\");
				if (separator<0)
					return newpath;
				
				newpath = newpath.substring(0, separator);
				System.out.println("CorrectPath -> path = "+newpath);
				if ((new File(newpath).exists()))
					break;
			}
		}
		return newpath;
	}
	
	/**
	 * Создаем для всех мои документы
	 */
	public JSONArray createDocuments()
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		// Получаем список файлов и папок, которые лежат в папке
		File[] arrayResult = fsv.getFiles(fsv.getDefaultDirectory(), false);
		
		return createJSONData(arrayResult);
	}
	
	/**
	 * Создаем для всех - рабочий стол
	 */
	public JSONArray createDesktop()
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем список файлов и папок, которые лежат в папке
		File[] arrayResult = fsv.getFiles(new File(fsv.getHomeDirectory().getAbsolutePath()), false);
		
		return createJSONData(arrayResult);
	}
	
	/**
	 * Создаем все файлы, которые есть в данной папке документов
	 * @param curentFolder
	 * @return массив файлов папки
	 */
	public JSONArray createSubDocuments(String curentFolder)
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем id документов
		String documentString = "myDocuments|";
		
		String subFolder = curentFolder.substring(documentString.length());
		try {
			String realRoot = URLDecoder.decode(SystemUtils.getMyDocumentsPath()+File.separator+subFolder.replace("+", ">"), "utf-8").replace(">", "+");
			
			realRoot = correctPath(realRoot);
			// Получаем список файлов и папок, которые лежат в папке
			File[] arrayList = fsv.getFiles(new File(realRoot), true);
			
			return createJSONData(arrayList);
			
		} catch (UnsupportedEncodingException e) {
		}
		return new JSONArray();
	}
	
	
	/**
	 * То же самое только в случае рабочего стола, подпапки могут находиться на рабочем столе
	 * @param curentFolder
	 * @return
	 */
	public JSONArray createSubDesktop(String curentFolder)
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем id рабочего стола
		String desktopString = "desktop|";
		
		String subFolder = curentFolder.substring(desktopString.length());
		try {
			String realRoot = URLDecoder.decode(SystemUtils.getDesktopPath()+File.separator+subFolder.replace("+", ">"), "utf-8").replace(">", "+");
			
			realRoot = correctPath(realRoot);
			// Получаем список файлов и папок, которые лежат в папке
			File[] arrayList = fsv.getFiles(new File(realRoot), true);
			
			return createJSONData(arrayList);
			
		} catch (UnsupportedEncodingException e) {
		}
		return new JSONArray();

	}
	
	/**
	 * Создаем для подкомпьютер
	 * @param curentFolder
	 * @return
	 */
	public JSONArray createSubComputer(String curentFolder)
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем id компьютера
		String id = "myComputer|";
		
		String subFolder = curentFolder.substring(id.length());
		System.out.println("curentFolder = " + subFolder);
		try {
			String realRoot = URLDecoder.decode(subFolder.replace("+", ">"), "utf-8").replace(">", "+");

			realRoot = correctPath(realRoot);
			// Для корня диска добавляем слэш
			if (realRoot.endsWith(":"))
			{
				realRoot+="\\";
			}
			System.out.println("realRoot = " + realRoot);
			File file = new File(realRoot);
			System.out.println(file);
			
			File[] arrayList = fsv.getFiles(file, true);
			
			return createJSONData(arrayList);
			
		} catch (UnsupportedEncodingException e) {
		}
		return new JSONArray();
	}
	
	/**
	 * Формирует массив файлов (папки пропускаются):
	 * ключ с разделением "|", имя, размер в байтах, признак папки = false, пустой тип
	 * @param list
	 * @return
	 */
	private JSONArray createJSONData(File[] list)
	{
		if (list == null)
		{
			// Просто возвращаем пустой массив
			return new JSONArray();
		}
		
		/**
		 * Формируем массив, который содержит в себе все файлы, а также путь с обозначением "|"
		 */
		JSONArray resultArray = new JSONArray();
		for (File file:list)
		{
			if (!file.isDirectory())
			{
				JSONArray jsonFile = new JSONArray();
				// ключи файлов -> убираем слэши и добавляем палочки
				jsonFile.add(file.getAbsolutePath().replace('\\', '|'));
				
				// само название (pic.png)
				jsonFile.add(file.getName());
				
				// размер файла
				jsonFile.add(file.length());
				
				// Конечный признак - файл или папка
				jsonFile.add(false);
				// Строка итогового типа папки/файла
				jsonFile.add("");

				// добавляем
				resultArray.add(jsonFile);
			}
		}
		return resultArray;
	}
}
