package app.work;

/**
 * Callback for collecting the task state result.
 *
 * @param <T> - the type of task state result data object
 */
public interface ResultCallback<T> {

    /**
     * Receives the task state result.
     */
    void onResult(TaskState<T> result);
}
