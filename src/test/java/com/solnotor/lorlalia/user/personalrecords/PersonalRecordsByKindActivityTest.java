package com.solnotor.lorlalia.user.personalrecords;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind;
import com.solnotor.lorlalia.sync.LorlaLiaSyncService;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;
import testsupport.SyncManagers;

/**
 * The records of one kind: opening it asks for the member sync of the personal records, whose
 * result the list shows; opened without a kind there is nothing to load and the screen closes.
 */
@RunWith(AppTestRunner.class)
public class PersonalRecordsByKindActivityTest {

    @Test
    public void withoutAKindTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);

        PersonalRecordsByKindActivity screen = Robolectric.buildActivity(PersonalRecordsByKindActivity.class,
                new Intent(app, PersonalRecordsByKindActivity.class)).setup().get();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void openingAKindSyncsTheRecordsAndListsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = SignedInMember.signIn(app);
        Intent intent = new Intent(app, PersonalRecordsByKindActivity.class).putExtra("args_personal_record_kind", RecordKind.MaxDistance.toString());
        PersonalRecordsByKindActivity screen = Robolectric.buildActivity(PersonalRecordsByKindActivity.class, intent).setup().get();

        // the system runs the member sync the screen asked for
        String authority = app.getString(R.string.dataSyncAuthority);
        SyncManagers.startSync(LorlaLiaSyncService.class, authority, account, ShadowContentResolver.getStatus(account, authority).syncExtras);

        // seed: the member's 5 km run of pr-1, under the list's header
        // the list is the only RecyclerView of the screen's column (it has no id)
        ViewGroup column = (ViewGroup) screen.findViewById(R.id.content).getParent();
        RecyclerView list = (RecyclerView) IntStream.range(0, column.getChildCount()).mapToObj(column::getChildAt)
                .filter(view -> view instanceof RecyclerView).findFirst().get();
        Backend.await("the synced record", () -> list.getAdapter().getItemCount() == 2);
    }
}
