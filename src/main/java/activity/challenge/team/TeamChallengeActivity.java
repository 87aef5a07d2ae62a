package activity.challenge.team;

import activity.TitleOnlyActivity;

import android.widget.ImageView;

public class TeamChallengeActivity extends TitleOnlyActivity {
    public static ImageView imgIcon;
}
