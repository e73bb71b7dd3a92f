/*
 * Supplies a fresh OkHttpClient on each get(); get() throws NullPointerException when the module
 * it was built with is null, and otherwise does not use the module.
 */
package network;

import di.AppModule;

import inject.InstanceProvider;

import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client that the RequestDispatcher sends through.
 */
public final class HttpClientFactory implements InstanceProvider {
  public final AppModule module;

  public HttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    Objects.requireNonNull(module);
    return new OkHttpClient();
  }
}
