/*
 * Builds a ContestViewModel from a single ContestRepository. The repository comes from the held
 * provider each time get is called and is passed to the constructor through newInstance. create
 * wraps a provider without resolving it.
 */
package com.privovio.warhammer.viewmodel.hitscore;

import com.privovio.warhammer.data.repository.hitscore.ContestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContestViewModel_Factory implements Factory<ContestViewModel> {
  private final Provider<ContestRepository> contestRepositoryProvider;

  public ContestViewModel_Factory(Provider<ContestRepository> contestRepositoryProvider) {
    this.contestRepositoryProvider = contestRepositoryProvider;
  }

  @Override
  public ContestViewModel get() {
    return newInstance(contestRepositoryProvider.get());
  }

  public static ContestViewModel_Factory create(
      Provider<ContestRepository> contestRepositoryProvider) {
    return new ContestViewModel_Factory(contestRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a ContestRepository.
   */
  public static ContestViewModel newInstance(ContestRepository contestRepository) {
    return new ContestViewModel(contestRepository);
  }
}
