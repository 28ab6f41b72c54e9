// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.healthdata): reads Samsung Health
// data. Reading needs a connected store, which never happens here, so read() fails with
// IllegalStateException, as the SDK does without a connection.
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;
import android.os.Handler;

public class HealthDataResolver {

    public enum SortOrder {
        ASC, DESC
    }

    /** A condition on a property of the records read. */
    public static class Filter {
        private final String property;
        private final String operator;
        private final Object value;

        private Filter(String property, String operator, Object value) {
            this.property = property;
            this.operator = operator;
            this.value = value;
        }

        public static <T extends Comparable<T>> Filter greaterThan(String property, T value) {
            return new Filter(property, ">", value);
        }

        @Override
        public String toString() {
            return property + " " + operator + " " + value;
        }
    }

    public static class ReadRequest {
        private final String dataType;
        private final Filter filter;
        private final String sortProperty;
        private final SortOrder sortOrder;

        private ReadRequest(Builder builder) {
            dataType = builder.dataType;
            filter = builder.filter;
            sortProperty = builder.sortProperty;
            sortOrder = builder.sortOrder;
        }

        public static class Builder {
            private String dataType;
            private Filter filter;
            private String sortProperty;
            private SortOrder sortOrder;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public Builder setSort(String property, SortOrder sortOrder) {
                this.sortProperty = property;
                this.sortOrder = sortOrder;
                return this;
            }

            public ReadRequest build() {
                if (dataType == null) {
                    throw new IllegalStateException("No data type is specified");
                }
                return new ReadRequest(this);
            }
        }
    }

    public static class ReadResult extends HealthResultHolder.BaseResult {
        private final Cursor cursor;

        ReadResult(int status, Cursor cursor) {
            super(status);
            this.cursor = cursor;
        }

        public Cursor getResultCursor() {
            return cursor;
        }
    }

    private final HealthDataStore store;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        throw store.notConnected();
    }
}
