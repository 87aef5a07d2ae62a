package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.DirectoryModel;

import utils.GlideUrl;

/**
 * Expandable list whose groups are the map's keys and whose children are the lists under those
 * keys.
 */
public class DirectoryNameListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private Map<String, List<DirectoryModel>> childrenByGroup;
    private List<String> groupNames;

    public DirectoryNameListAdapter(Context context, Map<String, List<DirectoryModel>> deptMap) {
        this.context = context;
        this.childrenByGroup = deptMap;
        groupNames = new ArrayList<>();
        // Group order is fixed here from the map's key iteration order. A HashMap gives no
        // particular order; a LinkedHashMap or TreeMap keeps its own.
        groupNames.addAll(deptMap.keySet());
    }

    /**
     * Returns a {@link DirectoryModel} for a certain child.
     * @param groupPosition The index of group of the parent of the child.
     * @param childPosition The index of the child.
     * @return A {@link DirectoryModel} for a certain child.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupName = groupNames.get(groupPosition);
        // Every group key must map to a non-null list, or this lookup throws NullPointerException.
        return childrenByGroup.get(groupName).get(childPosition);
    }

    /**
     * Child ids are not used.
     * @param groupPosition The index of the parents of the child.
     * @param childPosition The index of the child in its group.
     * @return Always 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Returns a child view for a certain {@link DirectoryModel} item.
     * @param groupPosition The index of the parent.
     * @param childPosition The index of the child.
     * @param isLastChild Boolean indicating if the child is the last child.
     * @param view The reusable child view.
     * @param parent The parent view of the child.
     * @return Inflated view based on {@link DirectoryModel}.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        // If the whole list has not filled up or if the view item has not been filled yet
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_directory_contact_child, null);
        }

        // Views are looked up on every call because a reused view may have shown a different
        // child.
        TextView nameView = view.findViewById(R.id.tvItemDirChildName);
        TextView compNameView = view.findViewById(R.id.tvItemDirChildCompName);
        CircleImageView profilePicView = view.findViewById(R.id.civItemDirChildProfilePic);

        DirectoryModel child = (DirectoryModel) getChild(groupPosition, childPosition);
        String fullName = child.getFirstName() + " " + child.getLastName();

        nameView.setText(fullName);
        // The second text view shows the email.
        compNameView.setText(child.getEmail());

        // A picture is requested only for a non-empty URL.
        if(child.getPicUrl() != null && !child.getPicUrl().isEmpty()) {
            Glide.with(context)
                    .load(GlideUrl.getUrl(child.getPicUrl()))
                    .into(profilePicView);
        } else {
            Glide.with(context).clear(profilePicView);
        }

        return view;
    }

    /**
     * @param groupPosition A certain index of group.
     * @return The total number of children of the group at index groupPosition.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenByGroup.get(groupNames.get(groupPosition)).size();
    }

    /**
     * @param groupPosition A certain index of group.
     * @return A {@link Object} for a certain group.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    /**
     * @return Total count of groups.
     */
    @Override
    public int getGroupCount() {
        // This count stays in step with groupNames only while the map's keys are unchanged after
        // construction.
        return childrenByGroup.size();
    }

    /**
     * Group ids are not used.
     * @param i The index of group.
     * @return Always 0.
     */
    @Override
    public long getGroupId(int i) {
        return 0;
    }

    /**
     * Returns a group view for a certain department.
     * @param groupPosition The index of the group.
     * @param isExpanded Boolean indicating if the group is already expanded.
     * @param view The reusable group view.
     * @param parent The parent view of the group.
     * @return Inflated group view.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        // If the whole list has not filled up or if the view item has not been filled yet
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_directory_contact_header, null);
        }

        TextView deptNameView = view.findViewById(R.id.tvItemDirHeaderDeptName);
        ImageView arrowView = view.findViewById(R.id.ivItemDirHeaderArrow);

        // The arrow is set on every call because reused header views may come from a group in the
        // other state.
        if(isExpanded)
            arrowView.setImageResource(R.drawable.ic_keyboard_arrow_down_black);
        else
            arrowView.setImageResource(R.drawable.ic_keyboard_arrow_right_black);

        deptNameView.setText(groupNames.get(groupPosition));

        return view;
    }

    /**
     * It is to tell the list view that we have not made it possible to access child or group by id.
     * @return False because we have not made it possible to access child or group by id.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Always let the children of the list view be clickable.
     * @param groupPosition The index of the parent.
     * @param childPosition The index of the child.
     * @return Always true.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
