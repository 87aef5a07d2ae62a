/*
 * Lists the names of those who liked a feed item. NewsDetailViewModel's like list is observed
 * before the fetch is requested, and each delivery rebuilds a simple adapter of the creators'
 * names. Until rows arrive, the empty view shows.
 */
package activity.announcement;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import network.response.likefeed.LikeFeedResponse;
import viewmodel.NewsDetailViewModel;

/**
 * The people who liked a news item ("feedId"), by name.
 */
public class AnnouncementLike extends AppCompatActivity {
    public static final String EXTRA_FEED_ID = "feedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_like);
        Toolbar toolbar = findViewById(R.id.tbAnnouncementLike);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ListView likers = findViewById(R.id.lvAnnouncementLike);
        // The list shows this text view while the adapter is absent or empty, which covers both
        // loading and an item with no likes.
        likers.setEmptyView(findViewById(R.id.tvAnnouncementLikeEmpty));

        NewsDetailViewModel viewModel = new ViewModelProvider(this).get(NewsDetailViewModel.class);
        viewModel.getLikeFeedListMutable().observe(this, likes -> {
            List<String> names = new ArrayList<>();
            for (LikeFeedResponse like : likes) {
                names.add(like.getCreator().getName());
            }
            // Each delivery replaces the whole adapter, so a later result replaces the list
            // instead of adding to it.
            likers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        });
        String feedId = getIntent().getStringExtra(EXTRA_FEED_ID);
        // Without a feed id nothing is requested and the screen stays on the empty text.
        if (feedId != null) {
            viewModel.listLikeNews(feedId);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
