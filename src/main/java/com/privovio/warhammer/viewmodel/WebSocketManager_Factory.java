/*
 * Builds a WebSocketManager from an AppCoroutineScope and a PreferencesManager. create only stores
 * the two providers, so neither dependency is obtained until get runs. get then resolves both
 * providers and passes them through newInstance to the constructor, scope first and preferences
 * second.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link WebSocketManager}를 {@link AppCoroutineScope}와 {@link PreferencesManager}로 생성한다.
 *
 * <p>Hilt가 생성한 {@link dagger.internal.Factory} 구현이다.</p>
 */
public final class WebSocketManager_Factory implements Factory<WebSocketManager> {
  /**
   * Asked for a scope on every get; the factory holds no scope of its own.
   */
  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public WebSocketManager_Factory(Provider<AppCoroutineScope> appCoroutineScopeProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public WebSocketManager get() {
    // The scope provider is resolved before the preferences provider, and each call constructs a
    // new WebSocketManager because this factory keeps no instance.
    return newInstance(appCoroutineScopeProvider.get(), preferencesManagerProvider.get());
  }

  public static WebSocketManager_Factory create(
      Provider<AppCoroutineScope> appCoroutineScopeProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new WebSocketManager_Factory(appCoroutineScopeProvider, preferencesManagerProvider);
  }

  public static WebSocketManager newInstance(AppCoroutineScope appCoroutineScope,
      PreferencesManager preferencesManager) {
    return new WebSocketManager(appCoroutineScope, preferencesManager);
  }
}
