/*
 * Binds each KnowledgeModule to a row with name, session type, start date, points and a Completed
 * or Locked status. Locked modules are dimmed to half opacity. The list is held by reference and
 * swapped whole through updateAdapter. Taps pass the module at the current position to
 * OnAdapterItemClick, locked or not.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bean.KnowledgeModule;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Sessions of one training. Every tap is reported with the tapped module; the screen decides what
 * a locked module does.
 */
public class KnowledgeSessionAdapter extends RecyclerView.Adapter<KnowledgeSessionAdapter.ViewHolder> {

    public Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    public ArrayList<KnowledgeModule> sessions;
    public OnAdapterItemClick listener;

    public KnowledgeSessionAdapter(Context context, ArrayList<KnowledgeModule> sessions, OnAdapterItemClick listener) {
        this.context = context;
        this.sessions = sessions;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, so the modules reported on tap are the ones in the caller's
     * list (the screen looks them up with indexOf).
     */
    public void updateAdapter(ArrayList<KnowledgeModule> sessions) {
        this.sessions = sessions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sessions != null ? sessions.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_knowledge_session, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KnowledgeModule module = sessions.get(position);

        holder.nameView.setText(module.name);

        String type = KnowledgeModule.getSessionTypeString(module);
        holder.typeView.setText(type);
        // An empty type string hides the view, so rows without a type take no space.
        holder.typeView.setVisibility(type.isEmpty() ? View.GONE : View.VISIBLE);

        String date = displayDate(module.startAt);
        holder.dateView.setText(date);
        // displayDate returns "" for a missing or unreadable date, which hides the date view here.
        holder.dateView.setVisibility(date.isEmpty() ? View.GONE : View.VISIBLE);

        if (module.points > 0) {
            // Ten points with no currency name show as "+10 Points".
            String currency = module.currency != null && module.currency.name != null ? module.currency.name : "Points";
            holder.pointView.setText("+" + module.points + " " + currency);
            holder.pointView.setVisibility(View.VISIBLE);
        } else {
            holder.pointView.setVisibility(View.GONE);
        }

        // Completed is tested first, so a module that is both completed and locked shows
        // "Completed" but is still dimmed below.
        if (module.userState == KnowledgeModule.USER_STATE_COMPLETED) {
            holder.statusView.setText("Completed");
            holder.statusView.setVisibility(View.VISIBLE);
        } else if (KnowledgeModule.isLocked(module)) {
            holder.statusView.setText("Locked");
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        holder.itemView.setAlpha(KnowledgeModule.isLocked(module) ? 0.5f : 1f);

        // The listener is set again on every bind and reads the position at click time, so it
        // reports the module that is currently in that row.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClicked(sessions.get(adapterPosition));
            }
        });
    }

    /**
     * "2024-03-05T09:00:00" gives "05 Mar 2024"; a missing or unreadable date gives "".
     */
    public static String displayDate(String startAt) {
        if (startAt == null || startAt.isEmpty()) {
            return "";
        }
        try {
            // Both formats are static fields of KnowledgeModule, shared by every caller.
            Date date = KnowledgeModule.mDateTimeDataFormat.parse(startAt);
            return date != null ? KnowledgeModule.mDateTimeDisplayFormat.format(date) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, typeView, dateView, pointView, statusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvItemSessionName);
            typeView = itemView.findViewById(R.id.tvItemSessionType);
            dateView = itemView.findViewById(R.id.tvItemSessionDate);
            pointView = itemView.findViewById(R.id.tvItemSessionPoint);
            statusView = itemView.findViewById(R.id.tvItemSessionStatus);
        }
    }

    public interface OnAdapterItemClick {
        void onItemClicked(KnowledgeModule module);
    }
}
