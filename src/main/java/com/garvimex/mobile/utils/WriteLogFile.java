/*
 * Appends one timestamped line per call to syslog.log in a myw folder on external storage,
 * creating the folder and file as needed. Once the file reaches EnvironmentShare.LOG_MAX_SIZE, it
 * is first renamed to a backup named yyyyMMddHHmmss.log, so the write goes to a new file. Failures
 * are logged and swallowed.
 */
package com.garvimex.mobile.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteLogFile {

	private static SimpleDateFormat bakFilesnameDate = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private static SimpleDateFormat format_YYYmmddhhmmss = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static void writeFileToSD(String msg) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("info", "SD card is not avaiable/writeable right now");
			return;
		}

		try {
			String fpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/myw/";
			String fname = EnvironmentShare.LOG_FILENAME;
			File path = new File(fpath);
			File file = new File(fpath + fname);

			Log.d("info", "file" + file.getName());
			// length() is 0 for a missing file, so the first write never rotates. After renameTo,
			// file still names the old path, which no longer exists, so createNewFile below starts
			// an empty log.
			if (file.length() >= EnvironmentShare.LOG_MAX_SIZE) {
				try {

					file.renameTo(new File(fpath + bakFilesnameDate.format(new Date()) + ".log"));
				} catch (Exception e) {
					Common.printLog(e.toString());
				}
			}

			// The folder must exist before createNewFile runs, or that call throws IOException.
			if (!path.exists()) {
				@SuppressWarnings("unused")
				boolean wasSuccessful = path.mkdirs();
			}
			if (!file.exists()) {
				@SuppressWarnings("unused")
				boolean wasSuccessful = file.createNewFile();
			}

			String content = format_YYYmmddhhmmss.format(new Date()) + ":==="
					+ msg + "\n";

			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
			
				raf.seek(raf.length());
				// writeUTF puts a two-byte length before each record and writes modified UTF-8, so
				// the log is not plain text.
				raf.writeUTF(new String(content.getBytes(), "UTF-8"));
				raf.close();
			} catch (Exception e) {
				Common.printLog(e.toString());
			}
		} catch (Exception e) {
			Log.e("info", "Error on writeFilToSD.");
			Common.printLog(e.toString());
		}
	}
}
