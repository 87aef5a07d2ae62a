/*
 * Loads one event's detail through EventDetailRepository, fills the screen from it, and lets the
 * user flip their RSVP between going and not going. The loaded detail is kept in a field.
 * changeRsvp reads it to pick the new state and to decide whether to send the password, so the
 * RSVP button relies on a completed load. A successful RSVP change reloads the event instead of
 * patching the view, so the shown state and going count come from the server. All subscriptions
 * share one CompositeDisposable, which is disposed in onDestroy.
 */
package activity.event;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import network.postrequest.ChangeRsvpEventParam;
import network.response.changersvpresponse.ChangeRsvpResponse;
import network.response.geteventdetail.GetEventDetail;

import repository.EventDetailRepository;

import retrofit2.Response;

import singleton.InterfaceManager;

import utils.GlideUrl;

/**
 * One event (extra "event_id", a String) and the user's RSVP: going, or no longer going. An event
 * that needs a password takes the RSVP only with it.
 */
public class NewEventDetailActivity extends AppCompatActivity {

    /**
     * Wire values compared with rsvpState and sent as the new state; any other rsvpState, null
     * included, shows as no answer.
     */
    public static final String STATE_GOING = "going";
    public static final String STATE_NOT_GOING = "not_going";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private String eventId;
    /**
     * Null until the first load succeeds; changeRsvp reads it.
     */
    private GetEventDetail event;
    private View progress;
    private TextView rsvpState, message;
    private EditText password;
    private Button rsvp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_event_detail);
        // getStringExtra gives null when the extra is absent; the value is passed unchanged to
        // both repository calls.
        eventId = getIntent().getStringExtra("event_id");
        progress = findViewById(R.id.pbEventDetail);
        rsvpState = findViewById(R.id.tvEventDetailRsvpState);
        message = findViewById(R.id.tvEventDetailMessage);
        password = findViewById(R.id.etEventDetailPassword);
        rsvp = findViewById(R.id.btnEventDetailRsvp);
        rsvp.setOnClickListener(v -> changeRsvp());
        loadEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    private void loadEvent() {
        // Shown on every load, including the reload after an RSVP change.
        progress.setVisibility(View.VISIBLE);
        disposables.add(EventDetailRepository.getInstance().getEventDetail(eventId)
                .subscribeWith(new DisposableSingleObserver<Response<GetEventDetail>>() {
                    @Override
                    public void onSuccess(Response<GetEventDetail> response) {
                        progress.setVisibility(View.GONE);
                        // A non-2xx reply or a missing body is handled the same as a network
                        // error.
                        if (response.isSuccessful() && response.body() != null) {
                            showEvent(response.body());
                        } else {
                            message.setText(R.string.event_load_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progress.setVisibility(View.GONE);
                        message.setText(R.string.event_load_failed);
                    }
                }));
    }

    private void showEvent(GetEventDetail detail) {
        event = detail;
        // Used only to format the start and end UTC values into display strings.
        InterfaceManager time = InterfaceManager.sharedInstance();
        ((TextView) findViewById(R.id.tvEventDetailTitle)).setText(detail.getName());
        ((TextView) findViewById(R.id.tvEventDetailDate)).setText(time.utcToDateString(detail.getStart(), "EEE, dd MMM yyyy HH:mm")
                + " - " + time.utcToDateString(detail.getEnd(), "dd MMM yyyy HH:mm"));
        ((TextView) findViewById(R.id.tvEventDetailAddress)).setText(detail.address);
        ((TextView) findViewById(R.id.tvEventDetailDescription)).setText(
                Html.fromHtml(detail.getDescription() == null ? "" : detail.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString().trim());
        Glide.with(this).load(GlideUrl.getUrl(detail.display)).into((ImageView) findViewById(R.id.ivEventDetailImage));

        // Example: "going" gives the going label and a cancel button; "not_going" gives the
        // not-going label and a join button; null or any other value gives the no-answer label and
        // a join button.
        boolean going = STATE_GOING.equals(detail.rsvpState);
        int state = going ? R.string.event_rsvp_going
                : STATE_NOT_GOING.equals(detail.rsvpState) ? R.string.event_rsvp_not_going : R.string.event_rsvp_none;
        // totalGoing fills the format argument of whichever label was chosen.
        rsvpState.setText(getString(state, detail.totalGoing));
        // The field shows only when the event needs a password; changeRsvp reads it under the same
        // condition.
        password.setVisibility(detail.isPasswordRequired ? View.VISIBLE : View.GONE);
        rsvp.setText(going ? R.string.event_rsvp_cancel : R.string.event_rsvp_join);
        // Re-enables the button that changeRsvp disabled, now that the reloaded state is on
        // screen.
        rsvp.setEnabled(true);
    }

    private void changeRsvp() {
        ChangeRsvpEventParam param = new ChangeRsvpEventParam();
        // Toggles from the last loaded state: going becomes not_going, and anything else,
        // not_going or no answer alike, becomes going.
        param.setNewState(STATE_GOING.equals(event.rsvpState) ? STATE_NOT_GOING : STATE_GOING);
        if (event.isPasswordRequired) {
            // Sent as typed, even if empty; for events without a password the field is hidden and
            // its text is not sent.
            param.setPassword(password.getText().toString());
        }
        // Stays disabled until the reply, so a second tap cannot send another toggle based on the
        // same stale state.
        rsvp.setEnabled(false);
        message.setText("");
        disposables.add(EventDetailRepository.getInstance().setEventRsvp(param, eventId)
                .subscribeWith(new DisposableSingleObserver<Response<ChangeRsvpResponse>>() {
                    @Override
                    public void onSuccess(Response<ChangeRsvpResponse> response) {
                        if (response.isSuccessful()) {
                            // The password is cleared only on success, so a failed attempt keeps
                            // it for a retry.
                            password.setText("");
                            // The button stays disabled here; showEvent enables it again after the
                            // reload.
                            loadEvent();
                        } else {
                            // On failure the loaded state still holds, so the button is enabled
                            // for another try.
                            rsvp.setEnabled(true);
                            message.setText(R.string.event_rsvp_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        rsvp.setEnabled(true);
                        message.setText(R.string.event_rsvp_failed);
                    }
                }));
    }
}
