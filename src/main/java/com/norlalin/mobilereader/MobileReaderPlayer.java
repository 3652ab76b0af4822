/*
 * Encodes a byte packet as a waveform and plays it once through a static track, or loops a square
 * tone built at construction. send() writes each byte as eight 20-byte pulses, framed by a start
 * pulse, PACKET_START, the length, the data, PACKET_END, a CRC-8 over the start byte, length, data
 * and end byte, and a trailing pulse. The tone and the packet share audioBuffer, so a send()
 * leaves its bytes in what a later play() loops. stop() releases the track and restores the volume
 * read at construction, and send() calls it first itself. While play() runs, noisy-audio
 * broadcasts are passed to the listener.
 */
package com.norlalin.mobilereader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.TrackAudio;
import android.os.Build;
import android.util.Log;

public class MobileReaderPlayer {
	public static final byte PACKET_START = 0x02;

	public static final byte PACKET_END = 0x03;

	private static boolean debugOn = false;

	private static String logTag = new String();

	/**
	 * A 1 bit is this pattern then syncPatternB, and a 0 bit is the reverse; the last bytes, 0x7F
	 * here and 0x80 in B, are what the Galaxy Nexus branch of writePulse checks just before a
	 * pulse.
	 */
	private static final byte[] syncPatternA = { -1, 127, -1, 127, -1, 127, -1,
			127, -1, 127 };

	private static final byte[] syncPatternB = { 0x01, -128, 0x01, -128, 0x01,
			-128, 0x01, -128, 0x01, -128 };

	private AudioManager audioManager;

	private TrackAudio track;
	private boolean playing;
	private int maxVolume;

	private int savedVolume;

	private Context context;

	/**
	 * The constructor fills all 88200 bytes with the tone, and send() overwrites them from byte 30
	 * to the end of its packet.
	 */
	private byte[] audioBuffer;

	/**
	 * CRC-8 step with polynomial 0x07, top bit first: the data byte is XORed in, then each of
	 * eight shifts XORs 0x07 when bit 7 was set. The compound shift on a byte drops that bit, so
	 * no masking is needed. Example: data 0x02 with crc 0 reaches 0x80 after six shifts, becomes
	 * 0x07 on the seventh and 0x0E on the eighth.
	 */
	private static byte crc8Update(byte data, byte crc) {
		byte i;

		crc = (byte) (data ^ crc);

		for (i = 0; i < 8; i++) {

			if ((crc & 0x80) > 0) {
				crc <<= 1;

				crc ^= 0x07;

			} else {

				crc <<= 1;

			}
		}

		return crc;
	}

	/**
	 * Chaining calls with the running value, as send() does, gives the same result as one CRC over
	 * all the bytes; len 0 returns crcRet unchanged.
	 */
	private static byte crc8(byte[] data, int offset, int len, byte crcRet) {
		int i;
		for (i = offset; i < (offset + len); i++) {
			crcRet = crc8Update(data[i], crcRet);
		}

		return crcRet;
	}

	private onNoisyAudioStreamListener audioStreamListener = null;

	private NoisyReceiver noisyReceiver = null;

