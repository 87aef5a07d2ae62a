/*
 * Mirrors ManageDeviceViewModel: each emitted device list gets a new adapter, and loading
 * visibility follows its flag. The list is requested in every onResume, and again when the sign-in
 * activity returns with this request code, whatever its result. Taps in the list come back through
 * the adapter callbacks and go straight to the view model.
 */
package activity.userprofile;

import adaptor.ConnectedDeviceAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import model.ConnectedDeviceModel;

import viewmodel.ManageDeviceViewModel;

/**
 * The connected devices: the server's trackers and step counters, each to connect (ConnectDeviceActivity) or
 * disconnect, and Google Fit, connected through Google sign-in.
 */
public class ManageDeviceActivity extends AppCompatActivity implements ConnectedDeviceAdapter.AdapterCallback {
    /**
     * Matched in onActivityResult; results with other request codes are ignored.
     */
    public static final int REQUEST_GOOGLE_SIGN_IN = 401;

    public ManageDeviceViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_device);
        RecyclerView list = findViewById(R.id.rvManageDevice);
        View loading = findViewById(R.id.pbManageDevice);

        viewModel = new ViewModelProvider(this).get(ManageDeviceViewModel.class);
        viewModel.getConnectedDeviceModelMutable().observe(this, devices ->
                list.setAdapter(new ConnectedDeviceAdapter(this, devices, this)));
        viewModel.getIsShowLoading().observe(this, show -> loading.setVisibility(show ? View.VISIBLE : View.GONE));
        viewModel.getOpenGoogleSignInDialog().observe(this, intent -> {
            // Null values are skipped, and googleSignInDialogOpened reports the launch to the view
            // model right after it starts.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_GOOGLE_SIGN_IN);
                viewModel.googleSignInDialogOpened();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read on each return, so a device connected meanwhile shows as such
        viewModel.getConnectedDevices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            // Refreshes whatever the resultCode, so a cancelled sign-in also reloads. onResume
            // runs after this as well, so the list is requested twice on return.
            viewModel.getConnectedDevices();
        }
    }

    @Override
    public void googleFitConnection() {
        viewModel.manageGoogleFitConnection();
    }

    @Override
    public void disconnectDevice(ConnectedDeviceModel device) {
        viewModel.disconnectDevice(device);
    }
}
