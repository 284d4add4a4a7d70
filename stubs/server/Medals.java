// Part of the API server's stand-in (see ApiServer): the medals of the catalogue (catalogue.txt's "== medal <metres>"),
// each earned once by every sport of at least those metres that a user uploaded: the medal list with each medal's count
// and the time it was last earned (a count of 0: not earned), the ones earned last, and the medal's picture
// (stubs/server/medal.png, a placeholder, for every medal).
package server;

import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.protocbuf.entity.Movement;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Medals {
    private final Catalogue catalogue;

    Medals(ApiServer server, Accounts accounts, Catalogue catalogue) throws IOException {
        this.catalogue = catalogue;
        server.routes.put("/medal/list", call -> {
            Account user = accounts.named(Medal.MedalRequest.parseFrom(call.body).getUserId(), call.user());
            return Medal.MedalResponse.newBuilder().addAllList(medals(user));
        });
        server.routes.put("/medal/getLastMedalList", call -> {
            int count = Medal.GetLastMedalListRequest.parseFrom(call.body).getReqCount();
            List<Medal.MedalInfo> earned = new ArrayList<>();
            for (Medal.MedalInfo medal : medals(call.user())) {
                if (medal.getNum() > 0) {
                    earned.add(medal);
                }
            }
            earned.sort(Comparator.comparingInt(Medal.MedalInfo::getLastTime).reversed());
            return Medal.GetLastMedalListResponse.newBuilder().addAllLastList(earned.subList(0, Math.min(earned.size(), count > 0 ? count : 4)));
        });
        byte[] picture = Files.readAllBytes(new File("stubs/server/medal.png").toPath());
        server.open.put("/user/medalsIcon", true);
        server.routes.put("/user/medalsIcon", call -> picture);
    }

    private List<Medal.MedalInfo> medals(Account user) {
        List<Medal.MedalInfo> list = new ArrayList<>();
        for (Map.Entry<Medal.MedalInfo, Integer> medal : catalogue.medals.entrySet()) {
            Medal.MedalInfo.Builder info = medal.getKey().toBuilder();
            for (Movement.MovementInfo.Builder sport : user.movements) {
                Movement.MetaAppRun upload = user.uploads.get(sport.getId());
                if (upload != null && !sport.getIsDelete() && sport.getTotalMetres() >= medal.getValue()) {
                    info.setNum(info.getNum() + 1).setLastTime(Math.max(info.getLastTime(), (int) (upload.getStartTimestamp() / 1000)));
                }
            }
            list.add(info.build());
        }
        return list;
    }
}
