/*
 * Alert fragment whose texts and button mode live in its arguments, so they survive recreation,
 * while the listener is a plain field set by the caller. onViewCreated reads the arguments into
 * the layout and hides the negative button in single button mode.
 */
package dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.root.skor.R;

/**
 * Alert used by the training screens: a title, a message and one or two buttons. The positive
 * button calls the listener and closes the dialog; the negative one only closes it. Empty button
 * texts keep the layout's "OK" / "CANCEL" labels.
 */
public class KnowledgeAlertDialog extends MaterialDialogFragment {

    public static final String ARGS_TITLE = "title";
    public static final String ARGS_MESSAGE = "message";
    public static final String ARGS_POSITIVE_TEXT = "positive_text";
    public static final String ARGS_NEGATIVE_TEXT = "negative_text";
    public static final String ARGS_SINGLE_BUTTON = "single_button";

    /**
     * Not saved with the arguments, so a recreated dialog has no listener until setListener is
     * called again; until then the positive button only closes it.
     */
    public Listener listener;

    public static KnowledgeAlertDialog newInstance(String title, String message, String positiveText,
                                                   String negativeText, Boolean singleButton) {
        KnowledgeAlertDialog dialog = new KnowledgeAlertDialog();
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        args.putString(ARGS_POSITIVE_TEXT, positiveText);
        args.putString(ARGS_NEGATIVE_TEXT, negativeText);
        // A null singleButton counts as false, which gives two buttons and a cancelable dialog.
        args.putBoolean(ARGS_SINGLE_BUTTON, Boolean.TRUE.equals(singleButton));
        dialog.setArguments(args);
        // A one-button alert continues the screen's flow through its listener, so it can only be
        // closed with that button.
        dialog.setCancelable(!Boolean.TRUE.equals(singleButton));
        return dialog;
    }

    /**
     * May be called after show: the listener is read only when the positive button is tapped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_knowledge_alert, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tvDlgKnowledgeAlertTitle);
        TextView tvMessage = view.findViewById(R.id.tvDlgKnowledgeAlertMessage);
        Button btnPositive = view.findViewById(R.id.btnDlgKnowledgeAlertPositive);
        Button btnNegative = view.findViewById(R.id.btnDlgKnowledgeAlertNegative);

        // requireArguments throws if the dialog was created without newInstance.
        Bundle args = requireArguments();
        tvTitle.setText(args.getString(ARGS_TITLE));
        tvMessage.setText(args.getString(ARGS_MESSAGE));

        String positiveText = args.getString(ARGS_POSITIVE_TEXT);
        // isEmpty treats null and "" alike; e.g. newInstance(title, msg, "", null, true) keeps OK
        // and hides the negative button.
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        String negativeText = args.getString(ARGS_NEGATIVE_TEXT);
        if (!TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }
        // Hidden with GONE, so it takes no space, and the positive button is the only way out when
        // the dialog is not cancelable.
        btnNegative.setVisibility(args.getBoolean(ARGS_SINGLE_BUTTON) ? View.GONE : View.VISIBLE);

        btnPositive.setOnClickListener(v -> {
            // Dismiss comes before the listener, so the listener runs with this dialog already
            // closing.
            dismiss();
            if (listener != null) {
                listener.onPositiveClicked();
            }
        });
        // Closes without calling the listener.
        btnNegative.setOnClickListener(v -> dismiss());
    }

    /**
     * The single callback, fired only by the positive button.
     */
    public interface Listener {
        void onPositiveClicked();
    }
}
