package com.dranovio.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone while a call is on and hands each buffer read to the record listener.
 */
public class MediaHelper implements AudioRecord.OnRecordPositionUpdateListener {

	/** Receives the recorded audio, 16-bit mono PCM at 8 kHz. */
	public interface RecordListener {
		void onData(byte[] data, int offset, int length);
	}

	private static final int RATE = 8000;
	private RecordListener listener;
	private AudioRecord record;
	private byte[] buffer;

	public MediaHelper(Context context) {
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	/** Starts recording; a buffer is read each time one is full (every 100 ms). */
	public void start() {
		// RATE / 5 is 1600 bytes, which is 800 16-bit samples or 100 ms at 8 kHz.
		int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
		buffer = new byte[RATE / 5];
		record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size * 2);
		// Without the microphone (no permission) the recorder stays uninitialised: nothing records.
		if (record.getState() == AudioRecord.STATE_INITIALIZED) {
			record.setRecordPositionUpdateListener(this);
			// The period is in frames: 800 frames is 100 ms, which matches one 1600-byte buffer.
			record.setPositionNotificationPeriod(RATE / 10);
			record.startRecording();
		}
	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		// read may return fewer bytes or a negative error code. Only a positive length is passed
		// on.
		int length = recorder.read(buffer, 0, buffer.length);
		if (length > 0 && listener != null) {
			// The same buffer is reused on every read, so a listener that keeps the data must copy
			// it.
			listener.onData(buffer, 0, length);
		}
	}

	@Override
	public void onMarkerReached(AudioRecord recorder) {
	}

	public void release() {
		if (record != null) {
			// stop() is skipped unless recording, because it throws on a recorder that never
			// started.
			if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
				record.stop();
			record.release();
			record = null;
		}
	}
}
