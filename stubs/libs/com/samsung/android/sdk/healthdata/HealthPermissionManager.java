// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.healthdata): asks for and checks
// data permissions. It needs a connected store, which never happens here, so every call fails with
// IllegalStateException, as the SDK does without a connection.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class HealthPermissionManager {

    public enum PermissionType {
        READ, WRITE
    }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        public String getDataType() {
            return dataType;
        }

        public PermissionType getPermissionType() {
            return permissionType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PermissionKey)) {
                return false;
            }
            PermissionKey other = (PermissionKey) o;
            return Objects.equals(dataType, other.dataType) && permissionType == other.permissionType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(dataType, permissionType);
        }
    }

    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(int status, Map<PermissionKey, Boolean> resultMap) {
            super(status);
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> permissionKeys) {
        throw store.notConnected();
    }

    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> permissionKeys, Activity activity) {
        throw store.notConnected();
    }
}
