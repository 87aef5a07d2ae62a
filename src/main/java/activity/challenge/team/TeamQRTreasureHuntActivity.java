package activity.challenge.team;

import activity.challenge.individual.QRTreasureHuntActivity;

/** The QR treasure hunt of a team challenge: the same screen, the user's own codes. */
public class TeamQRTreasureHuntActivity extends QRTreasureHuntActivity {
}
