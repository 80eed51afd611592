/*
 * Fills four fields of an already created MainActivity from Dagger providers. injectMembers asks
 * each provider for a value and hands it to the matching static setter, which only assigns the
 * field. The static setters can also be called on their own. The providers are kept for the
 * injector's whole life and queried again on every injection, so whether a field gets a shared or
 * a new object depends on each provider's binding.
 */
package com.privovio.warhammer;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.repository.LoginRepository;
import com.privovio.warhammer.ui.AppUpdateManager;
import com.privovio.warhammer.viewmodel.WebSocketManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  public MainActivity_MembersInjector(Provider<WebSocketManager> webSocketManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds no checks.
   */
  public static MembersInjector<MainActivity> create(
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    return new MainActivity_MembersInjector(webSocketManagerProvider, preferencesManagerProvider, loginRepositoryProvider, appUpdateManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The fields are filled in a fixed order: web socket manager, preferences, login repository,
    // then update manager. If a get() throws, the fields after it stay unset.
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
    injectAppUpdateManager(instance, appUpdateManagerProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity must keep it visible to this package.
   */
  public static void injectWebSocketManager(MainActivity instance,
      WebSocketManager webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  public static void injectPreferencesManager(MainActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectLoginRepository(MainActivity instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectAppUpdateManager(MainActivity instance,
      AppUpdateManager appUpdateManager) {
    instance.appUpdateManager = appUpdateManager;
  }
}
