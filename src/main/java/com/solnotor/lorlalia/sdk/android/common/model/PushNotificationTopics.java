/*
 * Lists push notification topics as enum constants whose string form repeats the constant name, so
 * toString(), name() and valueOf() agree for every topic declared here. Text arriving from outside
 * must match a name exactly, including case, or valueOf throws IllegalArgumentException; for
 * example, "SyncQueue" resolves but "syncqueue" does not.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public enum PushNotificationTopics {
        UserWinAChallengeNotification("UserWinAChallengeNotification"),
        NewChallengeNotification("NewChallengeNotification"),
        UserCompletedAChallengeNotification("UserCompletedAChallengeNotification"),
        CoachRepliedToMessage("CoachRepliedToMessage"),
        ChallengeStatusUpdate("ChallengeStatusUpdate"),
        UserPersonalRecordNotification("UserPersonalRecordNotification"),
        UserAppointmentIsDueSoon("UserAppointmentIsDueSoon"),
        SyncQueue("SyncQueue"),
        CloseWorkoutSession("CloseWorkoutSession"),
        StartWorkoutSession("StartWorkoutSession"),
        StartExerciseOnEquipment("StartExerciseOnEquipment"),
        EndExerciseOnEquipment("EndExerciseOnEquipment"),
        ReloadHtmlOfflineContent("ReloadHtmlOfflineContent"),
        UserUpdateHisProfile("UserUpdateHisProfile"),
        UserClassIsDueSoon("UserClassIsDueSoon"),
        FirstTime("FirstTime"),
        ExercisesHasBeenSaved("ExercisesHasBeenSaved"),
        LoginDoneOnEquipment("LoginDoneOnEquipment"),
        UpdateTrainingProgram("UpdateTrainingProgram"),
        EventPlaceIsNowAvailable("EventPlaceIsNowAvailable"),
        UserAddedToWaitingList("UserAddedToWaitingList"),
        UserInStrike("UserInStrike"),
        UserInPenalty("UserInPenalty"),
        ClubNews("ClubNews"),
        ClubWarnings("ClubWarnings"),
        UserClassIsCancelled("UserClassIsCancelled"),
        UserClassIsUpdated("UserClassIsUpdated"),
        AppointmentCreated("AppointmentCreated"),
        AppointmentUpdated("AppointmentUpdated"),
        AppointmentDeleted("AppointmentDeleted"),
        VisitMyContacts("VisitMyContacts"),
        VisitContactsTasks("VisitContactsTasks"),
        CallMyTrainer("CallMyTrainer"),
        UserAssignedToStaff("UserAssignedToStaff"),
        UserAgendaIsChanged("UserAgendaIsChanged"),
        ThirdPartiesResult("ThirdPartiesResult"),
        FormatResult("FormatResult"),
        AchievementsReached("AchievementsReached"),
        /**
         * _Undefined is the last declared constant, so it has the highest ordinal, and adding a
         * topic before it raises that ordinal by one.
         */
        _Undefined("_Undefined");

        private final String mValue;

        PushNotificationTopics(final String val) {
            mValue = val;
        }

        /**
         * Returns mValue rather than name(); the two match only because each constructor argument
         * repeats its constant's name. A topic declared with different text would print that text
         * while valueOf still expects the name.
         */
        @Override
        public String toString() {
            return mValue;
        }
 }
