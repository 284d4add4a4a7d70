// Stand-in for the MobSDK privacy-grant service (com.mob, not served by any registry): the callback the project passes in.
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
