/*
 * Requests the reasons as the screen opens. The observer rebuilds the radio group, one button per
 * reason, with the reason stored as the button's tag, and sendReport reads that tag back. While
 * loading, the submit button is disabled. Failures open a dialog that replaces any earlier one,
 * and success shows a toast and closes the screen.
 */
package activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import helper.DialogHelper;

import network.response.report.ReportReasonResponse;
import viewmodel.ReportPostViewModel;

/**
 * Reports a feed post or a comment: the user picks one of the server's reasons and sends it with the
 * reported object's type ("feed" or "feedcomment") and id. The callers' anonymity choice
 * (IS_ANONYMOUS_EXTRA) has no place in the report the view model sends, so it goes no further.
 */
public class ReportPostActivity extends AppCompatActivity {
    public static final String IS_ANONYMOUS_EXTRA = "is_anonymous";
    public static final String CONTENT_TYPE_EXTRA = "content_type";
    public static final String REFERENCE_ID_EXTRA = "reference_id";
    public static final String IS_REPORT_FEED_EXTRA = "is_report_feed";

    private ReportPostViewModel viewModel;
    private RadioGroup reasonGroup;
    /**
     * Kept so that a new dialog first dismisses the previous one, and only one is ever open.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_post);
        Toolbar toolbar = findViewById(R.id.tbReportPost);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        reasonGroup = findViewById(R.id.rgReportPostReason);
        Button submit = findViewById(R.id.btnReportPostSubmit);
        ProgressBar progress = findViewById(R.id.pbReportPost);

        viewModel = new ViewModelProvider(this).get(ReportPostViewModel.class);
        viewModel.getReportReasonListMutable().observe(this, reasons -> {
            // Clearing first keeps a repeated delivery of the list from adding duplicate options.
            reasonGroup.removeAllViews();
            if (reasons == null || reasons.getResults() == null) {
                return;
            }
            for (ReportReasonResponse.Reason reason : reasons.getResults()) {
                RadioButton option = new RadioButton(this);
                // Each button needs its own id so that RadioGroup keeps a single selection and
                // getCheckedRadioButtonId can find it.
                option.setId(View.generateViewId());
                option.setText(reason.getName());
                option.setTag(reason);
                reasonGroup.addView(option);
            }
        });
        viewModel.showLoading().observe(this, loading -> {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            // Disabling submit during a request keeps a second tap from sending the report twice.
            submit.setEnabled(!loading);
        });
        viewModel.getOpenAlertDialog().observe(this, model -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = DialogHelper.show(this, model);
        });
        // The delivered message is not shown; a fixed string is used instead.
        viewModel.getOpenSuccessfulReportPost().observe(this, message -> {
            Toast.makeText(this, R.string.report_post_sent, Toast.LENGTH_SHORT).show();
            finish();
        });

        submit.setOnClickListener(v -> sendReport());
        viewModel.getReportReasonList();
    }

    // With no reason picked the report goes out with none, and the server's answer says what is missing.
    private void sendReport() {
        // With nothing checked, getCheckedRadioButtonId returns View.NO_ID, and findViewById then
        // returns null.
        View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        ReportReasonResponse.Reason reason = checked == null ? null : (ReportReasonResponse.Reason) checked.getTag();
        String contentType = getIntent().getStringExtra(CONTENT_TYPE_EXTRA);
        // The last argument is true only for "feedcomment". A "feed" report sends false, with the
        // type itself passed alongside.
        viewModel.reportPost(reason == null ? 0 : reason.getId(),
                reason == null ? "" : reason.getName(),
                getIntent().getStringExtra(REFERENCE_ID_EXTRA),
                contentType,
                "feedcomment".equals(contentType));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts the same as Back.
        onBackPressed();
        return true;
    }
}
