/*
 * Debug helpers that print tagged lines to standard output and dump sample buffers to files in a
 * "reader" folder on external storage. The short overloads convert samples to big-endian bytes
 * before handing them to the byte writer. The byte writer creates the folder, writes or appends,
 * and returns the target file.
 */
package com.ixrenor.android.sdk.util;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class UniLog {

    public static void debug(String msg) {
        System.out.println("/sdk.UniLog: " + msg);
    }
	
	public static void writeBufferAppend(String aName, short[] aShort) {
		UniLog.writeBuffer(aName, aShort, true);
	}
	
	public static void writeBuffer(String aName, short[] aShort) {
		writeBuffer(aName, aShort, false, aShort.length);
	}
	
	public static File writeBuffer(String aName, short[] aShort, int aLength) {
		return writeBuffer(aName, aShort, false, aLength);
	}
	
	public static void writeBuffer(String aName, short[] aShort, boolean aAppend) {
		writeBuffer(aName, aShort, aAppend, aShort.length);
	}
	
	public static File writeBuffer(String aName, short[] aShort, boolean aAppend, int aLength) {
		byte[] bytes = createBytes(aShort, aLength);
		
		return writeBuffer(aName, bytes, aAppend);
	}
	
	public static byte[] createBytes(short[] aShorts) {
		return createBytes(aShorts, aShorts.length);
	}
	/**
	 * aLength may be smaller than the array to convert only a prefix; each short becomes its high
	 * byte then its low byte, so 0x1234 gives 0x12, 0x34.
	 */
	public static byte[] createBytes(short[] aShorts, int aLength) {
		final byte[] result = new byte[aLength*2];
		
		int n = 0;
		int k = 0;
		
		while (n < aLength) {
			short raw = aShorts[n++];
			
			byte high = (byte) ((raw >> 8) & 0xff);
			byte low = (byte) (raw & 0xff);
			
			result[k++] = high;
			result[k++] = low;
		}
		
		return result;
	}
	public static byte[] createReverseBytes(short[] aShorts, int aLength) {
		final byte[] result = new byte[aLength*2];
		
		int n = 0;
		int k = 0;
		
		while (n < aLength) {
			// Swapping first makes the output little-endian: 0x1234 gives 0x34, 0x12.
			short raw = Short.reverseBytes(aShorts[n++]);
			
			byte high = (byte) ((raw >> 8) & 0xff);
			byte low = (byte) (raw & 0xff);
			
			result[k++] = high;
			result[k++] = low;
		}
		
		return result;
	}
	
	public static File writeBuffer(String aName, byte[] aBuf, boolean aAppend) {
		
		File d = new File(Environment.getExternalStorageDirectory(), "reader");
		d.mkdirs();

		File fileName = new File(d, aName);
		
		debug("Writing buf to " + fileName.getAbsolutePath() + " ( length: " + aBuf.length + ")");
		
		// Buffers over 100 MiB are not written, yet the path is still returned as if they were.
		if (aBuf.length > 100*1024*1024) {
			debug("Skipping writing file");
			return fileName;
		}


		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(fileName, aAppend), 4048);

			try {
				bos.write(aBuf);
			} finally {
				bos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return fileName;
	}
	
}
