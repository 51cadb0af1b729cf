/*
 * Reads a text block stored at the very end of the running app's own package file. The last two
 * bytes are a little-endian length, and that many bytes just before them are decoded as UTF-8.
 * Returns null if anything fails.
 */
package com.bw30.advert.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * apk包中的注释读取器
 *  
 */
public final class ApkCommentReader 
{
	public static String readApkComment(Context context)
	{
		String comment = null;
		File apkFile = new File(context.getPackageCodePath());
		RandomAccessFile accessFile = null;
		try 
		{
			accessFile = new RandomAccessFile(apkFile, "r");
			// pos points at the two trailing length bytes; for a 1000-byte file it is 998.
			long pos = accessFile.length() - 2;
			byte[] buffer = new byte[2];
			accessFile.seek(pos);
			accessFile.readFully(buffer);

			ByteBuffer bytesBuffer = ByteBuffer.allocate(2);
			bytesBuffer.order(ByteOrder.LITTLE_ENDIAN);
			bytesBuffer.put(buffer[0]);
			bytesBuffer.put(buffer[1]);

			// The length is a signed short. Trailing bytes 05 00 give 5, so bytes 993 to 997 are
			// read. Values above 32767 come out negative, the array allocation throws, and the
			// catch below returns null.
			short shortLength = bytesBuffer.getShort(0);

			byte[] commentBytes = new byte[shortLength];
			accessFile.seek(pos - commentBytes.length);
			accessFile.readFully(commentBytes);
			comment = new String(commentBytes, "utf-8");
		} 
		catch (Exception e) 
		{
			// Any failure, including a file shorter than the stated length, leaves comment null.
			e.printStackTrace();
		} 
		finally 
		{
			if (accessFile != null) 
			{
				try 
				{
					accessFile.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		return comment;
	}
}
