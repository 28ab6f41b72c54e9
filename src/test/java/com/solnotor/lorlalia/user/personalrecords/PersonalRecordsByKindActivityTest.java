package com.solnotor.lorlalia.user.personalrecords;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.SignedInMember;

/** The records of one kind: opened without a kind there is nothing to load and the screen closes. */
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
}
