/*
 * Static audio helpers: choosing a sample rate the device's AudioRecord accepts, dumping raw
 * buffers to external storage, and shifting array contents in place.
 */
package com.ixrenor.android.sdk.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Environment;

import com.ixrenor.android.sdk.logger.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordUtil {
	private final static ILogger LOG = LoggerUtil.create( AudioRecordUtil.class );

	public static class AudioRecordParameters {
		public final int sampleRate;
		public final int minBufferSize;

		public AudioRecordParameters( int aSampleRate, int aBufferSize ) {
			sampleRate = aSampleRate;
			minBufferSize = aBufferSize;
		}

		@Override public String toString() {
			return "AudioRecordParameters{"
					+ "sampleRate=" + sampleRate
					+ ", minBufferSize=" + minBufferSize
					+ '}';
		}
	}

	public static AudioRecordParameters findBestWorkingParameters() {
		// Получим подходящую для текущего оборудования на данном Android частоту дискретизации
		int[] sampleRates = new int[] { 8000, 11025, 16000, 22050, 44100, 48000 };
		int minBufferSize = 4096;
		int bestRate =  44100;
		// Rates are tried in ascending order and each success overwrites the previous, so the
		// highest rate with a positive buffer size wins; getMinBufferSize returns a negative error
		// code for unsupported settings. If none is accepted, 44100 and 4096 are returned.
		for ( int _sampleRateInHz : sampleRates ) {
			try {
				// Выбирается наибольшая из частот, для которых getMinBufferSize вернул положительный размер буфера
				int bufSize = AudioRecord.getMinBufferSize( _sampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT );
				LOG.debug( "For sample rate {}, buffer size = {}", _sampleRateInHz, bufSize );

				if ( bufSize > 0 ) {
					bestRate = _sampleRateInHz;
					minBufferSize = bufSize;
				}
			} catch ( Exception ex ) {
				LOG.warn( "Can't use rate " + _sampleRateInHz, ex );
			}
		}

		LOG.debug( "Best rate is {} with min buffer size {}", bestRate, minBufferSize );
		return new AudioRecordParameters( bestRate, minBufferSize );
	}

	public static void writeBuffer( byte[] aBuf, String aName, boolean aAppend ) {
		String fn = String.format( "buf-%s.dat", aName );
		// Writes to buf-<name>.dat at the external storage root, appending or overwriting as
		// aAppend says; IO failures are ignored.
		File f = new File( Environment.getExternalStorageDirectory(), fn );

		try {
			FileOutputStream out = new FileOutputStream( f, aAppend );
			try {
				out.write( aBuf, 0, aBuf.length );
			} finally {
				out.close();
			}
		} catch ( IOException e ) {
			// ignore exception
		}
	}

	/**
	 * Moves elements from aShiftPosition onward to the front and leaves the tail as it was, e.g.
	 * [1,2,3,4,5] shifted by 2 becomes [3,4,5,4,5].
	 */
	public static void shiftArrayLeft( byte[] aBuffer, int aShiftPosition ) {
		System.arraycopy( aBuffer, aShiftPosition, aBuffer, 0, aBuffer.length - aShiftPosition );
	}

	public static void shiftArrayLeft( short[] aBuffer, int aShiftPosition ) {
		System.arraycopy( aBuffer, aShiftPosition, aBuffer, 0, aBuffer.length - aShiftPosition );
	}

	public static void shiftArrayRight( byte[] aBuffer, int aShiftPosition ) {
		// Copies from the end backwards so no source element is overwritten before it is read;
		// e.g. [1,2,3,4,5] shifted by 2 becomes [1,2,1,2,3], the first positions unchanged.
		for ( int i = aBuffer.length - 1, k = aBuffer.length - aShiftPosition; i >= aShiftPosition; --i ) {
			aBuffer[i] = aBuffer[--k];
		}
	}
}
