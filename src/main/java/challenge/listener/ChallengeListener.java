/*
 * Callback that hands a received challenge team ranking to its implementer.
 */
package challenge.listener;

import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking;

public interface ChallengeListener {
    void onChallengeReceived(ChallengeTeamRanking challenge);
}
