/*
 * Lists challenge targets with the reward each earns, one row per Target. For example, a target
 * with text "Team A" and reward 50 shows "Team A will get" and "50 Points".
 */
package adaptor;

import CustomClass.RobotoRegularTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.Target;

import com.root.skor.R;

import java.util.List;

public class CreateArticleTargetResultAdaptor extends RecyclerView.Adapter<CreateArticleTargetResultAdaptor.MyViewAdaptor> {

    private List<Target> targets;
    public CreateArticleTargetResultAdaptor(Context mContext, List<Target> targets) {
        this.targets = targets;
    }

    @Override
    public int getItemCount() {

        // A null list is shown as empty rather than failing.
        return targets != null ? targets.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewAdaptor holder, int position) {


        // Prefers the target's text and falls back to getTarget when the text is null. Either way
        // " will get" is appended.
        if (targets.get(position).getText() != null) {
            holder.title.setText(targets.get(position).getText() + " will get");
        } else {
            holder.title.setText(targets.get(position).getTarget() + " will get");

        }
        // The reward is concatenated as is, so a reward of 0 still shows "0 Points".
        holder.points.setText(targets.get(position).getReward() + " Points");

    }


    @Override
    public MyViewAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_create_article_target_item, parent, false); // Inflating the layout
        MyViewAdaptor vh = new MyViewAdaptor(v); // Creating ViewHolder and passing the object of type view
        return vh;
    }

    /**
     * Static, so it holds no reference to the adapter. Its two text views are filled only in
     * onBindViewHolder.
     */
    public static class MyViewAdaptor extends RecyclerView.ViewHolder {
        public RobotoRegularTextView title, points;


        public MyViewAdaptor(View v) {
            super(v);
            title = v.findViewById(R.id.tvTargetComplete);
            points = v.findViewById(R.id.tvPoint);


        }


    }
}
