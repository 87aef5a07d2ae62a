/*
 * Asks the user to confirm logging out, inflating its layout through MaterialDialogFragment and
 * sending the confirmation to the host activity, which must implement DialogCallback.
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

public class LogoutConfirmationDialog extends MaterialDialogFragment {
    public static final String TAG = "logout_dialog_tag";
    public DialogCallback dialogCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement DialogCallback makes this cast throw ClassCastException
        // at attach time.
        dialogCallback = (DialogCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_logout_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnCancel = view.findViewById(R.id.btnDialogLogoutConfCancel);
        Button btnLogout = view.findViewById(R.id.btnDialogLogoutConfLogout);
        btnCancel.setOnClickListener(v -> dismiss());
        // Logout only calls the host; unlike cancel it does not dismiss, so closing the dialog is
        // left to whatever logout() does.
        btnLogout.setOnClickListener(v -> dialogCallback.logout());
    }

    public interface DialogCallback {
        void logout();
    }
}
