package watchstandin;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;

import java.util.stream.Collectors;

/**
 * The watch's sport pages, part of the watch's stand-in: it takes the pages the phone arranged for
 * each sport (protobuf command 0x4f, DeviceSportUIStylePush), shows them, printed in the output as
 * each sport's pages in order with their style and data fields, and answers that it took them.
 */
public class SportPages {
    public void answerOn(WatchStandIn watch) {
        watch.answers.put(0x4f, body -> {
            try {
                for (DeviceUiSettings.DeviceSportUIStyleConfig sport : DeviceUiSettings.DeviceSportUIStylePush.parseFrom(body).getConfigList()) {
                    System.out.println("watch: sport " + sport.getSportTypeValue() + " shows pages " + sport.getStyleList().stream()
                            .map(page -> "style " + page.getStyleValue() + " " + page.getTypesValueList())
                            .collect(Collectors.joining(", ")));
                }
                return DeviceCommon.CommonBoolPull.newBuilder().setIsSuc(true).build().toByteArray();
            } catch (Exception e) {
                return new byte[0];
            }
        });
    }
}
