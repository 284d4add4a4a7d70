/*
 * Takes the workouts queried for upload and turns only the first one into an upload request, with
 * UploadMetaAppRunCallback handling the reply. Every path that sends nothing clears the manager's
 * upload state and reports -1, which releases the uploading flag that uploadMovementRecord set.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.task.SportUploadBuilder;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

import callback.DataCallback;

class UploadMovementCallback implements DataCallback<List<SportMovementEntity>> {

    final MovementSyncManager movementSync;
    final String flowId;
    final MovementSyncManager.UploadListener listener;

    UploadMovementCallback(MovementSyncManager movementSync, String flowId, MovementSyncManager.UploadListener listener) {
        this.movementSync = movementSync;
        this.flowId = flowId;
        this.listener = listener;
    }

    @Override
    public void onDataLoaded(List<SportMovementEntity> sportMovementEntities) {
        EZLog.d("dev 上传运动记录 sportMovementEntities.size:" + sportMovementEntities.size());
        // Only the first row is uploaded; any further rows are ignored.
        if (sportMovementEntities.size() > 0) {
            SportMovementEntity movementEntity = sportMovementEntities.get(0);

            Movement.UploadMetaAppRunRequest.Builder requestBuilder = Movement.UploadMetaAppRunRequest.newBuilder();
            try {
                // This local shadows the field. The in-progress check and registration use the
                // row's flow id, while reports to the listener use the requested one.
                String flowId = movementEntity.getFlowId();
                EZLog.d("dev getMetaAppRunBuilder 上传运动记录 flowId:" + flowId + ",uploadingFlowIdList:" + movementSync.uploadingFlowIds.size() + ",movementEntity:" + movementEntity.toString());
                // A flow already in progress is skipped. The request then stays empty and ends in
                // the nothing-to-upload branch.
                if (!movementSync.uploadingFlowIds.contains(flowId)) {
                    EZLog.d("dev getMetaAppRunBuilder 上传运动记录 getMetaAppRunBuilder --- before ----");
                    Movement.MetaAppRun.Builder metaAppRunBuilder = new SportUploadBuilder().buildMetaAppRunBuilder(movementEntity);
                    EZLog.d("dev getMetaAppRunBuilder 上传运动记录 getMetaAppRunBuilder --- after ----");
                    if (metaAppRunBuilder != null) {
                        EZLog.d("dev getMetaAppRunBuilder getMaxSwolf:" + metaAppRunBuilder.getMaxSwolf() + ",getAvgSwolf:" + metaAppRunBuilder.getAvgSwolf());
                        EZLog.d("dev getMetaAppRunBuilder 上传运动记录 getMetaAppRunBuilder --- builder != null ----");
                        requestBuilder.addList(metaAppRunBuilder);
                        // The flow is registered only after its entry has been added to the
                        // request.
                        movementSync.addUploadingFlowId(flowId);
                    } else {
                        EZLog.d("dev getMetaAppRunBuilder 上传运动记录 getMetaAppRunBuilder --- builder == null ----");
                    }
                }
            } catch (Exception e) {
                EZLog.d("dev getMetaAppRunBuilder 上传运动记录 Exception:" + e.toString());
                e.printStackTrace();
            }
            EZLog.d("dev getMetaAppRunBuilder 上传运动记录 uploadBuilder.getListCount:" + requestBuilder.getListCount());
            if (requestBuilder.getListCount() > 0) {
                // The reply handler reads the manager, flow id and listener back from this object.
                EzonApi.uploadMovementMeta(LibApplication.getApplication(), requestBuilder.build(), new UploadMetaAppRunCallback(this));
            } else {
                movementSync.clearUploadState();
                if (listener != null)
                    listener.onUploadResult(-1, LibApplication.getResString(R.string.hp_not_data_upload), flowId, 0);
            }
        } else {
            movementSync.clearUploadState();
            if (listener != null)
                listener.onUploadResult(-1, LibApplication.getResString(R.string.hp_data_not_exist), flowId, 0);
        }
    }
}
