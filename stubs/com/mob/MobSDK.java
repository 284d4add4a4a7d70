// Stand-in for the MobSDK privacy-grant service (com.mob, not served by any registry): the grant is kept here,
// but Mob's server cannot be reached, so a submission with a callback answers onFailure.
package com.mob;

public class MobSDK {
    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onFailure(new IllegalStateException("the privacy-grant server cannot be reached here"));
        }
    }
}
