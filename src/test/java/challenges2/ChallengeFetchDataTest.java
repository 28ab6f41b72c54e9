package challenges2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.challengenew.ChallengeStandingsFetchData;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeIndividual;
import com.solnotor.lorlalia.storage.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.work.ResultCallback;
import app.work.TaskState;
import app.work.WorkManager;
import app.work.WorkRunnable;
import testsupport.Eventually;
import java.util.concurrent.atomic.AtomicReference;
import constants.FacilityConstants;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.SignedInMember;

/**
 * Jobs #58 (join a suggested challenge) and #59 (individual standings): the work runnables the
 * challenge screens enqueue, run with the saved member account against the stubs/ server.
 */
@RunWith(AppTestRunner.class)
public class ChallengeFetchDataTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Account account;

    @Before
    public void signIn() throws Exception {
        account = SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    /** Enqueues the work as the challenge screens do and waits for its result on the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T run(WorkRunnable<T> work, Application app) throws InterruptedException {
        AtomicReference<TaskState<T>> delivered = new AtomicReference<>();
        new WorkManager(app).enqueue(work, (ResultCallback<T>) delivered::set);
        Eventually.waitFor("the work's result", 10_000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return delivered.get() != null;
        });
        return delivered.get().getValue();
    }

    private static JsonObject challenge(String id) {
        JsonArray all = JsonParser.parseString(StubServer.get().dump("challenges")).getAsJsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject ch = all.get(i).getAsJsonObject();
            if (id.equals(ch.get("id").getAsString())) return ch;
        }
        throw new AssertionError("no challenge " + id);
    }

    @Test
    public void joiningASuggestedChallengeMakesTheMemberAParticipant() throws Exception {
        // the challenges are joined from the club the member chose
        SignedInMember.chooseClub(app, "f-100");
        ChallengeResult result = run(new ChallengeJoinFetchData("ch-2", null), app);

        assertNull(result.getErrors());
        assertFalse(result.getNeedsRefresh());
        assertTrue(challenge("ch-2").getAsJsonObject("participants").has(SignedInMember.USER_ID));
        // the member's stored challenges follow the server
        assertNotNull(DataStorage.create(app).getChallengeParticipant("ch-2"));
    }

    @Test
    public void joiningAChallengeTwiceIsRefused() throws Exception {
        ChallengeResult result = run(new ChallengeJoinFetchData("ch-1", null), app);

        assertTrue(result.getNeedsRefresh());
        assertEquals("AlreadyJoined", result.getErrors().get(0).getField());
    }

    @Test
    public void theStandingsListTheParticipantsInOrderWithTheMembersOwnEntry() throws Exception {
        ChallengeStandingsFetchData.ChallengeStandingsResult result =
                run(new ChallengeStandingsFetchData("ch-1", 0, 10), app);

        assertFalse(result.getNeedsRefresh());
        assertEquals(2, result.getStandings().getIndividuals().size());
        ChallengeIndividual first = result.getStandings().getIndividuals().get(0);
        assertEquals(SignedInMember.USER_ID, first.getUserId());
        assertEquals(SignedInMember.USER_ID, result.getParticipant().getUserId());
    }

    @Test
    public void theStandingsOfAnUnknownChallengeAreRefused() throws Exception {
        ChallengeStandingsFetchData.ChallengeStandingsResult result =
                run(new ChallengeStandingsFetchData("ch-404", 0, 10), app);

        assertTrue(result.getNeedsRefresh());
        assertNull(result.getStandings());
        assertEquals("ChallengeId", result.getErrors().get(0).getField());
    }
}
