// Stand-in for Google Fit (com.google.android.gms.fitness): what a history read returns: the data
// sets (raw reads) and buckets (aggregated reads).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

public class DataReadResponse {

    private final List<DataSet> dataSets;
    private final List<Bucket> buckets;

    DataReadResponse(List<DataSet> dataSets, List<Bucket> buckets) {
        this.dataSets = Collections.unmodifiableList(dataSets);
        this.buckets = Collections.unmodifiableList(buckets);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }
}
