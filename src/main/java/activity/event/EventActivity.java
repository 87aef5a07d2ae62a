/*
 * Loads the upcoming event list once from EventListRepository and shows it in a RecyclerView. A
 * progress view shows while waiting, and an empty-state view shows when the list is empty or
 * loading fails. The subscription is kept in a field so it can be disposed when the activity is
 * destroyed.
 */
package activity.event;

import adaptor.EventListAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import model.EventModel;

import repository.EventListRepository;

/**
 * The upcoming events; a row opens the event's detail (EventListAdapter starts it).
 */
public class EventActivity extends AppCompatActivity {

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        View progress = findViewById(R.id.pbEvent);
        View empty = findViewById(R.id.tvEventEmpty);
        RecyclerView list = findViewById(R.id.rvEvent);

        disposable = EventListRepository.getInstance().getEventList(true)
                .subscribeWith(new DisposableSingleObserver<List<EventModel>>() {
                    @Override
                    public void onSuccess(List<EventModel> events) {
                        progress.setVisibility(View.GONE);
                        // An empty result and a failed load both end in the same empty view; only
                        // a successful load sets an adapter.
                        empty.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
                        list.setAdapter(new EventListAdapter(EventActivity.this, events));
                    }

                    @Override
                    public void onError(Throwable e) {
                        progress.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late reply from touching the views of a destroyed activity.
        disposable.dispose();
    }
}
