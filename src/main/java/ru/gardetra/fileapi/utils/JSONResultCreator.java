package ru.gardetra.fileapi.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.filechooser.FileSystemView;

import net.minidev.json.JSONArray;

public class JSONResultCreator
{
	public JSONResultCreator()
	{
		
	}
	
	/**
	 * Создает массив из 3 блоков, которые являются корневыми
	 * @return объект массива
	 */
	public JSONArray createRoots()
	{
		JSONArray topResultItems = new JSONArray();
		JSONArray topItems = null;
		int intRootsQuantity = 3;
		
		/**
		 * Создаем массив, который содержит в себе 3 корневых папок: мои документы, рабочий стол и мой компьютер
		 */
		for (int i=0; i < intRootsQuantity; i++)
		{
			topItems = new JSONArray();
			
			/**
			 * Элемент массива - массив из следующих элементов:
			 * первый элемент (0-ой это ключ папки = myDocuments, desktop или myComputer)
			 * второй элемент (1-ый - отображаемое системное имя папки)
			 * третий элемент (2-ый) - размер папки = 0.
			 * четвертый элемент (3-ый) это всегда массив (родители). У корней - только пустой элемент.
			 * пятый элемент (4-ый) - это признак папка или нет = true
			 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы (пока - всегда true )
			 * седьмой элемент (6-ой) - выбор иконки. Определенной иконки:
			 * 	тип - мои документы - document
			 * 	тип - рабочий стол - desktop
			 * 	тип - мой компьютер - myComputer
			 */
			JSONArray fatherItems = null;
			switch(i)
			{
				case 0:
					/**
					 * С корнем - Мои документы
					 */
					topItems.add("myDocuments");
					topItems.add(SystemUtils.getMyDocuments());
					topItems.add(0);
					fatherItems = new JSONArray();
					fatherItems.add(null);
					topItems.add(fatherItems);
					topItems.add(true);
					topItems.add(true);
					/*
					  **************************************************************
					 * Тип, дизайн папочки, ее икончика
					 * Какое свойство у нее
					 */
					topItems.add("document");
					
					break;
				case 1:
					/**
					 * С корнем - Рабочий стол
					 */
					topItems.add("desktop");
					topItems.add(SystemUtils.getDesktop());
					topItems.add(0);
					fatherItems = new JSONArray();
					fatherItems.add(null);
					topItems.add(fatherItems);
					topItems.add(true);
					topItems.add(true);
					/*
					  **************************************************************
					 * Тип, дизайн папочки, ее икончика
					 * Какое свойство у нее
					 */
					topItems.add("desktop");
					
					break;
				case 2:
					/**
					 * С корнем - Мой компьютер
					 */
					topItems.add("myComputer");
					topItems.add(SystemUtils.getMyComputer());
					topItems.add(0);
					fatherItems = new JSONArray();
					fatherItems.add(null);
					topItems.add(fatherItems);
					topItems.add(true);
					topItems.add(true);
					/*
					  **************************************************************
					 * Тип, дизайн папочки, ее икончика
					 * Какое свойство у нее
					 */
					topItems.add("myComputer");
					break;
			}
			
			topResultItems.add(topItems);
		}
		return topResultItems;
	}
	
	/**
	 * Создание подпапок папки "Мои документы"
	 * файлы пропускаются, в результат попадают только папки
	 * @return JSONArray - содержимое папок
	 */
	public JSONArray createDocuments(String parentFolder)
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		// Получаем список файлов и папок, которые лежат в папке
		File[] arrayResult = fsv.getFiles(fsv.getDefaultDirectory(), false);
		
		// Массив, которые дает результат
		JSONArray resultArray = new JSONArray();
		
		if (arrayResult == null)
		{
			// Просто возвращаем пустой массив
			return resultArray;
		}
		
