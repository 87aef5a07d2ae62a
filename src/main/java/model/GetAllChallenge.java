package model;

import bean.Challenges.MyChallenges;

/**
 * The challenge under "result" in GetChallengesResponse; the same JSON object as MyChallenges.
 */
public class GetAllChallenge extends MyChallenges {
}
