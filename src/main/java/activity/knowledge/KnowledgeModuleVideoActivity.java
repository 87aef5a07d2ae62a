/*
 * Sets up a VideoView with a MediaController for the attachment URL and starts playback as soon as
 * the player reports it is prepared. The Finish button and the end of playback both call
 * finishSession, so either path returns the same result.
 */
package activity.knowledge;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.root.skor.R;

/**
 * A training session's video ("param_attachment_url", a full URL) with its header, title and content; "Finish"
 * or the end of playback hands RESULT_OK back to KnowledgeDetailActivity, which finishes the session.
 */
public class KnowledgeModuleVideoActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_module_video);
        ((TextView) findViewById(R.id.tvKnowledgeModuleVideoHeader)).setText(getIntent().getStringExtra("param_header_title"));
        ((TextView) findViewById(R.id.tvKnowledgeModuleVideoTitle)).setText(getIntent().getStringExtra("param_title"));
        ((TextView) findViewById(R.id.tvKnowledgeModuleVideoContent)).setText(getIntent().getStringExtra("param_content"));
        findViewById(R.id.btnKnowledgeModuleVideoFinish).setOnClickListener(v -> finishSession());

        videoView = findViewById(R.id.vvKnowledgeModuleVideo);
        MediaController controller = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over the video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("param_attachment_url")));
        videoView.setOnPreparedListener(player -> videoView.start());
        videoView.setOnCompletionListener(player -> finishSession());
    }

    /**
     * Sets the result before finishing so the caller receives RESULT_OK rather than the default
     * RESULT_CANCELED.
     */
    public final void finishSession() {
        setResult(RESULT_OK);
        finish();
    }
}
