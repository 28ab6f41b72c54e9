package asyncop;

import android.content.Context;
import android.os.Bundle;

/**
 * A background operation of the app, registered by name in AsyncOpRegistry and started through an
 * ActivityPresenter. It runs off the main thread and answers with a result Bundle.
 */
public abstract class AsyncOperation {

    public abstract Bundle execute(Context context, Bundle data);
}
