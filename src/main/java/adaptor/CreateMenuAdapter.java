/*
 * Fills a menu of creation actions. Each row is a floating action button with an icon and a text
 * label taken from a CreateMenuModel. Tapping either the button or the label starts the Intent
 * stored in that row's model, using the context passed to the constructor.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.root.skor.R;

import java.util.List;

import model.CreateMenuModel;

public class CreateMenuAdapter extends RecyclerView.Adapter<CreateMenuAdapter.ViewHolder> {

    private List<CreateMenuModel> items;
    private Context context;

    public CreateMenuAdapter(List<CreateMenuModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CreateMenuModel item = items.get(i);

        viewHolder.label.setText(item.getLabel());
        // The icon is a drawable resource id held by the model, so each row can show its own
        // image.
        viewHolder.fab.setImageResource(item.getIconResource());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_create_menu, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FloatingActionButton fab;
        private TextView label;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fab = itemView.findViewById(R.id.fabItemCreateMenu);
            label = itemView.findViewById(R.id.tvItemCreateMenuLabel);

            // Both views share one listener, so tapping the icon or its label does the same thing.
            fab.setOnClickListener(this);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps on a row that is being removed or not yet laid out, when no position
            // exists.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            CreateMenuModel item = items.get(getAdapterPosition());
            context.startActivity(item.getIntent());
        }
    }
}
