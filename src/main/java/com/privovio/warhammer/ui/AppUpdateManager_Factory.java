/*
 * Builds AppUpdateManager instances for the Dagger graph. get() resolves a LoginApiService and an
 * Android Context from their providers and passes them to the static newInstance, which calls the
 * AppUpdateManager constructor directly.
 */
package com.privovio.warhammer.ui;

import android.content.Context;

import com.privovio.warhammer.data.repository.LoginApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateManager_Factory implements Factory<AppUpdateManager> {
  private final Provider<LoginApiService> loginApiServiceProvider;

  private final Provider<Context> contextProvider;

  public AppUpdateManager_Factory(Provider<LoginApiService> loginApiServiceProvider,
      Provider<Context> contextProvider) {
    this.loginApiServiceProvider = loginApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateManager get() {
    // Arguments are evaluated left to right, so the login service is resolved before the Context,
    // and both are resolved on every call.
    return newInstance(loginApiServiceProvider.get(), contextProvider.get());
  }

  public static AppUpdateManager_Factory create(Provider<LoginApiService> loginApiServiceProvider,
      Provider<Context> contextProvider) {
    return new AppUpdateManager_Factory(loginApiServiceProvider, contextProvider);
  }

  public static AppUpdateManager newInstance(LoginApiService loginApiService, Context context) {
    // No null check is needed here because a constructor call cannot yield null.
    return new AppUpdateManager(loginApiService, context);
  }
}