	/**
	 * Registered by play() and removed by stop() or a failed play(); the listener is read at
	 * delivery, so it may be set after registration.
	 */
	class NoisyReceiver extends BroadcastReceiver {
		private NoisyReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (AudioManager.ACTION_AUDIO_BECOMING_NOISY
					.equals(intent.getAction())) {
				log("ACTION_AUDIO_BECOMING_NOISY++++++++++++++");
				if (audioStreamListener != null) {
					audioStreamListener.onReceiver();
				}
			}

		}

	}

	public interface onNoisyAudioStreamListener {
		public void onReceiver();
	}

	private int streamType = AudioManager.STREAM_MUSIC;

	private String deviceModel = new String();
	private String osVersion = new String();
	private String manufacturer = new String();

	/**
	 * Always returns 20: a positive dtByte puts syncPatternA first, and zero or less puts
	 * syncPatternB first.
	 */
	private int writePulse(byte[] buf, int offset, int dtByte) {
		if (dtByte > 0) {
			System.arraycopy(syncPatternA, 0, buf, offset, syncPatternA.length);
			System.arraycopy(syncPatternB, 0, buf, offset + syncPatternA.length, syncPatternB.length);
			
			// On this model the two bytes on each side of the switch between patterns get fixed
			// values, and when the previous pulse ends in the other pattern, that switch gets the
			// same values too. This reads offset-1 and writes offset-2, so offset must be at least
			// 2; send() starts at 30.
			if (deviceModel.equalsIgnoreCase("Galaxy Nexus") && manufacturer.equalsIgnoreCase("Samsung")) {
				buf[offset + syncPatternA.length - 2] = (byte) 0xAA;
				buf[offset + syncPatternA.length - 1] = (byte) 0x2A;
				buf[offset + syncPatternA.length] = (byte) 0x56;
				buf[offset + syncPatternA.length + 1] = (byte) 0xD5;
				if (buf[offset-1] == (byte) 0x80) {
					buf[offset-2]=(byte) 0x56;
					buf[offset-1]=(byte) 0xD5;
					buf[offset]=(byte) 0xAA;
					buf[offset+1]=(byte) 0x2A;
				}
				
			}
		} else {
			System.arraycopy(syncPatternB, 0, buf, offset, syncPatternB.length);
			System.arraycopy(syncPatternA, 0, buf, offset + syncPatternB.length, syncPatternA.length);
			
			if (deviceModel.equalsIgnoreCase("Galaxy Nexus") && manufacturer.equalsIgnoreCase("Samsung")) {
				buf[offset + syncPatternB.length - 2] = (byte) 0x56;
				buf[offset + syncPatternB.length - 1] = (byte) 0xD5;
				buf[offset + syncPatternB.length] = (byte) 0xAA;
				buf[offset + syncPatternB.length + 1] = (byte) 0x2A;
				
				if (buf[offset-1] == (byte) 0x7F) {
					buf[offset-2]=(byte) 0xAA;
					buf[offset-1]=(byte) 0x2A;
					buf[offset]=(byte) 0x56;
					buf[offset+1]=(byte) 0xD5;
				}
				
			}
		}

		return syncPatternA.length + syncPatternB.length;
	}

	/**
	 * Used by play(): unmutes music and raises streamType to maxVolume only when it is lower, so a
	 * volume already above the Motorola-reduced maximum is kept.
	 */
	private void setMaxVolume() {
		int currentVolume = 0;
		log("Curent Volume: " + audioManager.getStreamVolume(streamType));
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
		currentVolume = audioManager.getStreamVolume(streamType);
		if (currentVolume < maxVolume) {
			log("Set Volume To Max===============> " + maxVolume);
			audioManager.setStreamVolume(streamType, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}				

		log("Max Volume: " + maxVolume);
		currentVolume = audioManager.getStreamVolume(streamType);
		log("Curent Volume: " + currentVolume);
	}

	/**
	 * Uses the context argument because this.context is set only after this returns; savedVolume
	 * is read only here, and on Motorola maxVolume ends one step below the stream maximum, e.g. 15
	 * becomes 14.
	 */
	private void initAudio(Context context) {
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		maxVolume = audioManager.getStreamMaxVolume(streamType);
		savedVolume = audioManager.getStreamVolume(streamType);

		osVersion = Build.VERSION.RELEASE;
		deviceModel = Build.MODEL;
		manufacturer = Build.MANUFACTURER;
		
		log("System:" + osVersion);
		log("Mobile Model:" + deviceModel);
		log("Mobile Manufacturer:" + manufacturer);
		log("+++++++++maxVolume:" + maxVolume);
		log("+++++++++preVolume:" + savedVolume);
		if (manufacturer.equalsIgnoreCase("motorola")) {
			log("matches motorola ......");
			maxVolume = maxVolume - 1;

		}

	}

	/**
	 * Sends the low 8 bits of data, most significant bit first, e.g. 0x02 as six 0 pulses, a 1,
	 * then a 0. The return value reduces to 8 * 20 = 160.
	 */
	private int writeByte(byte[] buf, int offset, int data) {
		int bitCount;
		int dtByte = (byte) data;

		for (bitCount = 0; bitCount < 8; bitCount++) {
			// & 0x80 yields 128 or 0 for bit 7, which writePulse reads as 1 or 0; the shift then
			// brings the next bit into place.
			offset += writePulse(buf, offset, dtByte & 0x80);
			dtByte <<= 1;
		}

		return offset - (offset - 8 * (syncPatternA.length + syncPatternB
				.length));
	}

	/**
	 * Used by send(): sets maxVolume unconditionally, three steps lower on the listed Samsung
	 * model, e.g. 15 becomes 12.
	 */
	private void applyVolume() {
		int targetValue = maxVolume;

		if (manufacturer.equalsIgnoreCase("samsung")
				&& deviceModel.equalsIgnoreCase("GT-I9103")) {

			targetValue = targetValue - 3;

		}

		log("Send Volume:" + targetValue);

		audioManager.setStreamVolume(streamType, targetValue, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	private void restoreVolume() {

		if (audioManager.getStreamVolume(streamType) != savedVolume) {
			audioManager.setStreamVolume(streamType, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
		log("Max Volume: " + maxVolume);
		log("Curent Volume: "
				+ audioManager.getStreamVolume(streamType));
	}

	private void registerNoisyReceiver() {
		if (null == noisyReceiver) {
			noisyReceiver = new NoisyReceiver();
			IntentFilter iFilter = new IntentFilter(
					AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			context.registerReceiver(noisyReceiver, iFilter);
		}
	}

	private void unregisterNoisyReceiver() {
		if (null != noisyReceiver) {
			context.unregisterReceiver(noisyReceiver);
			noisyReceiver = null;
		}
	}

	public MobileReaderPlayer(Context context) {
		track = null;
		playing = false;
		maxVolume = 0;
		savedVolume = 0;
		initAudio(context);
		this.context = context;

		int cnt;

		/* Create audio buffer for sending */
		audioBuffer = new byte[88200];

		/* Fill audio buffer with continuous waves */
		for (cnt = 0; cnt < 44100; cnt++) {
			// Each step writes one 2-byte frame of 0 or 0xFF, the extremes of unsigned 8-bit PCM.
			// Rounding cnt / 4.41 flips parity every 4 or 5 frames (cnt 0-2 give 0, cnt 3-6 give
			// 1, cnt 7 gives 2). That makes a cycle of about 8.82 frames, or about 5000 Hz at
			// 44100 frames per second.
			if ((int) Math.round(cnt / 4.41) % 2 == 0) {
				audioBuffer[cnt * 2] = 0;
				audioBuffer[cnt * 2 + 1] = 0;
			} else {
				audioBuffer[cnt * 2] = -1;
				audioBuffer[cnt * 2 + 1] = -1;
			}
		}
	}

	/* Logging */
	public static void log(String txt) {
		if (debugOn) {
			Log.d(logTag, new StringBuilder(String.valueOf(txt)).append('\n')
					.toString());
		}
	}

	/**
	 * Both fields are static, so this covers all instances. Turning logging on calls length() on
	 * tag, so tag must not be null, and an empty tag becomes gd-seed.
	 */
	public static void setDebugOn(String tag, boolean on) {
		if (on) {
			debugOn = true;
			if (tag.length() < 1) {
				logTag = "gd-seed";
			} else {
				logTag = tag;
			}
		} else {
			debugOn = false;
			logTag = tag;
		}
	}

	/**
	 * Logs the audio settings, then changes mode, ringer mode, speakerphone and wired-headset flag
	 * only where they differ from the wanted value; music is unmuted only when the microphone
	 * reports muted.
	 */
	public void clearMute() {
		boolean b = false;
		log("AudioRingerMode:" + audioManager.getRingerMode());
		log("AudioMode:" + audioManager.getMode());
		log("AudioMicrophoneMute:" + audioManager.isMicrophoneMute());
		log("AudioRoutingMode:" + audioManager.getRouting(audioManager.getMode()));
		log("AudioVibrate:" + audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		log("AudioVibrate:" + audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		log("AudioVibrate:" + audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		log("AudioVibrate:" + audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		log("AudioVibrate:" + audioManager.getVibrateSetting(2));
		int currentVolume = 0;
		currentVolume = audioManager.getStreamVolume(streamType);
		log("Curent Volume: " + currentVolume);
		currentVolume = audioManager.getStreamMaxVolume(streamType);
		log("Max Volume:" + currentVolume);
		b = audioManager.isMicrophoneMute();
		if (b) {
			log("clearMute  ++++++++++++++++++++++");
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
		}
		int mode = audioManager.getMode();
		if (AudioManager.MODE_NORMAL != mode) {
			log("AudioMode  ++++++++++++++++++++++ :" + mode);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}

		int ringerMode = audioManager.getRingerMode();
		if (AudioManager.RINGER_MODE_NORMAL != ringerMode) {
			log("Set To  RINGER_MODE_NORMAL++++++++");
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		b = audioManager.isSpeakerphoneOn();
		if (b) {
			log("isSpeakerphoneOn  ++++++++++++++++++++++ true");
			audioManager.setSpeakerphoneOn(false);
		}
		b = audioManager.isWiredHeadsetOn();
		if (!b) {
			audioManager.setWiredHeadsetOn(true);
		}
	}

	/**
	 * Repeated calls do nothing until stop(). On IllegalStateException the flag, receiver and
	 * track are rolled back so that play() can be retried.
	 */
	public void play() {
		if (playing == false) {
			playing = true;
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			registerNoisyReceiver();
			try {
				setMaxVolume();
				// 8-bit stereo takes 2 bytes per frame, so the 88200 bytes hold 44100 frames, the
				// loop end used below.
				track = new TrackAudio(AudioManager.STREAM_MUSIC, 44100,
						AudioFormat.CHANNEL_CONFIGURATION_STEREO,
						AudioFormat.ENCODING_PCM_8BIT, audioBuffer.length,
						AudioTrack.MODE_STATIC);
				track.write(audioBuffer, 0, audioBuffer.length);
				track.setLoopPoints(0, 44100, -1);
				track.play();

			} catch (IllegalStateException e) {

				e.printStackTrace();
				playing = false;
				unregisterNoisyReceiver();
				if (track != null) {
					track.release();
					track = null;
				}
			}
		}
	}

	/**
	 * Bytes used are 30 + 160*prefix + 20 + 160*(size + 4) + 20 + 50; for example, prefix 2 and
	 * size 4 give 1720. A size plus prefix above 546 runs past the 88200-byte buffer.
	 */
	public boolean send(byte[] buf, int size, int prefix) {
		int bufOffset = 30;
		byte crc;
		int cnt;
		int cnt1;

		/* Create sync pattern for prefixing */
		for (cnt = 0; cnt < prefix; cnt++) {
			bufOffset += writeByte(audioBuffer, bufOffset, 0x00);
		}

		/* Add start of frame indicator */
		bufOffset += writePulse(audioBuffer, bufOffset, 1);
		bufOffset += writeByte(audioBuffer, bufOffset, PACKET_START);

		/* Add packet length, packet and packet CRC */
		crc = crc8Update(PACKET_START, (byte) 0x00);
		// Only the low 8 bits of size are sent and enter the CRC, but all size data bytes are
		// still written.
		bufOffset += writeByte(audioBuffer, bufOffset, size);
		crc = crc8Update((byte) size, crc);
		for (cnt = 0; cnt < size; cnt++) {
			bufOffset += writeByte(audioBuffer, bufOffset, buf[cnt]);
		}
		crc = crc8(buf, 0, size, crc);

		/* Add packet end indicator and CRC */
		bufOffset += writeByte(audioBuffer, bufOffset, PACKET_END);
		crc = crc8Update(PACKET_END, crc);
		bufOffset += writeByte(audioBuffer, bufOffset, crc);

		/* Add trailing pulse */
		bufOffset += writePulse(audioBuffer, bufOffset, 0);

		/* Add silence at the end */
		for (cnt1 = 0; cnt1 < 50; cnt1++) {
			audioBuffer[bufOffset + cnt1] = 0;
		}
		bufOffset += cnt1;

		// stop() releases any earlier track and restores savedVolume; setting playing afterwards
		// lets the next stop() release this track.
		stop();
		playing = true;

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		final int minBufSize = TrackAudio.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		final int mFrameSize = 88200;
		log("++++++++mBuffer.length+++++ -> " + audioBuffer.length);
		log("+++++++bufOffset++++++--> " + bufOffset);
		log("++++++minBufSize --> " + minBufSize);
		log("++++++mFrameSize --> " + mFrameSize);
		// Rounds up to the next multiple of minBufSize, e.g. 1720 with 1000 gives 2000. An exact
		// multiple such as 2000 gives 3000, and counts up to minBufSize stay as they are.
		if (minBufSize < bufOffset) {
			bufOffset = minBufSize * ((bufOffset / minBufSize) + 1);
		}
		try {
			applyVolume();
			track = new TrackAudio(AudioManager.STREAM_MUSIC, 44100,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, mFrameSize,
					AudioTrack.MODE_STATIC);		
					
			int ret = track.write(audioBuffer, 0, bufOffset);
			log("Write  byte == " + ret);
			ret = track.setLoopPoints(0, bufOffset, 0);		
			log("setLoopPoints ret ====> " + ret);
			track.play();
			log("Play volume:" + audioManager.getStreamVolume(streamType));

		} catch (IllegalStateException e) {
			log("audioManager Error!!!");
			e.printStackTrace();
			playing = false;
			if (track != null) {
				track.release();
				track = null;
			}
		}

		// Returns false when the track could not be created or played.
		return playing;
	}

	public void setAudioStreamListener(onNoisyAudioStreamListener listener) {
		audioStreamListener = listener;
	}

	/**
	 * Does nothing unless playing; each stop after play() or send() puts the stream back to the
	 * volume read at construction.
	 */
	public void stop() {

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (playing == true) {
			unregisterNoisyReceiver();
			playing = false;
			track.flush();
			track.stop();
			track.release();
			track = null;
			restoreVolume();
		}
	}
}
