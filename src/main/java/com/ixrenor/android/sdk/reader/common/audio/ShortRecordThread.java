/*
 * Captures mono 16-bit microphone audio into a fixed ring of reusable buffers. Each filled buffer
 * goes both to the presenter and to a shared queue for a consumer. initResource creates and starts
 * the AudioRecord with retries, then signals readiness through the listener or reports failure to
 * the presenter. doMainWork reads one buffer per call, and releaseResource frees the record. The
 * ring is reused round-robin, so a consumer must be done with a ShortArray before queueCapacity
 * more reads wrap back to its buffer.
 */
package com.ixrenor.android.sdk.reader.common.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderProblem;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.util.AbstractStatusThread;
import com.ixrenor.android.sdk.util.AudioRecordUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.util.Queue;

import com.ixrenor.android.sdk.logger.ILogger;

public class ShortRecordThread extends AbstractStatusThread {

    /**
     * Two-valued views of the AudioRecord status codes, used by the retry loops and the logging.
     */
    enum AudioState {
        UNINITIALIZED, INITIALIZED;
    }

    enum RecordState {
        RECORDING, STOPPED;
    }

    private final static ILogger     LOG               = LoggerUtil.create(ShortRecordThread.class);

    /**
     * Index of the next ring slot to fill; it wraps to 0 once it reaches theQueueCapacity.
     */
    private int                                 theCurrentIndex;
    private long                                theStartTime           = System.currentTimeMillis();

    /**
     * queueCapacity buffers of bufferSize shorts each, allocated once in the constructor and
     * reused by every read.
     */
    private final short[][]                     theBuffers;
    private final Queue<ShortArray>             theFilledQueue;
    private final int                           theBufferSize;
    private final int                           theQueueCapacity;
    private final AudioRecordUtil.AudioRecordParameters theParameters;
    private final IRecordListener               theRecordListener;
    private final ICardReaderPresenter          theCardReaderPresenter;

    /**
     * volatile so that the assignment in initResource and the nulling in releaseResource are seen
     * by other threads reading the field.
     */
    private volatile AudioRecord                theAudioRecord;

