/*
 * Stores and reads text in the app's private internal files. Both save and read add ".txt" to a
 * name that lacks it, so "cache" and "cache.txt" reach the same file. save replaces the whole
 * content, and read returns all of it as one string.
 */
package com.dorbelor.api.openapi.v1.engine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CacheWriter {
	
	/***** 写缓存文件 *******/
	public static void save(Context context,String fileName,String content) throws Exception {
		String file=fileName;
		if(file.endsWith(".txt")){
			
		}else{
			file=file+".txt";
		}
		// Reinterprets the name's ISO-8859-1 bytes as UTF-8; an ASCII-only name comes out
		// unchanged.
		file=new String(file.getBytes("iso8859-1"),"utf-8"); 
		// MODE_PRIVATE truncates any existing file, so each save replaces the previous content.
		FileOutputStream outStream = context.openFileOutput(file,
				Context.MODE_PRIVATE);
		outStream.write(content.getBytes());
		outStream.close();
	}
	
	
	/***** 读缓存文件 ******/
	public static String read(Context context,String fileName) throws Exception {
		String file=fileName;
		if(file.endsWith(".txt")){
			
		}else{
			file=file+".txt";
		}
		FileInputStream inStream = context.openFileInput(file);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		// Copies in 1024-byte chunks until read returns -1 at end of file.
		while ((len = inStream.read(buf)) != -1) {
			outStream.write(buf, 0, len);
		}
		inStream.close();
		outStream.close();
		return outStream.toString();
	}

}
