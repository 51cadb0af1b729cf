/*
 * Downloads an entire URL body into a byte array held in memory, returning null on any
 * IOException.
 */
package com.bw30.advert.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片下载器类
 * 
 */
public final class ImageDownloader 
{
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		// Copies until read returns -1, writing only the bytes actually read each time.
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	public static byte[] download(String urlString)
	{
		byte[] result = null;
		try
		{
			URL url = new URL(urlString);
			InputStream in = new BufferedInputStream(url.openStream(), 1024);

			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			final BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
			copyStream(in, out);
			in.close();
			// BufferedOutputStream can still hold up to 1024 bytes; without this flush, the tail
			// would be missing from toByteArray.
			out.flush();
			result = dataStream.toByteArray();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return result;
	}
}