		// Массив показывает - все подпапки, которые находятся в этой папке и он их возвращает
		for (File file:arrayResult)
		{
			if (!file.isFile())
			{
				JSONArray topItems = new JSONArray();
				
				JSONArray fatherItems = new JSONArray();
				
				/**
				 * Элемент массива - массив из следующих элементов:
				 * первый элемент (0-ой это path (т.е. полный ключ по [desktop|pic1.png)
				 * второй элемент (1-ый - value отображаемое = pic1.png
				 * третий элемент (2-ый) - size = 0
				 * четвертый элемент (3-ый) это всегда массив (родители) с ключом родительской папки
				 * пятый элемент (4-ый) - это признак это папка или нет. Папка - значит справа появляется стрелочка, чтобы ее раскрыть, в противном случае все ее подпапки недоступны.
				 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы. Если нет, - то стрелочка не появляется. Пока - всегда true
				 * седьмой элемент (6-ой) - пустое
				 */
				topItems.add(parentFolder+"|"+file.getName());// Ключ = путь
				topItems.add(file.getName());// Отображаемое значение, чтобы нормально читалось
				
				topItems.add(0);// Размер папки
				
				/**
				 * Добавляем массив родителей, он там один
				 */
				fatherItems.add(parentFolder);
				topItems.add(fatherItems);
				
				// Признак папки и наличия дочерних элементов
				topItems.add(true);
				topItems.add(true);
				
				topItems.add("");
				
				resultArray.add(topItems);
			}
		}
		
