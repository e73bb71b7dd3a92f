// Stands in for a Firebase components internal reached only from the SDK branches of the app's R8 holders. Answers from its delegate, the empty placeholder until provided.
package components;

import inject.Deferred;
import inject.Provider;

public final class DeferredProvider implements Provider {
    public Provider delegate = EmptyProvider.EMPTY;
    public Deferred.Handler handler;

    public DeferredProvider(Deferred.Handler handler) {
        this.handler = handler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
