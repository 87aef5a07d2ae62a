/*
 * Turns the extra into a Uri, attaches the framework's MediaController for play, pause and seek,
 * and starts playback once the player is prepared.
 */
package activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.root.skor.R;

import utils.GlideUrl;

/**
 * Plays "args_video_url_or_uri" with the framework's VideoView: a server path (relative to the base
 * URL, or a full URL) or a local content:// or file:// uri.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    public static final String ARGS_VIDEO_URL_OR_URI = "args_video_url_or_uri";

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.vvVideoPlayer);
        String video = getIntent().getStringExtra(ARGS_VIDEO_URL_OR_URI);
        // With nothing to play, the screen closes at once instead of showing an empty player.
        if (video == null || video.isEmpty()) {
            finish();
            return;
        }
        // Only the content and file schemes are played as given; anything else goes through
        // GlideUrl.getUrl to become a full server URL.
        boolean local = video.startsWith("content://") || video.startsWith("file://");
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(local ? video : GlideUrl.getUrl(video)));
        // Playback begins by itself as soon as the source is prepared.
        videoView.setOnPreparedListener(player -> videoView.start());
    }
}
