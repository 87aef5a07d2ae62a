/*
 * Lists benefits as a title and content text, with no click handling. The class extends the raw
 * RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and has to cast it.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import network.response.BenefitResponse;

public class BenefitAdaptor extends RecyclerView.Adapter {

    public Context context;
    public List<BenefitResponse> benefits;

    public BenefitAdaptor(List<BenefitResponse> benefits, Context context) {
        this.benefits = benefits;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return benefits.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a BenefitViewHolder.
        BenefitViewHolder benefitHolder = (BenefitViewHolder) holder;

        benefitHolder.getTitleText().setText(benefits.get(position).getTitle());
        benefitHolder.getContentText().setText(benefits.get(position).getContent());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same item_benefit layout.
        return new BenefitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_benefit, parent, false));
    }

    /**
     * Holds the title and content views, looked up once per inflated row.
     */
    public class BenefitViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, contentText;

        public BenefitViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvItemBenefitTitle);
            contentText = itemView.findViewById(R.id.tvItemBenefitContent);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getContentText() {
            return contentText;
        }
    }

}
