/*
 * Builds FantasyContestViewModel objects for Dagger from a FantasyContestRepository provider:
 * create() wraps the provider in a new factory, and get() fetches a repository and passes it to
 * newInstance(), which calls the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.repository.fantasy.FantasyContestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FantasyContestViewModel_Factory implements Factory<FantasyContestViewModel> {
  private final Provider<FantasyContestRepository> contestRepositoryProvider;

  public FantasyContestViewModel_Factory(
      Provider<FantasyContestRepository> contestRepositoryProvider) {
    this.contestRepositoryProvider = contestRepositoryProvider;
  }

  @Override
  public FantasyContestViewModel get() {
    // The provider is queried on every call; whether view models share a repository depends on
    // that provider's scoping.
    return newInstance(contestRepositoryProvider.get());
  }

  public static FantasyContestViewModel_Factory create(
      Provider<FantasyContestRepository> contestRepositoryProvider) {
    return new FantasyContestViewModel_Factory(contestRepositoryProvider);
  }

  public static FantasyContestViewModel newInstance(FantasyContestRepository contestRepository) {
    return new FantasyContestViewModel(contestRepository);
  }
}
