/*
 * Shows documents added one at a time as rows with their name and, in deletable mode, a delete
 * icon on each row. Tapping a row hands the document to openDocument, which builds a view intent
 * from its local Uri or remote URL. Tapping delete removes the row from the adapter's own list and
 * then calls AdapterCallback.onDeleteItemPressed. The list starts empty and changes only through
 * addItem and the delete control, each followed by a targeted notify.
 */
package adaptor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.UploadedDocumentModel;

/**
 * Attached documents by file name. A tap opens the document in an app that views its type; when
 * deletable, each row has a delete control that removes it and tells the AdapterCallback.
 */
public class UploadedDocumentAdapter extends RecyclerView.Adapter<UploadedDocumentAdapter.ViewHolder> {

    public interface AdapterCallback {
        void onDeleteItemPressed();
    }

    private final Context context;
    private final AdapterCallback callback;
    private final boolean deletable;
    /**
     * The ViewHolder reads this list directly by adapter position.
     */
    private final List<UploadedDocumentModel> documents = new ArrayList<>();

    public UploadedDocumentAdapter(Context context, AdapterCallback callback, boolean deletable) {
        this.context = context;
        this.callback = callback;
        this.deletable = deletable;
    }

    public void addItem(UploadedDocumentModel document) {
        documents.add(document);
        // Only the new last position is notified, so existing rows are not rebound.
        notifyItemInserted(documents.size() - 1);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uploaded_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(documents.get(position).getName());
        // When not deletable the icon is GONE, so its click listener can never fire.
        holder.delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Opens a local file by its Uri, a remote one by its URL. The stored type may be a bare
     * extension ("pdf"), which is turned into a MIME type first; when no app views that type, the
     * address is offered without a type (a browser takes a remote URL).
     */
    private void openDocument(UploadedDocumentModel document) {
        // A local Uri takes priority over the URL when both are set.
        Uri data = document.getUri() != null ? document.getUri() : Uri.parse(document.getFileUrl());
        String type = document.getMimeType() == null || document.getMimeType().isEmpty()
                ? null : document.getAndroidMimeTypeFromExtension();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(data, type);
        // Lets the receiving app read a content Uri this app owns; it matters only for content
        // Uris, not for a web URL.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no type, the first attempt was already the plain address, so retrying would
            // fail the same way.
            if (type == null) {
                return;
            }
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, data));
            } catch (ActivityNotFoundException ignored) {
                // Nothing on the device opens this document.
            }
        }
    }

    /**
     * Not static, so the listeners can reach the adapter's list, openDocument, callback and notify
     * methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvItemUploadedDocumentName);
            delete = itemView.findViewById(R.id.ivItemUploadedDocumentDelete);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    openDocument(documents.get(position));
                }
            });
            delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The remove and notifyItemRemoved come before the callback, so getItemCount
                    // read inside the callback already gives the new count; the NO_POSITION check
                    // drops a second tap while the row is animating out.
                    documents.remove(position);
                    notifyItemRemoved(position);
                    callback.onDeleteItemPressed();
                }
            });
        }
    }
}
