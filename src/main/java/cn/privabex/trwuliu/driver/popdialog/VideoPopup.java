/*
 * Full-screen popup that plays one video from the URL given at construction, loops it, and mirrors
 * the playback position onto a seek bar. onCreate finds the views, attaches a MediaController and
 * starts loading. The prepared callback then hides the spinner, sizes the seek bar to the duration
 * and starts progressUpdater, which reposts itself every 100 ms while the video plays. Dismissing
 * the popup stops playback.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.umeng.union.R;

public class VideoPopup extends FullScreenPopupView {

    private ImageView closeButton;
    private VideoView videoView;
    private ProgressBar loadingBar;
    private SeekBar progressSeekBar;
    /**
     * Copies the current position, in milliseconds, to the seek bar and reschedules itself after
     * 100 ms only while playing. A pause therefore ends the loop, and only onPrepared posts it
     * again.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (progressSeekBar != null) {
                progressSeekBar.setProgress(videoView.getCurrentPosition());
            }

            if (videoView.isPlaying()) {
                progressSeekBar.postDelayed(progressUpdater, 100);
            }
        }
    };
    private String videoUrl;

    public VideoPopup(Context context, String videoUrl) {
        super(context);
        this.videoUrl = videoUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.driver_vediio_pop;
    }

    /**
     * Must run after onCreate, because videoView is assigned there. It sets the path and starts
     * playback at once while VideoView prepares the media asynchronously.
     */
    public void setVideoUrl(String url) {
        videoView.setVideoPath(url);
        videoView.start();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        progressSeekBar = findViewById(R.id.progress_seek_bar);
        closeButton = findViewById(R.id.iv_close);
        progressSeekBar = findViewById(R.id.progress_seek_bar);
        videoView = findViewById(R.id.video_view);
        loadingBar = findViewById(R.id.progress);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        loadingBar.setVisibility(View.VISIBLE);
        setVideoUrl(videoUrl);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping makes playback wrap around instead of completing. The seek bar maximum
                // uses the duration in milliseconds, which matches the positions that
                // progressUpdater writes.
                mp.setLooping(true);
                loadingBar.setVisibility(View.GONE);
                progressSeekBar.setMax(videoView.getDuration());
                progressSeekBar.postDelayed(progressUpdater, 100);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                videoView.pause();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Stops the player when the popup closes, so playback does not continue behind it.
        videoView.stopPlayback();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
