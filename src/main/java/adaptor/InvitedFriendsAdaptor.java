/*
 * Shows the friends already picked for an invite, each with a name, a photo from Constants.BASEURL
 * plus its image path (launcher icon on failure), and a cross button. setSelectedData swaps in the
 * caller's list and redraws, and the adapter itself never removes rows. Tapping the cross passes
 * the row's current position to the CrossFriend listener, which is responsible for removing it.
 */
package adaptor;

import CustomClass.RobotoRegularTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import constants.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.Participants;

public class InvitedFriendsAdaptor extends RecyclerView.Adapter<InvitedFriendsAdaptor.MyFunAwardAdaptor> {
    public List<Participants> selected;
    public Context context;
    public CrossFriend listener;


    public InvitedFriendsAdaptor(Context context) {
        selected = new ArrayList<>();
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return selected.size();
    }


    @Override
    public void onBindViewHolder(final MyFunAwardAdaptor holder, int position) {
        holder.nameView.setText(selected.get(position).getFirstName() + " " + selected.get(position).getLastName());
        Glide.with(context).load(Constants.BASEURL + selected.get(position).getPartcipantImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(holder.imageView);

        holder.crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped rather than when bound, so it reflects rows
                // removed and notified since then. setListenr must be called first, because
                // listener is used without a null check.
                listener.crossClick(holder.getAdapterPosition());
            }
        });


    }


    @Override
    public InvitedFriendsAdaptor.MyFunAwardAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_invited_friends_item, parent, false);
        return new MyFunAwardAdaptor(itemView);
    }


    public void setListenr(CrossFriend listener) {
        this.listener = listener;
    }

    public static class MyFunAwardAdaptor extends RecyclerView.ViewHolder {
        public RobotoRegularTextView nameView;
        public CircleImageView imageView;
        public ImageView crossView;

        public MyFunAwardAdaptor(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.friendIv);
            nameView = itemView.findViewById(R.id.friendNameTv);
            crossView = itemView.findViewById(R.id.crossIv);
        }
    }

    /**
     * Keeps the given list object, not a copy. A null list would make getItemCount throw.
     */
    public void setSelectedData(List<Participants> selctedindiviual) {
        this.selected = selctedindiviual;
        notifyDataSetChanged();
    }

    public interface CrossFriend {
        void crossClick(int pos);
    }


}
