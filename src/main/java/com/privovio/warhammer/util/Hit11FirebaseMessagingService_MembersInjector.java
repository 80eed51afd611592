/*
 * Fills the two injected fields of an already constructed messaging service. injectMembers pulls a
 * PreferencesManager and a LoginRepository from their providers and assigns them through the
 * static inject helpers. The service must exist before injection, and its fields stay unset until
 * injectMembers runs.
 */
package com.privovio.warhammer.util;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.repository.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Hit11FirebaseMessagingService_MembersInjector implements MembersInjector<Hit11FirebaseMessagingService> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public Hit11FirebaseMessagingService_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers.
   */
  public static MembersInjector<Hit11FirebaseMessagingService> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new Hit11FirebaseMessagingService_MembersInjector(preferencesManagerProvider, loginRepositoryProvider);
  }

  @Override
  public void injectMembers(Hit11FirebaseMessagingService instance) {
    // The preferences manager is assigned before the login repository, and each provider is
    // queried on every call.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  public static void injectPreferencesManager(Hit11FirebaseMessagingService instance,
      PreferencesManager preferencesManager) {
    // Direct assignment requires preferencesManager to be a non-private field visible from this
    // package.
    instance.preferencesManager = preferencesManager;
  }

  public static void injectLoginRepository(Hit11FirebaseMessagingService instance,
      LoginRepository loginRepository) {
    // The value is stored as given, with no null check.
    instance.loginRepository = loginRepository;
  }
}
