/*
 * Callback that receives a Disposable through accept; marked as an experimental API.
 */
package disposables;

import io.reactivex.annotations.Experimental;
import io.reactivex.disposables.Disposable;

@Experimental
public interface DisposableConsumer {

    void accept(Disposable d);
}