		// Добавляем массив в общий массив для передачи
		return resultArray;
	}
	
	/** 
	 * Создаем подпапки на рабочем столе
	 * @param parentFolder
	 * @return
	 */
	public JSONArray createDesktop(String parentFolder)
	{
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем список файлов и папок, которые лежат в папке
		File[] arrayResult = fsv.getFiles(new File(fsv.getHomeDirectory().getAbsolutePath()), false);
		
		// Массив, которые дает результат
		JSONArray resultArray = new JSONArray();
		
		if (arrayResult == null)
		{
			// Просто возвращаем пустой массив
			return resultArray;
		}
		
		// Массив показывает - все подпапки, которые находятся в этой папке и он их возвращает
		for (File file:arrayResult)
		{
			if (!file.isFile())
			{
				JSONArray topItems = new JSONArray();
				
				JSONArray fatherItems = new JSONArray();
				
				/**
				 * Элемент массива - массив из следующих элементов:
				 * первый элемент (0-ой это path (т.е. полный ключ по [desktop|pic1.png)
				 * второй элемент (1-ый - value отображаемое = pic1.png
				 * третий элемент (2-ый) - size = 0
				 * четвертый элемент (3-ый) это всегда массив (родители) с ключом родительской папки
				 * пятый элемент (4-ый) - это признак это папка или нет. Папка - значит справа появляется стрелочка, чтобы ее раскрыть, в противном случае все ее подпапки недоступны.
				 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы. Если нет, - то стрелочка не появляется. Пока - всегда true
				 * седьмой элемент (6-ой) - пустое
				 */
				topItems.add(parentFolder+"|"+file.getName());// Ключ = путь
				topItems.add(file.getName());// Отображаемое значение, чтобы нормально читалось
				
				topItems.add(0);// Размер папки
				
				/**
				 * Добавляем массив родителей, он там один
				 */
				fatherItems.add(parentFolder);
				topItems.add(fatherItems);
				
				// Признак папки и наличия дочерних элементов
				topItems.add(true);
				topItems.add(true);
				
				topItems.add("");
				
				resultArray.add(topItems);
			}
		}
		
		// Добавляем массив в общий массив для передачи
		return resultArray;
	}
	
	/**
	 * Создаем подпапки на моем компьютере.
	 * @param parentFolder
	 * @return
	 */
	public JSONArray createComputer(String parentFolder)
	{
		JSONArray resultArray = new JSONArray();
		
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// возвращает пути от корня для windows - все диски {C:\, D:\}, а в случае UNIX-подобных систем возвращается '/'
		File[] paths = File.listRoots();

		for(File file:paths)
		{
			JSONArray topItems = new JSONArray();
			
			JSONArray fatherItems = new JSONArray();
			
			/**
			 * Элемент массива - массив из следующих элементов:
			 * первый элемент (0-ой это path (т.е. полный ключ по [myComputer|C:)
			 * второй элемент (1-ый - value отображаемое = системное имя диска
			 * третий элемент (2-ый) - size = 0
			 * четвертый элемент (3-ый) это всегда массив (родители) с ключом родительской папки
			 * пятый элемент (4-ый) - это признак это папка или нет. Папка - значит справа появляется стрелочка, чтобы ее раскрыть, в противном случае все ее подпапки недоступны.
			 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы. Если нет, - то стрелочка не появляется. Пока - всегда true
			 * седьмой элемент (6-ой) - тип иконки = lDisk
			 */
			topItems.add("myComputer|"+file.getAbsolutePath().replace("\\", ""));// Ключ = путь
			
			// Получаем системное наименование папки, например "локальный диск"...
			String displayName = fsv.getSystemDisplayName(file);
			if (displayName.length() > 0)
			{
				topItems.add(displayName);
			}
			else
			{
				// Если пустая, то просто вводим полный адрес
				topItems.add("("+file.getPath().replace("\\", "")+")");
			}
			
			topItems.add(0);// Размер диска
			
			/**
			 * Добавляем массив родителей, он там один
			 */
			fatherItems.add(parentFolder);
			topItems.add(fatherItems);
			
			// Признак папки и наличия дочерних элементов
			topItems.add(true);
			topItems.add(true);
			
			topItems.add("lDisk");
			
			resultArray.add(topItems);
		}

		return resultArray;
	}
	
	/**
	 * Создаем подпапки папки в моих документах
	 * ключи начинаются с myDocuments| и разделяются "|"
	 * @param folder - путь с разделением "|"
	 * @return массив подпапок
	 */
	public JSONArray createSubDocuments(String folder)
	{
		JSONArray resultArray = new JSONArray();
		
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем id документов
		String documentString = "myDocuments|";
		
		String curentFolder = folder.substring(documentString.length());
		
		try {
			System.out.println("JSONResultCreator.createSubDocuments()");
			String realRoot = URLDecoder.decode(SystemUtils.getMyDocumentsPath()+File.separator+curentFolder.replace("+", ">"), "utf-8").replace(">", "+");
			System.out.println("realRoot = " + realRoot);
			
			File realRootFolder = new File(realRoot);
			System.out.println("realRootFolder = " + realRootFolder);
			
			// Получаем список файлов и папок, которые лежат в папке
			File[] arrayList = fsv.getFiles(realRootFolder, true);
			curentFolder = curentFolder.replace("/", "|");
			System.out.println("curentFolder = " + curentFolder);
			
			
			if (arrayList == null)
			{
				// Просто возвращаем пустой массив
				return new JSONArray();
			}
			for (File child:arrayList)
			{
				System.out.println("list i -> " + child);
				if (!child.isFile())
				{
					// Разделители пути заменяем на |
					curentFolder = curentFolder.replace("\\", "|");
					
					JSONArray topItems = new JSONArray();
					
					JSONArray fatherItems = new JSONArray();
					
					/**
					 * Элемент массива - массив из следующих элементов:
					 * первый элемент (0-ой это path (т.е. полный ключ по [desktop|pic1.png)
					 * второй элемент (1-ый - value отображаемое = pic1.png
					 * третий элемент (2-ый) - size = 0
					 * четвертый элемент (3-ый) это всегда массив (родители) с ключом родительской папки
					 * пятый элемент (4-ый) - это признак это папка или нет. Папка - значит справа появляется стрелочка, чтобы ее раскрыть, в противном случае все ее подпапки недоступны.
					 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы. Если нет, - то стрелочка не появляется. Пока - всегда true
					 * седьмой элемент (6-ой) - пустое
					 */
					topItems.add(documentString+curentFolder+"|"+child.getName());// Ключ = путь
					System.out.println(documentString+curentFolder+"|"+child.getName());
					topItems.add(child.getName());// Отображаемое значение, чтобы нормально читалось
					
					topItems.add(0);// Размер папки
					
					/**
					 * Добавляем массив родителей, он там один
					 */
					fatherItems.add(documentString+curentFolder);
					topItems.add(fatherItems);
					
					// Признак папки и наличия дочерних элементов
					topItems.add(true);
					topItems.add(true);
					topItems.add("");
					
					/**
					 * Добавляем в ответный массив
					 * Т.е. все есть массив: массив -> их куча
					 */
					resultArray.add(topItems);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		
		return resultArray;
	}

	/**
	 * Создаем подпапки папки на рабочем столе
	 * ключи начинаются с desktop| и разделяются "|"
	 * @param folder - путь с разделением "|"
	 * @return массив подпапок
	 */
	public JSONArray createSubDesktop(String folder)
	{
		JSONArray resultArray = new JSONArray();
		
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Получаем id рабочего стола
		String desktopString = "desktop|";
		
		String curentFolder = folder.substring(desktopString.length());
		try {
			String realRoot = URLDecoder.decode(SystemUtils.getDesktopPath()+File.separator+curentFolder.replace("+", ">"), "utf-8").replace(">", "+");
			
			// Получаем список файлов и папок, которые лежат в папке
			File[] arrayList = fsv.getFiles(new File(realRoot), true);
			curentFolder = curentFolder.replace("/", "|");
			
			
			if (arrayList == null)
			{
				// Просто возвращаем пустой массив
				return new JSONArray();
			}
			for (File child:arrayList)
			{
				if (!child.isFile())
				{
					// Разделители пути заменяем на |
					curentFolder = curentFolder.replace("\\", "|");
					
					JSONArray topItems = new JSONArray();
					
					JSONArray fatherItems = new JSONArray();
					
					/**
					 * Элемент массива - массив из следующих элементов:
					 * первый элемент (0-ой это path (т.е. полный ключ по [desktop|pic1.png)
					 * второй элемент (1-ый - value отображаемое = pic1.png
					 * третий элемент (2-ый) - size = 0
					 * четвертый элемент (3-ый) это всегда массив (родители) с ключом родительской папки
					 * пятый элемент (4-ый) - это признак это папка или нет. Папка - значит справа появляется стрелочка, чтобы ее раскрыть, в противном случае все ее подпапки недоступны.
					 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы. Если нет, - то стрелочка не появляется. Пока - всегда true
					 * седьмой элемент (6-ой) - пустое
					 */
					topItems.add(desktopString+curentFolder+"|"+child.getName());// Ключ = путь
					topItems.add(child.getName());// Отображаемое значение, чтобы нормально читалось
					
					topItems.add(0);// Размер папки
					
					/**
					 * Добавляем массив родителей, он там один
					 */
					fatherItems.add(desktopString+curentFolder);
					topItems.add(fatherItems);
					
					// Признак папки и наличия дочерних элементов
					topItems.add(true);
					topItems.add(true);
					topItems.add("");
					
					/**
					 * Добавляем в ответный массив
					 * Т.е. все есть массив: массив -> их куча
					 */
					resultArray.add(topItems);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		
		return resultArray;
	}
	
	/**
	 * Создаем подпапки, которые находятся в определенной папке компьютера
	 * @param folder
	 * @return
	 */
	public JSONArray createSubComputer(String folder)
	{
		JSONArray resultArray = new JSONArray();
		
		// Получаем представление файловой системы
		FileSystemView fsv = SystemUtils.getFileSystemView();
		
		// Префикс ключа моего компьютера
		// myComputer|C:/
		String prefix = "myComputer|";
		
		String curentFolder = folder.substring(prefix.length());
		try {
			String realRoot = URLDecoder.decode(curentFolder.replace("+", ">"), "utf-8").replace(">", "+");
			
			if (realRoot.endsWith(":"))
			{
				realRoot += "\\";
			}
			
			File file = new File(realRoot);
			
			// Получаем список файлов и папок, которые лежат в папке
			File[] arrayList = fsv.getFiles(file, true);
			
			String fatherPath = file.getAbsolutePath();
			if (fatherPath.endsWith(":\\"))
			{
				fatherPath = fatherPath.substring(0, (fatherPath.length()-1));
			}
			
			if (arrayList == null)
			{
				// Просто возвращаем пустой массив
				return new JSONArray();
			}
			for (File child:arrayList)
			{
				if (!child.isFile())
				{
					JSONArray topItems = new JSONArray();
					
					JSONArray fatherItems = new JSONArray();
					
					/**
					 * Элемент массива - массив из следующих элементов:
					 * первый элемент (0-ой это path (т.е. полный ключ по [myComputer|C:|pic1.png)
					 * второй элемент (1-ый - value отображаемое = pic1.png
					 * третий элемент (2-ый) - size = 0
					 * четвертый элемент (3-ый) это всегда массив (родители) с ключом родительской папки
					 * пятый элемент (4-ый) - это признак это папка или нет. Папка - значит справа появляется стрелочка, чтобы ее раскрыть, в противном случае все ее подпапки недоступны.
					 * шестой элемент (5-ый) - это признак есть ли вообще дочерние элементы. Если нет, - то стрелочка не появляется. Пока - всегда true
					 * седьмой элемент (6-ой) - пустое
					 */
					topItems.add(prefix+child.getAbsolutePath().replace('\\', '|'));// Ключ = путь
					
					topItems.add(child.getName());// Отображаемое значение, чтобы нормально читалось
					
					topItems.add(0);// Размер папки
					
					/**
					 * Добавляем массив родителей, он там один
					 */
					fatherItems.add(prefix+fatherPath.replace('\\', '|'));
					topItems.add(fatherItems);
					
					// Признак папки и наличия дочерних элементов
					topItems.add(true);
					topItems.add(true);
					topItems.add("");
					
					/**
					 * Добавляем в ответный массив
					 * Т.е. все есть массив: массив -> их куча
					 */
					resultArray.add(topItems);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		
		return resultArray;
	}
}
