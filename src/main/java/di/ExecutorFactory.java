package di;

import inject.InstanceProvider;

import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * The core graph's factory for the executor that runs the ServerApi's tasks.
 */
public final class ExecutorFactory implements InstanceProvider {
  public final AppModule module;

  public ExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    Objects.requireNonNull(module);
    return Executors.newCachedThreadPool();
  }
}
