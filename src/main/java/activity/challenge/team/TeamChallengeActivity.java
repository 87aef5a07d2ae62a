/*
 * Hosts TakeTeamChallengeFragment and acts as its NavigationDeleget. When the fragment calls
 * executeFragment with the loaded challenge, this screen opens TeamInviteFriendsChallengeActivity
 * and passes that challenge under "getchallengedata".
 */
package activity.challenge.team;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import bean.Challenges.ChallengeDetailResponse;

import com.root.skor.R;

import fragment.challenge.TakeTeamChallengeFragment;

import listener.NavigationDeleget;

/**
 * A pending team challenge (challenge_id) shown by TakeTeamChallengeFragment; taking it goes on to
 * the team invitations with the challenge's detail, as the team screen's "add more" row does.
 */
public class TeamChallengeActivity extends AppCompatActivity implements NavigationDeleget {
    /**
     * Being static, this field holds the icon view of the most recently created instance,
     * reachable through the class.
     */
    public static ImageView imgIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_challenge);
        imgIcon = findViewById(R.id.imgIcon);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores its own fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            String challengeId = String.valueOf(getIntent().getIntExtra("challenge_id", 0));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flTeamChallenge, new TakeTeamChallengeFragment(this, challengeId))
                    .commit();
        }
    }

    @Override
    public void executeFragment(String fragmentName, ChallengeDetailResponse challenge) {
        // "ProceedTeamChallengeFragment" is the only step the fragment names.
        Intent intent = new Intent(this, TeamInviteFriendsChallengeActivity.class);
        // The key must match the one TeamInviteFriendsChallengeActivity reads. The fragmentName
        // argument is not consulted.
        intent.putExtra("getchallengedata", challenge);
        startActivity(intent);
    }
}
