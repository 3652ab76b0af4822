/*
 * Records audio on a background thread and keeps one received frame in a shared 44100-sample
 * buffer. The constructor starts two threads. The record thread waits for startRecording(), starts
 * the recorder, reads 4410-sample chunks and asks MobileReaderDecoder where a frame begins and
 * ends. The callback thread, woken through callbackLock, passes the status field to the callback.
 * After RECEIVE_OK, getRecordBuffer() and recordedLength give the samples; pauseRecording() ends a
 * capture early, and shutdown() also releases the recorder.
 */
package com.norlalin.mobilereader;

import android.media.RecordAudio;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.ixrenor.android.sdk.reader.norlalin_light.MobileReaderDecoder;

public final class MobileReaderRecorder implements Runnable {
	
	/**
	 * BEGIN_RECEIVE is sent when a frame start is found, RECEIVE_OK when its end is found or the
	 * buffer fills, and RECODER_START_ERROR when the recorder fails to initialize or the read loop
	 * throws.
	 */
	public static enum RecordStatus {
		BEGIN_RECEIVE, RECEIVE_OK,BUF_OVERFLOW,RECODER_START_ERROR
	}
	public interface CallInterface {
		public void call(MobileReaderRecorder.RecordStatus status);
	}
	
	
	private RecordAudio recorder = null;
	
	/**
	 * Number of samples stored in the record buffer.
	 */
	public int recordedLength = 0;
	

	
	/**
	 * Static, so all instances share this buffer and chunkBuffer; it has room for ten full chunks.
	 */
	private static short[] recordBuffer = new short[ 44100 ];
	private static short[] chunkBuffer = new short[ recordBuffer.length / 10 ];	
	
	private CallInterface callback = null;
	
	private Thread recordThread = null;
	private Thread callbackThread = null;	
	
	private boolean stopRequested = false;
	/**
	 * Volatile because pauseRecording() sets it from another thread while the read loop polls it.
	 */
	private volatile boolean paused = true;

	private Object  startLock = new Object();
	private boolean startPending = false;
	private Object callbackLock = new Object();	
	
	private RecordStatus status = RecordStatus.BEGIN_RECEIVE;
	
	public MobileReaderRecorder( CallInterface cb ) {
		super();
		
		recordedLength = 0;
		callback = cb;
		recordThread = new Thread(this);
		callbackThread = new Thread( new CallbackThread() );
		recordThread.start();
		callbackThread.start();
	}
	
	
	
	private static boolean debugOn = false;
	private static String logTag = new String();
	
	/**
	 * Add given text to debug log.
	 * 
	 * @param txt Text to show as debug log
	 */
	public static void debugLog( String txt ) {
		if( debugOn ) {
			Log.d( logTag, new StringBuilder(String.valueOf(txt)).append('\n').toString() );
		}
	}



	public static void setDebugOn( String tag, boolean on ) {
		if( on ) {
			debugOn = true;
			
			if( tag.length() < 1 ) {
				logTag = "gd-seed";
			}
			else {
				logTag = tag;
			}
		}
		else {
			debugOn = false;
			
			logTag = tag;
		}
	}



