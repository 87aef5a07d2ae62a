/*
 * Lets subclasses write an ordinary onCreateView and onViewCreated and still appear inside a
 * Material alert dialog: onCreateDialog inflates and sets up the view itself, then hands it to
 * MaterialAlertDialogBuilder with the fragment's theme.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class MaterialDialogFragment extends DialogFragment {
    public View rootView;

    @Nullable
    @Override
    public View getView() {
        // Returns the view built in onCreateDialog; it is null before then, or when the base
        // dialog was used instead.
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getContext() != null){
            rootView = onCreateView(LayoutInflater.from(getContext()), null, savedInstanceState);
            if (rootView == null){
                return super.onCreateDialog(savedInstanceState);
            }
            onViewCreated(rootView, savedInstanceState);
            return new MaterialAlertDialogBuilder(getContext(), getTheme())
                    .setView(rootView)
                    .create();
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
