// Stand-in for Google Fit (com.google.android.gms.fitness): reads the fitness history. There is no
// Fit service here and no account is ever granted Fit access, so every read fails with the status
// a missing OAuth permission gives (FitnessStatusCodes.NEEDS_OAUTH_PERMISSIONS, 5000).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {

    static final int NEEDS_OAUTH_PERMISSIONS = 5000;

    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forException(new ApiException(new Status(NEEDS_OAUTH_PERMISSIONS,
                "The account has not granted access to the fitness data.")));
    }
}
