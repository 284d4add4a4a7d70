package processor;

import com.zalvelio.sport.manager.entity.UserParams;
import com.zalvelio.sport.manager.sport.SportControlCenter;

/**
 * One calculation fed by SportControlCenter during a sport (phone distance and pace, kcal): the
 * center registers it with the sport's params and tells it of each state change in order.
 */
public interface SportDataProcessor {

    void setSportParams(int sportType, UserParams userParams);

    void setCollector(SportControlCenter collector);

    void onStart();

    void onPause();

    void onResume();

    void onStop(boolean isByUser);

    void onFinish();

    void reset();
}
