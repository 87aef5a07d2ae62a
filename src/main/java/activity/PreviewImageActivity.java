/*
 * Shows the images from the intent in a horizontal pager. It reads a parcelable list of
 * NewsDetailImagesModel and a start index, hands the list to NewsDetailImageAdapter and jumps to
 * that index. The up arrow behaves like back.
 */
package activity;

import adaptor.NewsDetailImageAdapter;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.root.skor.R;

import java.util.ArrayList;

import model.NewsDetailImagesModel;

/**
 * Pages through the images it is given ("args_list_image"), starting at "args_position_image".
 */
public class PreviewImageActivity extends AppCompatActivity implements NewsDetailImageAdapter.OnShareImageListener {
    public static final String ARGS_LIST_IMAGE = "args_list_image";
    public static final String ARGS_POSITION_IMAGE = "args_position_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        Toolbar toolbar = findViewById(R.id.tbPreviewImage);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<NewsDetailImagesModel> images = getIntent().getParcelableArrayListExtra(ARGS_LIST_IMAGE);
        // A missing list becomes an empty one so the adapter never receives null; the pager then
        // shows no pages.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager2 pager = findViewById(R.id.vpPreviewImage);
        pager.setAdapter(new NewsDetailImageAdapter(this, images, false, this));
        // Defaults to the first page; false jumps there without the scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra(ARGS_POSITION_IMAGE, 0), false);
    }

    @Override
    public void onShareImage(ImageView imageView) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up leaves the same way as back, returning to whichever screen opened the preview.
        onBackPressed();
        return true;
    }
}
