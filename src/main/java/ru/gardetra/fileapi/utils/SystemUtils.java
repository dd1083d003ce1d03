package ru.gardetra.fileapi.utils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class SystemUtils {
	
	/**
	 * Файлсистем простой доступ к путям по умолчанию из любых частей приложения
	 */
	public static FileSystemView fsv = new JFileChooser().getFileSystemView();
	
	/**
	 * Вернет файловую систему по умолчанию
	 * @return
	 */
	public static FileSystemView getFileSystemView()
	{
		return fsv;
	}
	
	/**
	 * Получить системное имя для папки "Мой компьютер"
	 * @return
	 */
	public static String getMyComputer()
	{
		String pathString = "";
		
		String os = (System.getProperty("os.name")).toLowerCase();
        if (os.contains("windows"))
        {
        	try{
        		File c = new File("c:/");
        		pathString = fsv.getParentDirectory(c).toString(); 
        		}
		    catch(Exception ex){
		    	//Если не получилось, пишем просто Мой компьютер
		    	pathString = "Мой Компьютер";
		    }
		    finally {
		    	if (pathString.length() == 0)
				{
					pathString = "Мой Компьютер";
				}
		    }
        }
		else
		{
			/*
            	Если не Windows, то возвращаем просто Компьютер 
             */
			pathString = "Компьютер";
		}


		return pathString;
	}

	/**
	 * Получаем строковое описание для пользователя "Мои документы" то есть то как папка называется в Windows
	 * @return
	 */
	public static String getMyDocuments()
	{
		return fsv.getSystemDisplayName(fsv.getDefaultDirectory());
	}
	
	/**
	 * Получить путь в файловой системе = c:\\..
	 * @return
	 */
	public static String getMyDocumentsPath()
	{
		return fsv.getDefaultDirectory().getAbsolutePath();
	}
	
	/**
	 * Рабочий стол - из Home Directory
	 * @return
	 */
	public static String getDesktop()
	{
		return fsv.getSystemDisplayName(fsv.getHomeDirectory());
	}
	
	/**
	 * Путь в файловой системе
	 * @return
	 */
	public static String getDesktopPath()
	{
		return fsv.getHomeDirectory().getAbsolutePath();
	}
}
