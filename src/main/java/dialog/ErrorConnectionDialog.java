/*
 * Dialog fragment showing the no-connection layout, with an OK button that dismisses it.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.root.skor.R;

/**
 * Tells the user there is no internet connection; OK closes it.
 */
public class ErrorConnectionDialog extends MaterialDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_error_connection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after onCreateView has inflated the layout; if the id is missing from
        // dialog_error_connection, setOnClickListener throws.
        Button btnOk = view.findViewById(R.id.btnDialogErrorConnectionOk);
        btnOk.setOnClickListener(v -> dismiss());
    }
}
