/*
 * Shows a fixed number of QR-code slots and marks the first scannedCount of them as done. Taps on
 * the open slots are passed to a QrClick listener. No list backs the rows: both counts are plain
 * ints fixed in the constructor. With itemCount 5 and scannedCount 2, positions 0 and 1 show the
 * check icon and are disabled, and positions 2 to 4 stay tappable.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QRCodeListAdaptor extends RecyclerView.Adapter<QRCodeListAdaptor.ColleaguesHolder> {
    int scannedCount;
    int itemCount;
    private QrClick qrClickListener;

    public QRCodeListAdaptor(Context context, int scannedCount, int itemCount, QrClick qrclick) {
        this.scannedCount = scannedCount;
        this.itemCount = itemCount;
        this.qrClickListener = qrclick;
    }

    public interface QrClick {
        void qrScanClick(int position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(ColleaguesHolder holder, int position) {

        // Both branches set the icon and the enabled and clickable state, since a recycled holder
        // may come from a row in the other state.
        if (position < scannedCount) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
        }

        // A new listener is attached on every bind. Disabled (scanned) rows do not perform clicks,
        // so only open slots reach the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it reflects
                // where the holder currently sits in the adapter.
                qrClickListener.qrScanClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public ColleaguesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scan_qr_code_item, parent, false);
        return new ColleaguesHolder(view);
    }

    /**
     * This holder is static because it needs nothing from the adapter, and the only view it keeps
     * is the check icon.
     */
    public static class ColleaguesHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;

        public ColleaguesHolder(View itemView) {
            super(itemView);

            checkIcon = itemView.findViewById(R.id.checkIv);
            CircleImageView scanCodeImage = itemView.findViewById(R.id.imgScanCode);
        }

    }
}
