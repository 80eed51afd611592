/*
 * Supplies TransactionRepository instances to the Dagger graph. get() resolves an
 * AccountTransactionApiService through its provider and passes it to the static
 * provideTransactionRepository, which asks the module's INSTANCE to build the repository and fails
 * with an exception when that returns null.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.repository.AccountTransactionApiService;
import com.privovio.warhammer.data.repository.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTransactionRepositoryFactory implements Factory<TransactionRepository> {
  private final Provider<AccountTransactionApiService> apiServiceProvider;

  public AppModule_ProvideTransactionRepositoryFactory(
      Provider<AccountTransactionApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TransactionRepository get() {
    // The provider is consulted on every call, so instance sharing depends entirely on its scope.
    return provideTransactionRepository(apiServiceProvider.get());
  }

  public static AppModule_ProvideTransactionRepositoryFactory create(
      Provider<AccountTransactionApiService> apiServiceProvider) {
    return new AppModule_ProvideTransactionRepositoryFactory(apiServiceProvider);
  }

  public static TransactionRepository provideTransactionRepository(
      AccountTransactionApiService apiService) {
    // A null returned by the module becomes a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTransactionRepository(apiService));
  }
}
