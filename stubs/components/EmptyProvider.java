// Stands in for a Firebase components internal reached only from the SDK branches of the app's R8 holders. The placeholder a deferred provider holds until its value is provided.
package components;

import inject.Provider;

public final class EmptyProvider implements Provider {
    public static final EmptyProvider EMPTY = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
