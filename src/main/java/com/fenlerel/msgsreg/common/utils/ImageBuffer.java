/*
 * Keeps one image's pixels in a file mapped into memory, so a bitmap can be parked outside the
 * heap and restored later. The constructor opens the file and maps width times height times four
 * bytes read-write. store copies a bitmap's pixels in and stamps lastModified, and load copies
 * them back out. The file handle stays open until close or delete.
 */
package com.fenlerel.msgsreg.common.utils;

import android.graphics.Bitmap;

import com.fenlerel.msgsreg.common.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Utility to buffer images in large files.
 */
public class ImageBuffer {
	public static final MsgsLogger logger = MsgsLogger.get(ImageBuffer.class);
	private int width;
	private int height;
	private MappedByteBuffer buffer;
	private File file;
	private RandomAccessFile raf;
	private long lastModified;

	public ImageBuffer(File file, int width, int height) {
		try {
			this.width = width;
			this.height = height;
			this.file = file;
			FileUtils.assertParent(file);
			// "rws" mode makes every update to the file's content or metadata go to the storage
			// device synchronously.
			raf = new RandomAccessFile(file, "rws");
			// Four bytes per pixel, computed as an int product, so a 100 by 50 image maps 20,000
			// bytes.
			buffer = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, width * height * 4);
			((Buffer) buffer).position(0);
		} catch (Throwable t) {
			// Any failure closes a file already opened and is rethrown unchecked, so callers need no
			// checked-exception handling.
			if (raf != null) {
				close();
			}
			throw new RuntimeException(t);
		}
	}

	public void close() {
		try {
			raf.close();
		} catch (IOException e) {
			logger.error(e);
		}
	}

	public MappedByteBuffer getBuffer() {
		return buffer;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void load(Bitmap bmp) {
		((Buffer) buffer).position(0);
		// The buffer is rewound first because the copy advances its position; without that, a
		// second load would start past the pixels.
		bmp.copyPixelsFromBuffer(buffer);
	}

	public void store(Bitmap bmp) {
		((Buffer) buffer).position(0);
		bmp.copyPixelsToBuffer(buffer);
		lastModified = System.currentTimeMillis();
	}

	public boolean exists() {
		return file.exists();
	}

	public File getFile() {
		return file;
	}

	/**
	 * Returns false if closing or deleting throws, after logging the error.
	 */
	public boolean delete() {
		boolean res = false;
		try {
			raf.close();
			res = file.delete();
		} catch (Throwable t) {
			logger.error(t);
		}
		return res;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
