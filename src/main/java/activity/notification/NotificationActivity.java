/*
 * Renders NotificationViewModel's list through an inline ArrayAdapter. Each row shows the title
 * with a new marker, the message, an optional checkbox and an unread background. The view model's
 * selection-mode LiveData is mirrored into a local flag, which decides what a row tap does and
 * which bulk call each button makes. The selected-items LiveData is copied back onto each model's
 * selected field. Each new notification list replaces the adapter's contents in full.
 */
package activity.notification;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import dialog.NotificationDetailDialog;

import model.NotificationModel;

import viewmodel.NotificationViewModel;

/**
 * The user's notifications: a tap shows one in NotificationDetailDialog; in selection mode taps pick
 * rows, and the two buttons mark the picked ones read or delete them (all of them outside the mode).
 */
public class NotificationActivity extends AppCompatActivity implements NotificationDetailDialog.DialogAction {

    private NotificationViewModel viewModel;
    private ArrayAdapter<NotificationModel> adapter;
    private Button btnSelect, btnRead, btnDelete;
    /**
     * Mirror of the view model's mode, updated only by its observer; it stays false until the
     * first value arrives.
     */
    private boolean selectionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        btnSelect = findViewById(R.id.btnNotificationSelect);
        btnRead = findViewById(R.id.btnNotificationRead);
        btnDelete = findViewById(R.id.btnNotificationDelete);
        // With the layout and title id, super.getView inflates or recycles the row and sets the
        // title from toString, which the code below then overwrites.
        adapter = new ArrayAdapter<NotificationModel>(this, R.layout.item_notification, R.id.tvNotificationTitle) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                NotificationModel model = getItem(position);
                ((TextView) row.findViewById(R.id.tvNotificationTitle)).setText(getString(R.string.notification_row,
                        model.read ? "" : getString(R.string.notification_new), model.getTitle()));
                ((TextView) row.findViewById(R.id.tvNotificationMessage)).setText(model.getDescription());
                CheckBox checkBox = row.findViewById(R.id.cbNotification);
                // The checkbox's visibility follows each model's showCheckbox field, not the local
                // mode flag.
                checkBox.setVisibility(model.showCheckbox ? View.VISIBLE : View.GONE);
                checkBox.setChecked(model.isSelected());
                row.setBackgroundColor(model.read ? Color.TRANSPARENT
                        : ContextCompat.getColor(getContext(), R.color.group_unread));
                // Set on every getView, so a recycled row's listener always targets its current
                // item.
                row.setOnClickListener(v -> rowClicked(model));
                return row;
            }
        };
        ((ListView) findViewById(R.id.lvNotification)).setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        viewModel.getNotificationModelMutable().observe(this, list -> {
            // Clearing and then adding replaces the whole list; each call notifies the ListView.
            adapter.clear();
            adapter.addAll(list);
        });
        viewModel.getIsSelectionModeMutable().observe(this, mode -> {
            selectionMode = mode;
            // The button labels switch between acting on the picked rows and acting on all rows.
            btnSelect.setText(mode ? R.string.notification_cancel_select : R.string.notification_select);
            btnRead.setText(mode ? R.string.notification_mark_read : R.string.notification_read_all);
            btnDelete.setText(mode ? R.string.notification_delete : R.string.notification_delete_all);
        });
        // After a bulk action the selection is emptied, so the rows' ticks follow it.
        viewModel.getSelectedItemListMutable().observe(this, selected -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Membership uses the list's contains, so it depends on how NotificationModel
                // defines equality.
                adapter.getItem(i).selected = selected.contains(adapter.getItem(i));
            }
            adapter.notifyDataSetChanged();
        });
        // getNotification first: it sets the selection mode that changeSelectionMode reads.
        viewModel.getNotification();
        viewModel.getCategoryNotification();

        btnSelect.setOnClickListener(v -> viewModel.changeSelectionMode());
        btnRead.setOnClickListener(v -> {
            if (selectionMode) {
                viewModel.markAsReadInBulk();
            } else {
                viewModel.readAllNotification();
            }
        });
        btnDelete.setOnClickListener(v -> {
            if (selectionMode) {
                viewModel.deleteNotificationInBulk();
            } else {
                viewModel.deleteAllNotification();
            }
        });
    }

    /** The dialog declares this action but never calls it. */
    @Override
    public void goToDetailScreen() {
    }

    /**
     * The model is toggled in place before the view model is told, so the view model receives it
     * already carrying its new selected state.
     */
    private void rowClicked(NotificationModel model) {
        if (selectionMode) {
            // NotificationModel has no setter for the selection, so the public field is set.
            model.selected = !model.isSelected();
            viewModel.updateItemSelection(model);
        } else {
            NotificationDetailDialog.newInstance(model).show(getSupportFragmentManager(), NotificationDetailDialog.TAG);
        }
    }
}
