/*
 * Inflates the welcome layout and reports which of its two buttons was pressed as the action
 * string "start" or "skip". Both handlers dismiss first and then call the listener. The host is
 * cast in onAttach, so a Context without the listener fails with ClassCastException as soon as the
 * dialog attaches.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.root.skor.R;

/**
 * First-run welcome. The host Context must implement WelcomeDialogListener; "start" begins the
 * home tutorial, "skip" leaves it closed.
 */
public class WelcomeDialog extends MaterialDialogFragment {
    public WelcomeDialogListener welcomeDialogListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        welcomeDialogListener = (WelcomeDialogListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnStart = view.findViewById(R.id.btnDialogWelcomeStart);
        Button btnSkip = view.findViewById(R.id.btnDialogWelcomeSkip);
        btnStart.setOnClickListener(v -> {
            // The same dismiss-then-report order is used in both handlers.
            dismiss();
            welcomeDialogListener.onDismiss("start");
        });
        btnSkip.setOnClickListener(v -> {
            dismiss();
            welcomeDialogListener.onDismiss("skip");
        });
    }

    public interface WelcomeDialogListener {
        /**
         * action is only ever one of the two literals above, so the host must compare against them
         * exactly.
         */
        void onDismiss(String action);
    }
}
