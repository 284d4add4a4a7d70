package androidx.lifecycle;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A LiveData channel of LiveDataEventBus. post works from any thread. observe also gets the last
 * value, as LiveData does; observeEvent gets only the values posted after it was called. In this
 * package to read LiveData's version.
 */
public class CustomEventMutableLiveData<T> extends MutableLiveData<T> {
    private final Map<Observer<? super T>, Observer<T>> eventObservers = new HashMap<>();

    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void observeEvent(LifecycleOwner owner, Observer<? super T> observer) {
        final int startVersion = getVersion();
        Observer<T> wrapper = value -> {
            if (getVersion() > startVersion) {
                observer.onChanged(value);
            }
        };
        eventObservers.put(observer, wrapper);
        observe(owner, wrapper);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        Observer<T> wrapper = eventObservers.remove(observer);
        if (wrapper == null) {
            eventObservers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }
}
