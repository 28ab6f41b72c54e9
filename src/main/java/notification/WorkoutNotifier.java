package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

/**
 * Shows the workout session that is open on the server as one ongoing notification; a later
 * update replaces it, as the sync adapter adopts a new session.
 */
public class WorkoutNotifier {

    static final String CHANNEL_ID = "WorkoutSession";
    static final int NOTIFICATION_ID = 1543748166;

    private final Context context;

    public WorkoutNotifier(Context context) {
        this.context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void update(WorkoutSession2 session) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.mymovement_currentworkout))
                .setContentText(session.getName())
                .setOngoing(true);
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // notifications not permitted: nothing is shown
        }
    }
}
