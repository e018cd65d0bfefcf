/*
 * Parses JPEG bytes incrementally to locate scan boundaries. Each isProgressive call reopens the
 * request's stream through a pooled 16384-byte buffer and skips the bytesRead already consumed. It
 * then resumes a byte-level state machine whose state, previous byte and counters persist in
 * fields between calls. The machine checks the SOI marker, walks the markers while skipping their
 * segment payloads, and records every start-of-scan or end-of-image marker. getScanIndex and
 * getLastScanOffset expose the latest recorded values.
 */
package decode;

import java.io.IOException;
import java.io.InputStream;

import common.Closeables;
import common.Logger;
import common.Preconditions;

import image.ImageRequest;

import memory.BufferPool;
import memory.PooledInputStream;

import util.StreamUtils;

/**
 * 解析图片，判断图片是 渐进或基线格式
 */
public class JpegHeaderParser {

    private final BufferPool bufferPool;

    /**
     * bytesRead counts bytes consumed from the start of the data across all calls. parseState: 0
     * expects the first byte, 1 expects SOI, 2 is between markers, 3 follows a 0xFF, 4 and 5 read
     * the two-byte segment length, and 6 means not a JPEG.
     */
    private int bytesRead;
    private int parseState;

    /**
     * The previous byte, kept so state 5 can join the length's high byte with its low byte, even
     * when the two bytes arrive in different calls.
     */
    private int lastByte;

    /**
     * scanCount counts recorded markers; lastScanOffset holds the latest one's offset and stays 0
     * for the first.
     */
    private int scanCount;
    private int lastScanOffset;

    private int scanIndex;



    public JpegHeaderParser(BufferPool bufferPool) {
        this.bufferPool = Preconditions.checkNotNull(bufferPool);
        bytesRead = 0;
        lastByte = 0;
        scanCount = 0;
        lastScanOffset = 0;
        scanIndex = 0;
        parseState = 0;
    }

    private boolean parseStream(InputStream input) {
        final int initScanIdx = scanIndex;
        try {
            while (true) {
                // State 6 is terminal: this loop stops and every later isProgressive call returns
                // false.
                if (parseState == 6) break;
                final int nextByte = input.read();
                if (nextByte == -1) break;
                ++bytesRead;
                switch (parseState) {
                    case 0:
                        if (nextByte == 0xFF) parseState = 1;
                        else parseState = 6;
                        break;
                    case 1:
                        if (nextByte == 0xD8) parseState = 2; // we are in jpeg. Yay.
                        else parseState = 6; // this isn't a jpeg file.
                        break;
                    case 2:
                        if (nextByte == 0xFF) parseState = 3; // we are present at a marker
                        break;
                    case 3:
                        if (nextByte == 0xFF) parseState = 3; // skip all fill bytes
                        else if (nextByte == 0x00) parseState = 2; // skip byte stuff, no marker have 0x00.
                        else { // we have a marker!
                            if (nextByte == 0xDA || nextByte == 0xD9) {
                                // bytesRead already includes the 0xFF and the marker byte, so
                                // bytesRead - 2 is the zero-based position of the 0xFF: if it is
                                // the 101st byte, the offset is 100.
                                recordScan(bytesRead - 2);
                            }
                            if (hasPayload(nextByte)) parseState = 4;
                            else parseState = 2;
                        }
                        break;
                    case 4:
                        parseState = 5;
                        break;
                    case 5:
                        // The length field counts its own two bytes, so they are subtracted: a
                        // high byte of 0x00 and a low byte of 0x10 give 16 - 2 = 14 bytes to skip.
                        final int payloadSize = (lastByte << 8) + nextByte - 2;
                        StreamUtils.skip(input, payloadSize);
                        // The full payload is counted as consumed, so the next call's initial skip
                        // resumes past it.
                        bytesRead += payloadSize;
                        parseState = 2;
                        break;
                    default:
                        Preconditions.checkState(false);
                }
                lastByte = nextByte;
            }
        } catch (IOException ioex) {
            // An I/O error only ends this pass; the state reached so far is kept for the next
            // call.
            Logger.report(ioex);
        }
        // True only if a marker was recorded during this call and the data was not rejected as
        // non-JPEG.
        return parseState != 6 && scanIndex != initScanIdx;
    }

    /**
     * Parses the data that arrived since the last call.
     *
     * @return true if a new scan or the image end was found
     */
    public boolean isProgressive(ImageRequest request) {
        if (parseState == 6) return false; // it is not jpeg
        // There is nothing new to parse when the reported size does not exceed what was already
        // consumed.
        if (request.getSize() <= bytesRead) return false; // all data was already read

        final PooledInputStream pis = new PooledInputStream(
                request.getInputStream(),
                bufferPool.get(16384),
                bufferPool);

        try {
            // The stream is read from its start on every call, so the consumed prefix is skipped
            // to resume where the last pass stopped.
            StreamUtils.skip(pis, bytesRead);
            return parseStream(pis);
        } catch (IOException ioex) {
            // Failed to skip!
            Logger.report(ioex);
            return false;
        } finally {
            Closeables.closeQuietly(pis);
        }
    }

    /**
     * Markers without a length field: 0x01, the restart markers 0xD0 to 0xD7, SOI and EOI.
     */
    private static boolean hasPayload(int nextByte) {
        if (nextByte == 1) return false; // stand alone marker
        if (nextByte >= 0xD0 && nextByte <= 0xD7) return false; // stand alone marker
        if (nextByte == 0xD9 || nextByte == 0xD8) return false;
        return true;
    }

    private void recordScan(int bytesRead) {
        // scanIndex takes the count before the increment, so the first, second and third markers
        // give 0, 1 and 2.
        if (scanCount > 0) lastScanOffset = bytesRead;
        scanIndex = scanCount++;
    }

    public int getLastScanOffset() {
        return lastScanOffset;
    }

    public int getScanIndex() {
        return scanIndex;
    }
}
