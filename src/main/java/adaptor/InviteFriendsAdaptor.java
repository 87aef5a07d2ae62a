/*
 * Shows participants who can be invited, each with a name, a photo loaded from Constants.BASEURL
 * plus its image path, and a radio button. Two lists are kept: allParticipants is the full set
 * from setData, and mParticipantsList is what is shown. Search narrows the shown list in one of
 * two ways. filter() edits mParticipantsList in place, while ParticipantFilter builds a new list
 * and swaps it in. Both compare lowercased text against first and last names. Checking a row
 * reports that participant to the FriendSelect listener.
 */
package adaptor;

import CustomClass.RobotoBoldTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import constants.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Participants;

import utils.CircleImageView;

public class InviteFriendsAdaptor extends RecyclerView.Adapter<InviteFriendsAdaptor.MyFunAwardAdaptor> implements Filterable {

    public List<Participants> mParticipantsList;
    public Context context;
    public FriendSelect listener;
    public List<Participants> allParticipants;

    public ParticipantFilter filter;

    /**
     * Both lists start empty, and the filter is created up front through getFilter.
     */
    public InviteFriendsAdaptor(Context context) {
        mParticipantsList = new ArrayList<>();
        allParticipants = new ArrayList<>();
        this.context = context;
        getFilter();
    }

    @Override
    public int getItemCount() {
        return mParticipantsList != null ? mParticipantsList.size() : 0;
    }


    @Override
    public void onBindViewHolder(final MyFunAwardAdaptor holder, int position) {
        holder.nameView.setText(mParticipantsList.get(position).getFirstName() + " " + mParticipantsList.get(position).getLastName());
        Glide.with(context).load(Constants.BASEURL + mParticipantsList.get(position).getPartcipantImage()).into(holder.imageView);
        // isSelected is an int flag, and only the value 1 shows the button as checked.
        if (mParticipantsList.get(holder.getAdapterPosition()).isSelected() == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        // Only a change to checked calls the listener; unchecking reports nothing. setListenr must
        // be called before a user can check a row, because the listener is called without a null
        // check.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listener.checkedChange(mParticipantsList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Lowercases with the default locale, so "ANN" becomes "ann" and matches both "Annie" and
     * "Joann". An empty string restores all participants. setData stores the caller's list as
     * mParticipantsList, so the clear here also empties that caller's list, while allParticipants
     * keeps its own copy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mParticipantsList.clear();
        if (charText.isEmpty()) {
            mParticipantsList.addAll(allParticipants);
        } else {
            for (Participants wp : allParticipants) {
                if (wp.getFirstName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getLastName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mParticipantsList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, so every call to getFilter returns the same
        // ParticipantFilter.
        if (filter == null)
            filter = new ParticipantFilter();
        return filter;
    }

    @Override
    public InviteFriendsAdaptor.MyFunAwardAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_invite_friends_item, parent, false);
        return new MyFunAwardAdaptor(itemView);
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the given list becomes the
     * shown list, and allParticipants is refilled with its references so that later filtering can
     * start from the full set.
     */
    public void setData(List<Participants> Participants) {
        if (Participants != null) {
            allParticipants.clear();
            mParticipantsList = Participants;
            allParticipants.addAll(mParticipantsList);
            notifyDataSetChanged();
        }
    }


    public void setListenr(FriendSelect listener) {
        this.listener = listener;
    }


    public static class MyFunAwardAdaptor extends RecyclerView.ViewHolder {
        public RobotoBoldTextView nameView;
        public CircleImageView imageView;
        public RadioButton checkBox;

        public MyFunAwardAdaptor(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            imageView = itemView.findViewById(R.id.userimage);
            checkBox = itemView.findViewById(R.id.rb_checkFriends);
        }
    }

    /**
     * Called with the participant whose radio button was just checked.
     */
    public interface FriendSelect {
        void checkedChange(Participants participants);
    }

    public class ParticipantFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Constraint is lowercased and compared against lowercased names.
            if (constraint != null && constraint.length() > 0) {
                String lowerConstraint = constraint.toString().toLowerCase(Locale.getDefault());
                List<Participants> filterList = new ArrayList<Participants>();
                // Keep participants whose first or last name contains the constraint
                for (int i = 0; i < allParticipants.size(); i++) {
                    if (allParticipants.get(i).getFirstName().toLowerCase(Locale.getDefault()).contains(lowerConstraint) || allParticipants.get(i).getLastName().toLowerCase(Locale.getDefault()).contains(lowerConstraint)) {
                        filterList.add(allParticipants.get(i));
                    }
                }
                // Fill results
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty constraint returns a copy of every participant, so
                // publishResults never shows allParticipants itself.
                results.count = allParticipants.size();
                results.values = new ArrayList<Participants>(allParticipants);
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Results are always a separate list, so in-place filter calls never edit the master
            // list.
            mParticipantsList = (ArrayList<Participants>) results.values;
            notifyDataSetChanged();
        }
    }
}
