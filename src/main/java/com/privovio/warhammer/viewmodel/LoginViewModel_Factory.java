/*
 * Builds LoginViewModel objects for Dagger from a LoginRepository provider and a
 * PreferencesManager provider. create() wraps them in a new, uncached factory; get() takes one
 * value from each and passes them to newInstance(), which invokes the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are asked again on each call, so shared instances depend on their scoping.
    return newInstance(loginRepositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new LoginViewModel_Factory(loginRepositoryProvider, preferencesManagerProvider);
  }

  // Repository comes first and preferences second, matching the LoginViewModel constructor call
  // below.
  public static LoginViewModel newInstance(LoginRepository loginRepository,
      PreferencesManager preferencesManager) {
    return new LoginViewModel(loginRepository, preferencesManager);
  }
}
