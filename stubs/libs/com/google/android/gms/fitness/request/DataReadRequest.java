// Stand-in for Google Fit (com.google.android.gms.fitness): what to read from the fitness history:
// the data types (raw or aggregated), the time range and the bucketing.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {

    private final List<DataType> dataTypes;
    private final List<DataType> aggregatedDataTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketDurationMillis;

    private DataReadRequest(Builder builder) {
        dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
        aggregatedDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedDataTypes));
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketDurationMillis = builder.bucketDurationMillis;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<DataType> aggregatedDataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketDurationMillis;

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        /** Reads inputDataType aggregated into outputDataType. */
        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            aggregatedDataTypes.add(inputDataType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment: " + duration);
            }
            bucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (dataTypes.isEmpty() && aggregatedDataTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data source (aggregated or detailed)");
            }
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid start time: " + startMillis + " and end time: " + endMillis);
            }
            if (!aggregatedDataTypes.isEmpty() && bucketDurationMillis == 0) {
                throw new IllegalStateException("Must specify a valid bucketing strategy while requesting aggregation");
            }
            return new DataReadRequest(this);
        }
    }
}
