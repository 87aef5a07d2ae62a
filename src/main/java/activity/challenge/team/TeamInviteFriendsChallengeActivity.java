package activity.challenge.team;

import activity.TitleOnlyActivity;

public class TeamInviteFriendsChallengeActivity extends TitleOnlyActivity {
}
