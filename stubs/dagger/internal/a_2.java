// Stands in for Dagger's DoubleCheck: a provider that creates its instance once and keeps it.
package dagger.internal;

import inject.InstanceProvider;

/**
 * Caches the first provider result; unlike Dagger's DoubleCheck, skips its throwing null and
 * reentrant-call checks.
 */
public final class a_2<T> implements InstanceProvider<T> {
    private static final Object UNSET = new Object();

    private volatile InstanceProvider<T> provider;
    private volatile Object instance = UNSET;

    private a_2(InstanceProvider<T> provider) {
        this.provider = provider;
    }

    public static <T> InstanceProvider<T> a(InstanceProvider<T> provider) {
        if (provider instanceof a_2) {
            return provider;
        }
        return new a_2<>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
