/*
 * Builds TransactionViewModel instances for Dagger. The factory keeps providers for a transaction
 * repository and a preferences manager. Each get() pulls one value from each provider and hands
 * both to newInstance, which calls the constructor.
 */
package com.privovio.warhammer.viewmodel.transaction;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionViewModel_Factory implements Factory<TransactionViewModel> {
  private final Provider<TransactionRepository> repositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public TransactionViewModel_Factory(Provider<TransactionRepository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TransactionViewModel get() {
    // Both providers are queried on every call. Whether instances are shared between calls
    // therefore depends on how those providers are scoped. The repository is fetched before the
    // preferences manager.
    return newInstance(repositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static TransactionViewModel_Factory create(
      Provider<TransactionRepository> repositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new TransactionViewModel_Factory(repositoryProvider, preferencesManagerProvider);
  }

  /**
   * Builds the view model from dependencies the caller passes in directly, without any providers.
   */
  public static TransactionViewModel newInstance(TransactionRepository repository,
      PreferencesManager preferencesManager) {
    return new TransactionViewModel(repository, preferencesManager);
  }
}
