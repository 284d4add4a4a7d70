package processor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zalvelio.sport.manager.sport.BaseSportProcessor;

/**
 * Kcal for the sports whose kcal SportControlCenter does not derive from distance: each second of
 * active time burns weight (kg) x MET / 3600 kcal at a moderate exercise MET of 6, added to the
 * kcal the session started with (a restored session keeps what it had).
 */
public class KcalProcessor extends BaseSportProcessor {

    static final float MET = 6.0F;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private float startKcal;
    private long activeMs;
    private long runningSince;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 1000L);
        }
    };

    /** The kcal burnt over activeSec seconds by a body of weightKg. */
    static float kcalFor(float weightKg, long activeSec) {
        return weightKg * MET * activeSec / 3600.0F;
    }

    private void update() {
        long ms = activeMs + (runningSince != 0L ? SystemClock.elapsedRealtime() - runningSince : 0L);
        if (collector != null && userParams != null) {
            collector.setKcal(startKcal + kcalFor(userParams.getWeight(), ms / 1000L));
        }
    }

    @Override
    public void onStart() {
        startKcal = collector != null ? collector.getKcal() : 0.0F;
        activeMs = 0L;
        onResume();
    }

    @Override
    public void onResume() {
        if (runningSince == 0L) {
            runningSince = SystemClock.elapsedRealtime();
            handler.post(tick);
        }
    }

    @Override
    public void onPause() {
        if (runningSince != 0L) {
            activeMs += SystemClock.elapsedRealtime() - runningSince;
            runningSince = 0L;
        }
        handler.removeCallbacks(tick);
        update();
    }

    @Override
    public void onStop(boolean isByUser) {
        onPause();
    }

    @Override
    public void onFinish() {
        onPause();
    }

    @Override
    public void reset() {
        handler.removeCallbacks(tick);
        runningSince = 0L;
        activeMs = 0L;
        startKcal = 0.0F;
    }
}
