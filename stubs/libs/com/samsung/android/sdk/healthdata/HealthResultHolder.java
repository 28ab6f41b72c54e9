// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.healthdata): the pending result of
// an asynchronous Samsung Health call, delivered to its listener.
package com.samsung.android.sdk.healthdata;

public abstract class HealthResultHolder<T extends HealthResultHolder.BaseResult> {

    public interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }

    public static class BaseResult {
        public static final int STATUS_UNKNOWN = 0;
        public static final int STATUS_SUCCESSFUL = 1;
        public static final int STATUS_CANCELED = 2;
        public static final int STATUS_FAILED = 4;

        private final int status;

        public BaseResult(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public abstract void setResultListener(ResultListener<T> listener);
}
