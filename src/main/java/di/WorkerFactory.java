package di;

import api.RequestDispatcher;
import api.RequestWorker;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Builds a RequestWorker from the executor and RequestDispatcher providers.
 */
public final class WorkerFactory implements yc.a_2 {
  public final AppModule module;

  public final yc.a_2<ExecutorService> executorProvider;

  public final yc.a_2<RequestDispatcher> dispatcherProvider;

  public WorkerFactory(AppModule module, yc.a_2<ExecutorService> executorProvider,
      yc.a_2<RequestDispatcher> dispatcherProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    ExecutorService executor = executorProvider.get();
    RequestDispatcher dispatcher = dispatcherProvider.get();
    // Fails with NullPointerException for a null module, but only after both providers ran.
    Objects.requireNonNull(appModule);
    return new RequestWorker(executor, dispatcher);
  }
}
