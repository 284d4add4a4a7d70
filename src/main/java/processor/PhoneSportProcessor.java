package processor;

import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.sport.manager.sport.BaseSportProcessor;

/**
 * For the sports the phone records: while the session runs the saved sport status says so, and a
 * stop, whether saved or discarded, clears it, so that nothing later takes a finished session for
 * a running one.
 */
public class PhoneSportProcessor extends BaseSportProcessor {

    @Override
    public void onStart() {
        SPUtils.saveSportStatus(true);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop(boolean isByUser) {
        SPUtils.saveSportStatus(false);
    }

    @Override
    public void onFinish() {
        SPUtils.saveSportStatus(false);
    }
}
