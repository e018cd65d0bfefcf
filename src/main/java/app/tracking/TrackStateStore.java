/*
 * Persists single timestamps as small files under the app's files directory, one file per name,
 * each holding one 8-byte long. Writers store the current time. readTimestamp returns 0 for a null
 * context, a missing or short file, or any read error, so 0 means nothing was recorded.
 */
package app.tracking;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

public final class TrackStateStore {
    private static File getStateFile(Context context, String name) {
        // Created on demand before each access; if creation fails, a read finds no file and
        // returns 0, and a write's open throws into its catch.
        File file = new File(context.getApplicationContext().getFilesDir(), "track_state_v2");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name);
    }

    public static long getLastCollectTime(Context context) {
        return readTimestamp(context, "last_collect_at");
    }

    public static void saveLastCollectTime(Context context) {
        writeTimestamp(context, "last_collect_at", System.currentTimeMillis());
    }

    public static void saveTrackerDiedTime(Context context) {
        writeTimestamp(context, "tracker_died_at", System.currentTimeMillis());
    }

    public static void saveLastUploadTime(Context context) {
        writeTimestamp(context, "last_upload_at", System.currentTimeMillis());
    }

    private static long readTimestamp(Context context, String name) {
        if (context == null) {
            return 0L;
        }
        File file = getStateFile(context, name);
        if (!file.exists()) {
            return 0L;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // Fewer than 8 bytes cannot hold a whole long, so a truncated file reads as 0.
            if (raf.length() < 8) {
                return 0L;
            }
            // Reads the 8 bytes big-endian, matching writeLong below.
            return raf.readLong();
        } catch (Exception error) {
            new StringBuilder().append("readTs(").append(name).append(") failed: ").append(error.getMessage());
            return 0L;
        }
    }

    private static void writeTimestamp(Context context, String name, long value) {
        if (context == null) {
            return;
        }
        File file = getStateFile(context, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(0);
            raf.writeLong(value);
            // Truncates to 8 bytes so that any longer content left by an earlier write is dropped
            // and the file holds exactly one value.
            raf.setLength(8);
        } catch (Exception error) {
            new StringBuilder().append("writeTs(").append(name).append(") failed: ").append(error.getMessage());
        }
    }
}
