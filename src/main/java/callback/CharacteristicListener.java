package callback;

/**
 * What a GATT link reports about the characteristics it knows a holder for: notifications, and
 * the outcome of each read and write.
 */
public interface CharacteristicListener<T> {
    void onNotify(T result);

    void onReadFailed(T result);

    void onReadSuccessful(T result);

    void onWriteFailed(T result);

    void onWriteSuccessful(T result);
}
