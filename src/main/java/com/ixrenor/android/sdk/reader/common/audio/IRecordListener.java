/*
 * Notified when audio recording has started successfully.
 */
package com.ixrenor.android.sdk.reader.common.audio;

public interface IRecordListener {

	public void onRecordReady();

}
