package notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

/**
 * Tells the user that a workout session was closed; the notification takes the place of the
 * ongoing one shown while the session was open.
 */
public class WorkoutSessionNotifier {

    private static final String CHANNEL_ID = "WorkoutSession";
    private static final int NOTIFICATION_ID = 1543748166;

    private final Context context;

    public WorkoutSessionNotifier(Context context) {
        this.context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void notifyWorkoutClosed(WorkoutSession2 session) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.workout_session_closed))
                .setContentText(session.getName())
                .setAutoCancel(true);
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // notifications not permitted: nothing is shown
        }
    }
}
