/*
 * Reads three extras into two text views and two tap actions: the attachment row launches an
 * ACTION_VIEW intent for the parsed URL, and Finish ends the screen with a result.
 */
package activity.knowledge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.root.skor.R;

/**
 * A training session's document: its header and title, a row that opens "param_attachment_url" in the system's
 * viewer, and "Finish", which hands RESULT_OK back to KnowledgeDetailActivity so it finishes the session.
 */
public class KnowledgeModulePdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_module_pdf);
        ((TextView) findViewById(R.id.tvKnowledgeModulePdfHeader)).setText(getIntent().getStringExtra("param_header_title"));
        ((TextView) findViewById(R.id.tvKnowledgeModulePdfTitle)).setText(getIntent().getStringExtra("param_title"));
        findViewById(R.id.tvKnowledgeModulePdfAttachment).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("param_attachment_url")))));
        findViewById(R.id.btnKnowledgeModulePdfFinish).setOnClickListener(v -> {
            // The result is set before finish so the caller sees RESULT_OK; leaving with back
            // instead gives the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        });
    }
}
