/*
 * Gives the app a persistent identifier. On the first request it writes a random UUID to a file
 * named id under AppSettings.rootDir, reads that file back and keeps the text in a static field
 * for later calls. A lazily created shared instance serves callers. It also finishes an activity
 * with its exit transition and posts a FinishActivityTask to end the app or the activity shortly
 * afterwards.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.quaderex.colorpixel.number.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceIdManager {
	private static DeviceIdManager instance;

	private static String deviceId;

	public static DeviceIdManager getInstance() {
		if (instance == null) {
			instance = new DeviceIdManager();
		}
		return instance;
	}

	/**
	 * Synchronized on this instance; any failure while writing or reading the file is wrapped in a
	 * RuntimeException.
	 */
	public synchronized String getDeviceId() {
		if (deviceId == null) {
			File installation = new File(AppSettings.rootDir, "id");
			try {
				if (!installation.exists())
					writeIdFile(installation);
				deviceId = readIdFile(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return deviceId;
	}

	private String readIdFile(File installation) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(installation,
				"r");
		// The whole file is taken as the ID, so the file length (36 bytes for a UUID string) sets
		// the buffer size.
		byte bytes[] = new byte[(int) raf.length()];
		raf.readFully(bytes);
		raf.close();
		return new String(bytes);
	}

	private void writeIdFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		try {
			out.write(id.getBytes());
		} catch (IOException e) {
			// A failed write removes the partial file, so the next call creates a fresh ID instead
			// of reading a truncated one.
			installation.delete();
			throw e;
		} finally {
			out.close();
		}
	}

	public void finishActivityDelayed(final Activity activity, Handler handler) {
		ActivityCompat.finishAfterTransition(activity);

		// 400 ms after the transition starts, the task exits the app or finishes the activity.
		handler.postDelayed(new FinishActivityTask(this, activity), 400);
	}
}