		/**
		 * Writes the first bufLength samples as little-endian bytes, e.g. 0x1234 as 0x34 then
		 * 0x12, plus two trailing zero bytes from the spare slot. Errors and a failed mkdirs end
		 * it silently.
		 */
		private static void saveBufferToFile( short[] buf, int bufLength, String fileName ) {
			if( buf == null ) {
				debugLog("Buffer is NULL!");
				return;
			}
			
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/gd-seed/debug_out/";
			try {
				byte[] bytes = new byte[( bufLength + 1 ) * 2];
				
				for( int c = 0; c < bufLength; c++ ) {
					bytes[c*2+1] = (byte)( ( buf[c] >>> 8 ) & 0xFF );
					bytes[c*2+0] = (byte)( buf[c] & 0xFF );
				}
				
				String timeStamp = new String();
				
				path += ( timeStamp + fileName );
				
				debugLog(path);
				
				File f = new File(path);
				
				if( !( f.getParentFile().exists() ) ) {
					if( !f.getParentFile().mkdirs() ) {
						return;
					}
				}
				
				if( f.exists() == false ) {
					f.createNewFile();
				}

				OutputStream fos = new FileOutputStream(path);
				
				try {
					fos.write(bytes);
				} finally {
					fos.close(); 
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		
		
		/**
		 * srcLength is an end index: srcBuf[srcOffset..srcLength) is appended after
		 * recordedLength. It returns false and copies nothing on a reversed range, a negative
		 * offset or an overflow; for example, 39690 + 4410 = 44100 fits, but the next chunk does
		 * not.
		 */
		private boolean appendToBuffer( short[] srcBuf, int srcOffset, int srcLength ) {
			if( ( srcOffset < 0 ) || 
				( srcLength > recordBuffer.length ) || 
				( srcLength < srcOffset ) || 
				( ( recordedLength + ( srcLength - srcOffset ) ) > recordBuffer.length ) ){

				return false;
			}
			
			System.arraycopy( srcBuf, srcOffset, recordBuffer, recordedLength, ( srcLength - srcOffset ) );
			
			recordedLength += ( srcLength - srcOffset );
			
			return true;
		}
		


		/**
		 * Only an uninitialized recorder reports RECODER_START_ERROR; a throwing constructor just
		 * returns false, and run() then waits for the next start.
		 */
		private boolean createRecorder() {
			
			try {
				recorder = new RecordAudio( 1, 44100, 2, 2, 441000 );
				
				debugLog("RecordAudio new +++++++");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				debugLog("RecordAudio new +++++++ ERROR !");
			}
			
			if( recorder == null ) {
				debugLog( "<<<<<<<<<<<<<<<<RecordAudio is null>>>>>>>>>>>>>>!" );
				return false;
			}
			// state 0: recorder not initialized
			if( recorder.getState() == 0 ) {
				recorder.release();
				recorder = null;
				debugLog( "<<<<<<<<<<<<<<<<RecordAudio is UNINITIALIZED>>>>>>>>>>>>>>!" );
				// report status to upper layer.
				status = RecordStatus.RECODER_START_ERROR;
				synchronized (callbackLock) {
					callbackLock.notify();
				}
				return false;
			}
			
			return true;
		}



		/**
		 * Holds the instance lock, so it waits for any read step in progress to finish; run()
		 * builds a new recorder on the next start.
		 */
		private void releaseRecorder() {
			synchronized (this) {
				stopRecording();
				
				if( recorder != null ) {
					recorder.release();
					recorder = null;
				}
			}
		}



		private void stopRecording() {
			
			synchronized (this) {
				// recording state 3: recording in progress
				if ((recorder != null) && (3 == recorder.getRecordingState()) ) {
					recorder.stop();
				}
			}
		}
		
		
		
		/**
		 * Only sets the flag; run() notices it after its current read, stops the recorder and
		 * waits for the next start.
		 */
		public void pauseRecording() {
			debugLog("MobileReaderRecorder Stop");
			
			paused = true;
		}



		/**
		 * Returns true at once; a request made during a capture starts the next capture as soon as
		 * the current one ends.
		 */
		public boolean startRecording() {

			debugLog("MobileReaderRecorder Start");

			paused = false;

			synchronized (startLock) {
				startPending = true;
				startLock.notify();
			}
			
			debugLog("MobileReaderRecorder Start End");
			
			return true;
		}



		/**
		 * Returns the shared static array, not a copy; only the first recordedLength samples
		 * belong to the latest capture, and the next capture overwrites them.
		 */
		public short[] getRecordBuffer() {
			return recordBuffer;
		}

		
		
		/**
		 * The 150 ms pause lets the read loop see paused and release the instance lock before
		 * releaseRecorder() takes it. The record thread keeps running and waits for another start.
		 */
		public void shutdown() {
			
			pauseRecording();
			
			try {
				Thread.sleep( 150 );
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			releaseRecorder();
		}

		
		
		public void saveRecording( String fileName ) {
			debugLog("Write --> " + fileName);
			saveBufferToFile( recordBuffer, recordedLength, fileName );
		}



		@Override
		protected void finalize() {
			shutdown();
		}



		/**
		 * One outer pass is one capture: wait for a start, make sure the recorder is recording,
		 * then read until the frame ends, the buffer fills, a pause is seen or a step throws.
		 */
		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
			
			int c = 0;
			while( !stopRequested ) {
				
				/* Wait signal to start recorder. */
				try {
					debugLog("Wait ---> mSingal");				
					synchronized (startLock) {
						// Blocks until startRecording has requested a start, including a request
						// made before this thread reached the wait.
						while( !startPending ) {
							startLock.wait();
						}
						startPending = false;
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				synchronized (this) {
					/* Create recorder */
					if( recorder == null ) {
						if( !createRecorder() ) {
							continue;
						}
					}
					
					debugLog("Wakeup ....");

					/* Start listening loop */
					try {
						recorder.startRecording();					
					} catch (IllegalStateException e) {
						debugLog("startRecording Error xxxxxxxxxxxxxxxxxxxxxxxxxx!");
						e.printStackTrace();
						stopRecording();
						continue;
					}
					
					// Polls up to 20 times at 100 ms, about 2 s; if state 3 never comes, the
					// recorder is released so the next start builds another.
					int timeout = 0;
					while( timeout < 20 ) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						
						if (recorder.getRecordingState() == 3) {
							break;
						}
						
						timeout ++;
					}
					
					if (recorder.getRecordingState() != 3) {
						releaseRecorder();
						continue;
					}
				}
				
				boolean frameDetected = false;
				
				recordedLength = 0;
				
				while( true ) {
					try {
						int dataLength = -1;
						
						synchronized (this) {
							// Retries reads that return less than 1 sample until data arrives or
							// paused is set, so a pause can end the wait.
							do {
								dataLength = recorder.read(chunkBuffer, 0, chunkBuffer.length );

							} while( dataLength < 1 && !paused );
						}

						if( paused ) {
							stopRecording();
							break;
						}

						if( ++c > 8 ) {
							c = 0;
							debugLog("Recording......");
						}

						// A full buffer ends the capture with RECEIVE_OK, keeping what was
						// appended before this chunk.
						if( appendToBuffer( chunkBuffer, 0, dataLength ) == false ) {
							debugLog("Receive Buf Flow +++");
							stopRecording();
							status = RecordStatus.RECEIVE_OK;
							synchronized (callbackLock) {
								callbackLock.notify();
							}
							break;
						}
						else if( !frameDetected ) {
							boolean ret = false;
							// Before detection the buffer holds the previous chunk plus this one,
							// so a start split across two reads is still scanned; any positive
							// result counts as found.
							ret  =  MobileReaderDecoder.scanWavBegin(recordBuffer, 0,recordedLength) > 0 ;
							frameDetected = ret;
							if( frameDetected ) {
								debugLog("Recorder Begin +++ dataLength:" + dataLength);
								status = RecordStatus.BEGIN_RECEIVE;
								synchronized (callbackLock) {
									callbackLock.notify();
								}
							}
							else {
								// Keeps only this chunk for the next scan, which therefore covers
								// at most two chunks, or 8820 samples.
								recordedLength = 0;
								appendToBuffer( chunkBuffer, 0, dataLength );
								recordedLength = dataLength;
							}
						}
						else /* if( frameDetected ) */ {
							debugLog("Recording +++ dataLength:" + dataLength);
							// Only the newest chunk is checked for the end; it was already
							// appended above, so the buffer includes it.
							if (MobileReaderDecoder.scanWavEnd(chunkBuffer, 0, dataLength)) {
								debugLog("Recorder End +++++++++++++++++++++++ ");
								stopRecording();
								status = RecordStatus.RECEIVE_OK;
								synchronized (callbackLock) {
									callbackLock.notify();
								}
								break;
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						status = RecordStatus.RECODER_START_ERROR;
						synchronized (callbackLock) {
							callbackLock.notify();
						}
						break;
					}
				}
				
				// The recorder is stopped but kept for the next start.
				stopRecording();
			}
			
			synchronized (callbackLock) {
				callbackLock.notify();
			}
		}
		
		
		/**
		 * Each notify on callbackLock wakes one call with the status at that moment; the callback
		 * runs on this thread, not on the record thread.
		 */
		class CallbackThread extends Thread {
			@Override
			public void run() {
				while( true) {
					debugLog("mCallback Wait ....");					
					try {
						synchronized (callbackLock) {
							callbackLock.wait();
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					debugLog("RecoderScaner Wakeup ");					
					if( callback != null ) {
						callback.call(status);
					}
				}
			}
		}
}
