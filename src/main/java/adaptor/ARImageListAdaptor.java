/*
 * Fills a list of image slots; the first visibleLimit slots count as filled and the rest as empty.
 * A filled slot shows its activity's first file thumbnail with a check icon, and tapping it opens
 * the full-size image. An empty slot hides the check icon and passes the tap to the ARClick
 * callback. The slot count comes from itemCount rather than from the activity list, so there can
 * be more slots than activities.
 */
package adaptor;

import activity.challenge.individual.ImageViewFullScreen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import java.util.List;

public class ARImageListAdaptor extends RecyclerView.Adapter<ARImageListAdaptor.ColleaguesHolder> {

    public Context context;
    public List<Activity> activities;
    /**
     * Positions below this value are the filled slots that show a check icon.
     */
    public int visibleLimit;
    public ARClick clickListener;
    /**
     * Returned as is by getItemCount and not tied to activities.size().
     */
    public int itemCount;

    public ARImageListAdaptor(Context context, int imageCountLimit, int itemCount, ARClick callback, List<Activity> activities) {
        this.context = context;
        this.visibleLimit = imageCountLimit;
        this.itemCount = itemCount;
        this.clickListener = callback;
        this.activities = activities;
    }

    @NonNull
    @Override
    public ColleaguesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_image_code_item, parent, false);
        return new ColleaguesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColleaguesHolder holder, int position) {
        // Cancels any pending load and clears the picture, so a recycled row neither shows the
        // previous row's image nor gets a late result from it.
        Glide.with(context).clear(holder.scanCodeImage);
        holder.scanCodeImage.setImageDrawable(null);
        if(position < visibleLimit) {
            // A filled slot with no matching activity keeps a blank image but still shows the
            // check icon; for example, visibleLimit 3 with 2 activities leaves position 2 blank
            // and checked.
            if(activities !=null && activities.size()>position){
                // Any missing file list, empty list or null entry throws here and is only logged,
                // leaving the image empty.
                try {
                    if(!TextUtils.isEmpty(activities.get(position).getActivityFiles().get(0).getThumbnailUrl())){
                        // errorOf swaps in the default image if the thumbnail fails to load.
                        Glide.with(context).load(activities.get(position).getActivityFiles().get(0).getThumbnailUrl()).apply(RequestOptions.errorOf(R.drawable.default_image)).into(holder.scanCodeImage);
                    }else {
                        holder.scanCodeImage.setImageResource(R.drawable.default_image);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
        }
        else {
            holder.checkIcon.setVisibility(View.GONE);
            // Both branches leave the row clickable and enabled; only the check icon differs, and
            // the click handler below branches on that.
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is routed by the check icon's visibility, which onBindViewHolder set
                // from visibleLimit.
                if(holder.checkIcon.getVisibility()==View.VISIBLE){
                    List<Activity> list = getActivities();
                    // Each step is guarded, so a tap on a filled slot without a file does nothing;
                    // with 2 activities, a tap at position 2 returns here.
                    if(list == null || list.size() <= position || list.get(position) == null
                            || list.get(position).getActivityFiles() == null || list.get(position).getActivityFiles().isEmpty()){
                        return;
                    }
                    Intent intent= new Intent(getContext(), ImageViewFullScreen.class);
                    // The full-screen view gets the display URL, while the list itself shows the
                    // thumbnail URL.
                    intent.putExtra("fullImagePath",list.get(position).getActivityFiles().get(0).getDisplayUrl());
                    getContext().startActivity(intent);
                }else {
                    getClickListener().arImageClick();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    /**
     * Holds the thumbnail and check icon views, looked up once per inflated row.
     */
    public static class ColleaguesHolder extends RecyclerView.ViewHolder {

        public ImageView scanCodeImage;
        public ImageView checkIcon;

        public ColleaguesHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon =itemView.findViewById(R.id.checkIv);
            scanCodeImage = itemView.findViewById(R.id.imgScanCode);
        }
    }

    /**
     * Implemented by the host to react to taps on empty slots.
     */
    public interface ARClick{
        void arImageClick();
    }

    public Context getContext() {
        return context;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public ARClick getClickListener() {
        return clickListener;
    }
}
