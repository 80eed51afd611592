/*
 * Builds a TeamViewModel from one PlayerListRepository and one TeamRepository, both taken from
 * providers held by the factory. create wraps two providers without resolving them. get resolves
 * both each time it runs and hands them to newInstance, which is the single place the constructor
 * is called. Callers that already hold both repositories can call newInstance directly.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.repository.fantasy.PlayerListRepository;
import com.privovio.warhammer.data.repository.fantasy.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link TeamViewModel}을 {@link PlayerListRepository}와 {@link TeamRepository}로 생성한다.
 *
 * <p>Hilt가 생성한 {@link dagger.internal.Factory} 구현이다.</p>
 */
public final class TeamViewModel_Factory implements Factory<TeamViewModel> {
  /**
   * Set once in the constructor; get asks it for a repository on every call, and the factory
   * itself caches nothing.
   */
  private final Provider<PlayerListRepository> playerListRepositoryProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  public TeamViewModel_Factory(Provider<PlayerListRepository> playerListRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    this.playerListRepositoryProvider = playerListRepositoryProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
  }

  @Override
  public TeamViewModel get() {
    // The player list provider is resolved before the team provider, and this argument order must
    // match the TeamViewModel constructor.
    return newInstance(playerListRepositoryProvider.get(), teamRepositoryProvider.get());
  }

  public static TeamViewModel_Factory create(
      Provider<PlayerListRepository> playerListRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    return new TeamViewModel_Factory(playerListRepositoryProvider, teamRepositoryProvider);
  }

  public static TeamViewModel newInstance(PlayerListRepository playerListRepository,
      TeamRepository teamRepository) {
    return new TeamViewModel(playerListRepository, teamRepository);
  }
}
