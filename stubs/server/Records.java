// Part of the API server's stand-in (see ApiServer): what the app uploads or creates for a user and lists again.
package server;

import com.zalvelio.protocbuf.entity.Movement;

final class Records {
    Records(ApiServer server) {
        server.routes.put("/movement/list", call -> ApiServer.lastPage(Movement.MovementListResponse.newBuilder()));
    }
}
