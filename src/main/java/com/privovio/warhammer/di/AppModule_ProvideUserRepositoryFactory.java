/*
 * Supplies UserRepository instances to the Dagger graph from two dependencies. get() resolves a
 * UserApiService and an auth object from their providers and passes both to the static
 * provideUserRepository. That method delegates to the module's INSTANCE and rejects a null result.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.auth.Hit11Auth;
import com.privovio.warhammer.data.remote.api.UserApiService;
import com.privovio.warhammer.data.remote.api.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserApiService> userApiServiceProvider;

  /**
   * Second dependency; both providers must be supplied, in this order, through the constructor or
   * create.
   */
  private final Provider<Hit11Auth> hit11AuthProvider;

  public AppModule_ProvideUserRepositoryFactory(Provider<UserApiService> userApiServiceProvider,
      Provider<Hit11Auth> hit11AuthProvider) {
    this.userApiServiceProvider = userApiServiceProvider;
    this.hit11AuthProvider = hit11AuthProvider;
  }

  @Override
  public UserRepository get() {
    // Java evaluates arguments left to right, so the API service provider is queried before the
    // auth provider on every call.
    return provideUserRepository(userApiServiceProvider.get(), hit11AuthProvider.get());
  }

  public static AppModule_ProvideUserRepositoryFactory create(
      Provider<UserApiService> userApiServiceProvider, Provider<Hit11Auth> hit11AuthProvider) {
    return new AppModule_ProvideUserRepositoryFactory(userApiServiceProvider, hit11AuthProvider);
  }

  public static UserRepository provideUserRepository(UserApiService userApiService,
      Hit11Auth hit11Auth) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserRepository(userApiService, hit11Auth));
  }
}
