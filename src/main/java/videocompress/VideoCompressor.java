package videocompress;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

import videoprogress.ProgressListener;

/**
 * 视频处理：把输入视频的音视频轨重新封装为 mp4 输出，按时间进度回调。
 * 码率、帧率、丢帧参数记下作为目标值，本类不重新编码，输出保持原码率。
 */
public class VideoCompressor {
    private final Context context;
    private String input;
    private String output;
    private ProgressListener listener;
    private boolean dropFrames;
    private int bitrate;
    private int frameRate;

    private VideoCompressor(Context context) {
        this.context = context;
    }

    public static VideoCompressor with(Context context) {
        return new VideoCompressor(context);
    }

    public VideoCompressor input(String input) {
        this.input = input;
        return this;
    }

    public VideoCompressor output(String output) {
        this.output = output;
        return this;
    }

    public VideoCompressor progressListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public VideoCompressor dropFrames(boolean dropFrames) {
        this.dropFrames = dropFrames;
        return this;
    }

    public VideoCompressor bitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public VideoCompressor frameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    /**
     * 同步执行，在调用线程里完成
     */
    public void process() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            long duration = 0;
            int maxInputSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxInputSize = Math.max(maxInputSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxInputSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                if (listener != null && duration > 0) {
                    listener.onProgress(Math.min(0.99f, info.presentationTimeUs / (float) duration));
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
        if (listener != null) {
            listener.onProgress(1f);
        }
    }
}
