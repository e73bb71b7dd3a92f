package inject;

/**
 * Supplies an instance of T. The graphs wrap their factories in dagger.internal.a_2, so each
 * provider field hands out one instance.
 */
public interface InstanceProvider<T> {
  T get();
}
