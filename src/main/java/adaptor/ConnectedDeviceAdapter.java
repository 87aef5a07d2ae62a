/*
 * Shows a list of connectable devices, each row with a logo, a name and a button whose label reads
 * Connect or Disconnect from the model's connected flag. Clicks go back through AdapterCallback or
 * open ConnectDeviceActivity. Rows of type 0 always hand the click to googleFitConnection. Other
 * unconnected rows start the activity with the device's name and url, and other connected rows ask
 * the host to disconnect. Nothing here changes a device's state, so the host must update the list
 * and notify the adapter before a label changes.
 */
package adaptor;

import activity.userprofile.ConnectDeviceActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import model.ConnectedDeviceModel;

import utils.GlideUrl;

public class ConnectedDeviceAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.ViewHolder>{

    /**
     * Held as passed, not copied, so any change the caller makes shows only after a notify call.
     */
    private List<ConnectedDeviceModel> devices;
    private Context context;
    private AdapterCallback callback;

    /**
     * Lets the host carry out the two actions that the adapter does not perform itself.
     */
    public interface AdapterCallback {
        void googleFitConnection();
        void disconnectDevice(ConnectedDeviceModel device);
    }

    public ConnectedDeviceAdapter(Context context, List<ConnectedDeviceModel> devices, AdapterCallback callback) {
        this.context = context;
        this.devices = devices;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ConnectedDeviceModel device = devices.get(position);

        // Type 0 rows show a bundled drawable, and all others load their icon from the model's URL
        // through GlideUrl. Both are sized to 130 pixels.
        if(device.getType() == 0) { // Google fit
            Glide.with(context)
                    .load(R.drawable.google_fit_image)
                    .override(130)
                    .into(holder.logo);
        } else {
            Glide.with(context)
                    .load(GlideUrl.getUrl(device.getIconUrl()))
                    .override(130)
                    .into(holder.logo);
        }

        holder.nameView.setText(device.getName());

        // The label reflects the flag at bind time only and changes again only when the row is
        // rebound.
        if(device.isConnected())
            holder.connectButton.setText("Disconnect");
        else
            holder.connectButton.setText("Connect");
    }

    @NonNull
    @Override
    public ConnectedDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_connected_device, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView logo;
        private TextView nameView;
        private Button connectButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.ivItemConnectedDeviceLogo);
            nameView = itemView.findViewById(R.id.tvItemConnectedDeviceName);
            connectButton = itemView.findViewById(R.id.btnItemConnectedDeviceConnect);
            connectButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips clicks that arrive while the row has no adapter position, such as during
            // removal, so devices.get is never called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ConnectedDeviceModel device = devices.get(getAdapterPosition());

            // Type 0 ignores the connected flag, and the host decides what a click means for it.
            if(device.getType() == 0) {
                callback.googleFitConnection();
            } else {
                if(!device.isConnected()) { // if the device is not connected, connect it
                    Intent intent = new Intent(context, ConnectDeviceActivity.class);
                    intent.putExtra("title", device.getName());
                    intent.putExtra("url", device.getUrl());
                    context.startActivity(intent);
                } else { // otherwise, disconnect the device
                    callback.disconnectDevice(device);
                }
            }
        }
    }
}
