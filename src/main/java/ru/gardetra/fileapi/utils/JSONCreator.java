/*
 * Standalone Swing tool: the user picks a file in a chooser opened at the home directory, and the
 * program prints the selection and its absolute path URL-encoded as UTF-8, or "No Selection" when
 * the dialog is cancelled or closed.
 */
package ru.gardetra.fileapi.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JFileChooser;

public class JSONCreator {

	/**
	 * Выбор файла и вывод его пути в URL-кодировке
	 * @param args
	 */
	public static void main(String[] args) {
			final JFileChooser  jfc = new JFileChooser();
			
			jfc.setCurrentDirectory(jfc.getFileSystemView().getHomeDirectory());
			
			jfc.setAcceptAllFileFilterUsed(false);
            int returnValue = jfc.showOpenDialog(null);

            if (returnValue == JFileChooser.APPROVE_OPTION) {
                 System.out.println("getSelectedFile() : "+jfc.getSelectedFile() );
                 
                 String strPath = jfc.getSelectedFile().getAbsolutePath();
                
                 try { 
                 // URLEncoder turns ':' into %3A, '\' into %5C and a space into '+', so "C:\a b"
                 // prints as "C%3A%5Ca+b".
                 strPath = URLEncoder.encode(strPath, "utf-8");
                 } catch(UnsupportedEncodingException e) { e.printStackTrace(); }
                 System.out.println(strPath);
            }
            else {
              System.out.println("No Selection");
            }
		}
}
