/*
 * Shows a dialog with a title and a message: getInstance stores the two strings as fragment
 * arguments, and onViewCreated finds the two text views in the inflated layout and sets their text
 * from those arguments.
 */
package dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.root.skor.R;

public class EnterPasscodeOrQr extends DialogFragment {

    public TextView titleView, messageView;

    public EnterPasscodeOrQr() {}

    /**
     * The code argument becomes the title and name becomes the message.
     */
    public static EnterPasscodeOrQr getInstance(String code, String name) {
        EnterPasscodeOrQr dialog = new EnterPasscodeOrQr();
        Bundle args = new Bundle();
        args.putString("title", code);
        args.putString("message", name);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_passcode_or_qr, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView   = view.findViewById(R.id.tvDlgPasscodeTitle);
        messageView = view.findViewById(R.id.tvDlgPasscodeMessage);

        // getArguments() is null unless the dialog was built through getInstance, and then these
        // lines throw.
        titleView.setText(getArguments().getString("title"));
        messageView.setText(getArguments().getString("message"));
    }
}
