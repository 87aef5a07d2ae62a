/*
 * Callback through which challenge fragments ask the host activity to show another fragment, named
 * by a string, for a given challenge.
 */
package listener;

import bean.Challenges.ChallengeDetailResponse;

/**
 * Implemented by the activity hosting challenge fragments: shows the fragment with the given name
 * for the challenge.
 */
public interface NavigationDeleget {

    void executeFragment(String fragmentName, ChallengeDetailResponse challenge);
}
