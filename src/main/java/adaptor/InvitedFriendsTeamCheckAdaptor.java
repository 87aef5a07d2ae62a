/*
 * Shows a team's members plus a final Add More row while the team is below its required size.
 * totalTeam holds the required size as a string and is parsed on every count. arraySize is the
 * member count, taken once in the constructor. Only a tap on the row whose position equals
 * arraySize reaches the OnclickItem listener, and that is the Add More row as long as the member
 * list keeps its original size.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.Team;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import constants.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InvitedFriendsTeamCheckAdaptor extends RecyclerView.Adapter<InvitedFriendsTeamCheckAdaptor.MyTeamAdaptor> {
    public List<Team> mList;
    public Context context;
    public OnclickItem onclickItem;
    public String totalTeam = "";
    public int arraySize;


    /**
     * teamList must be non-null, because its size is read here. team_sheet must parse as an int,
     * because getItemCount parses it. The list is kept by reference.
     */
    public InvitedFriendsTeamCheckAdaptor(Context context, String team_sheet, List<Team> teamList) {
        mList = new ArrayList<>();
        this.context = context;
        mList = teamList;
        totalTeam = team_sheet;
        arraySize = teamList.size();
    }

    /**
     * With team_sheet "5" and 3 members this returns 4, the last row being Add More, and with 5
     * members it returns 5. A member count above the target still adds the extra row, because only
     * equality drops it.
     */
    @Override
    public int getItemCount() {
        // One extra "Add More" row while the team is not full
        if (Integer.parseInt(totalTeam) == mList.size()) {
            return mList.size();
        } else {
            return mList.size() + 1;
        }
    }

    @Override
    public InvitedFriendsTeamCheckAdaptor.MyTeamAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_invited_friends_check_item, parent, false);
        return new MyTeamAdaptor(itemView);
    }

    @Override
    public void onBindViewHolder(final MyTeamAdaptor holder, final int position) {
        // The row just past the last member is the Add More row, with its status icon hidden and
        // the add icon shown.
        if (position == mList.size()) {
            holder.statusView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameView.setText("Add More");
            holder.imageView.setImageResource(R.drawable.add_icon);

        } else {
            // Visibility is set again for member rows because a recycled holder may have been an
            // Add More row before.
            holder.statusView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameView.setText(mList.get(holder.getAdapterPosition()).getFirstName() + " " + mList.get(holder.getAdapterPosition()).getLastName());
            Glide.with(context).load(Constants.BASEURL + mList.get(position).getProfilePicUrl()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(holder.imageView);
        }
        // position is captured at bind time. With arraySize 3, tapping the row at index 3 calls
        // Onclick(3), and member rows do nothing. setListner must be called before that tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == arraySize) {
                    onclickItem.Onclick(position);
                }
            }
        });
    }

    public void setListner(OnclickItem listner) {
        this.onclickItem = listner;
    }

    public static class MyTeamAdaptor extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView statusView;
        public CircleImageView imageView;

        public MyTeamAdaptor(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.userImageIv);
            nameView = itemView.findViewById(R.id.userNameTv);
            statusView = itemView.findViewById(R.id.statusIv);
        }
    }

    public interface OnclickItem {
        void Onclick(int id);
    }
}
