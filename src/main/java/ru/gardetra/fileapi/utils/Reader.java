package ru.gardetra.fileapi.utils;

import java.io.File;

import javax.swing.JApplet;

import net.minidev.json.JSONObject;

import netscape.javascript.JSObject;

/**
 * Класс-читалка, который можно будет обрабатывать на клиенте, возможно!
 * Приложение, для работы с файлом
 * 
 * Читает содержимое файлов из параметра fileList и отдает его на страницу
 *
 */
public class Reader extends JApplet
{
	private static final long serialVersionUID = 1L;
	
	
	/* Библиотека для работы со страничкой */

	private JSObject jso;
	
	// список файлов
	private String fileList;
	
	// Данные формат JSON
	private JSONObject dataSet;
	
	/**
	 * Грузится
	 */
	public void init()
	{
		// Просто выводим, что информация загрузилась
		System.out.println("init Reader");
		
		// Все загрузили всю информацию
		fileList = getParameter("fileList");
		dataSet = new JSONObject();
		this.jso = JSObject.getWindow(this);
		
		/*
		 * Читаем информацию о файле
		 */
		FileReader reader = new FileReader();
		
		String[] fileNames = fileList.split(";");
		File[] list = new File[fileNames.length];
		
		// Заполняем всю информацию
		for (int i=0, j=list.length; i<j; i++)
		{
			list[i] = new File(fileNames[i]);
			String strContent = reader.read(list[i]);
			
			// ключ - имя файла, значение - содержимое
			dataSet.put(fileNames[i], strContent);
		}
	}
	
	/**
	 * Возвращаем всю информацию обратно на страницу
	 */
	public void returnData()
	{
		jso.call(
				"eval",
				new String[] {
					"fileChooserPreview.processFilesContent("+ dataSet.toString()+")"
				}
		);
	}
	
	/**
	 * Работает 
	 */
	public void start()
	{
		// Просто выводим, что информация загрузилась
		System.out.println("start Reader");
		
		// Возвращаем все данные
		returnData();
	}
	
	/**
	 * Всегда в конце, да
	 */
	public void destroy()
	{
		// JVM плагина общая для всех апплетов: ее не завершаем, освобождать нечего
	}
	
}
