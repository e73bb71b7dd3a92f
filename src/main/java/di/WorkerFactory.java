/*
 * Supplies the ServerApi that getWorker returns, that injectService places in the FCM service, and
 * that ManagerFactory passes into TrackingManager as its runner.
 */
package di;

import api.RequestDispatcher;
import network.ServerApi;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Builds a ServerApi from the executor and RequestDispatcher providers.
 */
public final class WorkerFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<ExecutorService> executorProvider;

  public final inject.InstanceProvider<RequestDispatcher> dispatcherProvider;

  public WorkerFactory(AppModule module, inject.InstanceProvider<ExecutorService> executorProvider,
      inject.InstanceProvider<RequestDispatcher> dispatcherProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    ExecutorService executor = executorProvider.get();
    RequestDispatcher dispatcher = dispatcherProvider.get();
    // The module is unused beyond this null check, which runs only after the executor and the
    // dispatcher have been obtained.
    Objects.requireNonNull(appModule);
    return new ServerApi(executor, dispatcher);
  }
}