    public ShortRecordThread(final int aBufferSize, Queue<ShortArray> aFilledQueue, final AudioRecordUtil.AudioRecordParameters aParameters, int aQueueCapacity,
            final ICardReaderPresenter aCardReaderPresenter) {
        // The default listener reports CONNECTED to the presenter once recording has started.
        this(aBufferSize, aFilledQueue, aParameters, aQueueCapacity, aCardReaderPresenter, new IRecordListener() {
            @Override
            public void onRecordReady() {
                aCardReaderPresenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.CONNECTED));
            }
        });
    }

    public ShortRecordThread(final int aBufferSize, Queue<ShortArray> aFilledQueue, final AudioRecordUtil.AudioRecordParameters aParameters, int aQueueCapacity,
            final ICardReaderPresenter aCardReaderPresenter, final IRecordListener aRecordListener) {
        super();
        theBufferSize = aBufferSize;
        theFilledQueue = aFilledQueue;
        theParameters = aParameters;
        theQueueCapacity = aQueueCapacity;
        theBuffers = new short[theQueueCapacity][theBufferSize];
        theCurrentIndex = 0;
        theCardReaderPresenter = aCardReaderPresenter;
        theRecordListener = aRecordListener;
    }

    @Override
    protected void doMainWork() {
        // Wrap before indexing; with a capacity of 3 the slots go 0, 1, 2, 0, 1 and so on.
        if (theCurrentIndex >= theQueueCapacity) {
            theCurrentIndex = 0;
        }
        short[] buf = theBuffers[theCurrentIndex++];
        // Blocks until samples arrive; result is the number of shorts read, or a zero or negative
        // error code.
        int result = theAudioRecord.read(buf, 0, theBufferSize);

        if (result > 0) {
            // The presenter and the queue get the same array, not a copy, and the presenter sees
            // it first.
            theCardReaderPresenter.onAudioData(buf, result);

            ShortArray array = new ShortArray();
            array.array = buf;
            array.length = result;

            // offer returns false when a bounded queue is full; the samples are then dropped and
            // only a warning is logged.
            boolean offerResult = theFilledQueue.offer(array);
            if (!offerResult) {
                LOG.warn("Can't offer buf to filled deque. Queue size is {}", theFilledQueue.size());
            }
        } else {
            LOG.info("Result is not positive, result: {}, state: {}, record state: {}", result,
                    theAudioRecord.getState() == AudioRecord.STATE_INITIALIZED ? "INITIALIZED" : "UNINITIALIZED",
                    theAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING ? "RECORDING" : "STOPPED");

            // On a zero or negative read, the record is stopped and then restarted.
            theAudioRecord.stop();
            LOG.info("Audio Record stopped. Sleeping 1 sec", result);

            // The pause runs on this thread, so no reads happen meanwhile; an interrupt is only
            // logged, and the restart goes ahead.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LOG.error("Can't sleep 1 sec", e);
            }
            theAudioRecord.startRecording();
        }
    }

    @Override
    protected void initResource() {
        // Up to 5 attempts to create the record and up to 5 attempts to start it
        LOG.info("Initializing audio record...");
        try {
            AudioState state = AudioState.UNINITIALIZED;
            // The loop ends early as soon as one record initializes; failed instances are released
            // before being replaced.
            for (int i = 0; i < 5 && state == AudioState.UNINITIALIZED; i++) {
                theAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, theParameters.sampleRate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, theBufferSize);
                state = getState(theAudioRecord);
                LOG.info("Current state: {}", state);
                if (state == AudioState.UNINITIALIZED) {
                    LOG.warn("Try to create another AudioRecord. Attempt: " + (i + 1));
                    theAudioRecord.release();
                    Thread.sleep(1000);
                }
            }

            // Starting is tried only on an initialized record: up to 5 attempts, 500 ms apart,
            // stopping at the first that reports RECORDING.
            if (state == AudioState.INITIALIZED) {
                RecordState recordState = RecordState.STOPPED;
                for (int i = 0; i < 5 && recordState == RecordState.STOPPED; i++) {
                    theAudioRecord.startRecording();
                    recordState = getRecordState(theAudioRecord);
                    LOG.debug("  Record recordState = {}", recordState);
                    if (recordState == RecordState.STOPPED) {
                        Thread.sleep(500);
                        LOG.warn("Try to start recording again. Attempt: " + (i + 1));
                    }
                }

                // Readiness is signalled only when the record actually reports RECORDING;
                // otherwise the presenter learns that the record is not ready.
                if (recordState == RecordState.RECORDING) {
                    theRecordListener.onRecordReady();
                } else {
                    theCardReaderPresenter.onReaderNotSupported(CardReaderProblem.AUDIO_AUDIORECORD_NOT_READY);
                }
            } else {
                LOG.error("Can't init AudioRecord");
                theCardReaderPresenter.onReaderNotSupported(CardReaderProblem.AUDIO_AUDIORECORD_INIT_ERROR);
            }
        } catch (Exception e) {
            LOG.error("Can't create audio record", e);
            theCardReaderPresenter.onReaderNotSupported(CardReaderProblem.AUDIO_AUDIORECORD_INIT_ERROR);
        }
    }

    @Override
    protected void releaseResource() {
        LOG.info("Releasing audio record...");
        // Nulling the field drops the released record, so it cannot be read again through this
        // thread.
        theAudioRecord.release();
        theAudioRecord = null;
    }
    /**
     * Anything other than STATE_INITIALIZED, for example STATE_NO_STATIC_DATA, maps to
     * UNINITIALIZED, which makes the creation loop retry.
     */
    public static AudioState getState(AudioRecord aAudioRecord) {
          if (Integer.valueOf(aAudioRecord.getState()) == AudioRecord.STATE_INITIALIZED) {
                return AudioState.INITIALIZED;
          }
          else {
                return AudioState.UNINITIALIZED;
          }
    }
    
    
    /**
     * Any recording state other than RECORDSTATE_RECORDING maps to STOPPED, which makes the start
     * loop retry.
     */
    public static RecordState getRecordState(AudioRecord audioRecord){
          if (Integer.valueOf(audioRecord.getRecordingState()) ==  AudioRecord.RECORDSTATE_RECORDING ) {
                return RecordState.RECORDING;
          }
          else {
                return RecordState.STOPPED;
          }
    }

}
