/*
 * Handles the server reply to a workout upload. On success it deletes the local workout only when
 * an id came back, then clears the upload state, refreshes fit distance and notifies sync
 * listeners and the caller. On failure it clears the upload state and reports -1.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.EZLog;

class UploadMetaAppRunCallback implements ResponseCallback<Movement.UploadMetaAppRunResponse> {

    final UploadMovementCallback owner;

    UploadMetaAppRunCallback(UploadMovementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, String msg, Movement.UploadMetaAppRunResponse result) {
        if (code == 0) {
            // Takes the first returned id, or 0 when the list is empty, in which case the local
            // rows are kept.
            long movementId = result.getIdListCount() > 0 ? result.getIdList(0) : 0;
            EZLog.d("dev 同步 运动数据后上传到服务器(DataSyncAndLoaderManager-首页步数问题) success end metaId:" + movementId);
            if (movementId != 0) {
                owner.movementSync.removeUploadedMovement(owner.flowId, movementId);
            }
            owner.movementSync.removeUploadingFlowId(owner.flowId);
            owner.movementSync.clearUploadState();
            owner.movementSync.syncFitDistance();
            owner.movementSync.notifySyncState(true, "");
            if (owner.listener != null) {
                owner.listener.onUploadResult(0, msg, owner.flowId, movementId);
            }
        } else {
            owner.movementSync.clearUploadState();
            if (owner.listener != null) {
                owner.listener.onUploadResult(-1, msg, owner.flowId, 0);
            }
        }
    }
}
