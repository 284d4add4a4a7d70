// Part of the API server's stand-in (see ApiServer): the scale's weighings that the app uploads, kept per user.
package server;

import com.zalvelio.protocbuf.entity.Bfs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Weighings {
    private final Map<Account, List<Bfs.BfsInfo>> kept = new HashMap<>();

    Weighings(ApiServer server) {
        server.routes.put("/bfs/uploadBfsInfo", call -> {
            List<Bfs.BfsInfo> weighings = kept.computeIfAbsent(call.user(), user -> new ArrayList<>());
            Bfs.BfsUploadResponse.Builder reply = Bfs.BfsUploadResponse.newBuilder();
            for (Bfs.BfsInfo weighing : Bfs.BfsUploadRequest.parseFrom(call.body).getListList()) {
                weighings.add(weighing.toBuilder().setUpdateTime(System.currentTimeMillis()).build());
                reply.addList(Bfs.BfsUploadResp.newBuilder().setIsSuccess(true));
                System.out.println("server: weighing kept for user " + call.user().id + ": " + weighing.getWeight() + " kg at "
                        + weighing.getWeightTimestamp() + " from scale " + weighing.getUuid() + " (" + weighings.size() + " kept)");
            }
            return reply;
        });
    }
}
