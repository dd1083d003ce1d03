package ru.gardetra.fileapi.utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Класс-чтения файлов с диска. Работает в связке с Reader.class.
 * 
 * Кодировка берется из атрибута encoding первой непустой строки (XML-заголовок),
 * если его нет - читаем как UTF8
 */
public class FileReader
{
	/**
	 * Get file content as string
	 * 
	 * @param file
	 * @return
	 */
	public String read(File file)
	{
		String strXmlEncoding = "";
		String strWholeFileContent = "";
		
		if (file.exists())
		{
			try 
			{
				FileInputStream fstream = new FileInputStream(file);
			    // Get the object of DataInputStream
			    DataInputStream in = new DataInputStream(fstream);
			    BufferedReader br = new BufferedReader(new InputStreamReader(in));
			    String strLine = "";
			    
			    // Пропускаем пустые строки до первой непустой
			    while ((strLine = br.readLine()) != null && strLine.length() <= 0){}  
			    
			    String strXmlData = strLine;
			    int i = (strXmlData == null) ? -1 : strXmlData.toLowerCase().indexOf("encoding");
			    String strEncoding = "utf-8";
			    if (i > -1)
			    {
				    // значение в двойных или одинарных кавычках, до "?" или до конца строки
				    int j = strXmlData.indexOf("?", i);
				    strXmlEncoding = strXmlData.substring(i, j > -1 ? j : strXmlData.length()).replace('\'', '"');
				    int k = strXmlEncoding.indexOf("\"");
				    if (k > -1 && strXmlEncoding.indexOf("\"", k+1) > -1)
				    {
				    	strEncoding = strXmlEncoding.substring(k+1, strXmlEncoding.indexOf("\"", k+1));
				    }
			    }
			    
			    br.close();
			    
			    // Повторно открываем файл с найденной кодировкой
			    fstream = new FileInputStream(file);                        
			 // Get the object of DataInputStream
			    in = new DataInputStream(fstream);
			    br = new BufferedReader(new InputStreamReader(in, strEncoding));
			    
			    //Read the whole file, line breaks included
			    char[] buffer = new char[8192];
			    int n;
			    while ((n = br.read(buffer)) > 0)
                {
			    	strWholeFileContent += new String(buffer, 0, n);
			    }
			    
			    //Close the input stream
			    in.close();
			}
			catch (IOException ex)//Catch exception if any
			{
				ex.printStackTrace();
			}
		}
		return strWholeFileContent;
	}
}
