/*
 * Owns a SessionTimer built from a workout model and a listener, and passes pause and speed
 * changes on to it. stop pauses the timer and then releases it.
 */
package app.control;

import app.session.SessionTimer;
import app.session.SessionTimerBase;
import com.solnotor.lorlalia.sdk.android.apis.client.training.model.WorkoutModel;

public class SessionController {

    private SessionTimer timer;

    public SessionController(WorkoutModel model, SessionTimerBase.Listener callback) {
        this.timer = new SessionTimer(model, callback);
    }

    public void stop() {
        if (timer != null) {
            // Pausing comes before release, so the timer is paused when it is released.
            timer.pause();
            timer.release();
        }
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void setSpeed(float speed){
        if(timer != null){
            timer.setSpeed(speed);
        }
    }
}
