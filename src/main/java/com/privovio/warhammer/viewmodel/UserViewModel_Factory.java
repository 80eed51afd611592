/*
 * Assembles a UserViewModel from five dependencies, each held as a provider and resolved only when
 * get runs. Throughout the factory the order is fixed: user repository, socket manager,
 * preferences, login repository, then KYC repository. This matches the constructor that
 * newInstance calls. create builds the factory over the five providers without resolving any of
 * them. newInstance is the single construction point used by get.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.remote.api.KycRepository;
import com.privovio.warhammer.data.remote.api.UserRepository;
import com.privovio.warhammer.data.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link UserViewModel}을 생성하는 팩토리.
 *
 * <p>아래 의존성을 조립한다:</p>
 * <ul>
 *   <li>{@link UserRepository}</li>
 *   <li>{@link WebSocketManager}</li>
 *   <li>{@link PreferencesManager}</li>
 *   <li>{@link LoginRepository}</li>
 *   <li>{@link KycRepository}</li>
 * </ul>
 *
 * <p>Hilt가 생성한 {@link dagger.internal.Factory} 구현이다.</p>
 */
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  /**
   * The five provider fields are assigned once in the constructor and never reassigned; each get
   * call reads each of them exactly once.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<KycRepository> kycRepositoryProvider;

  public UserViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<KycRepository> kycRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.kycRepositoryProvider = kycRepositoryProvider;
  }

  @Override
  public UserViewModel get() {
    // Java evaluates arguments left to right, so if one provider throws, the providers after it
    // are never resolved and no UserViewModel is built.
    return newInstance(userRepositoryProvider.get(), webSocketManagerProvider.get(), preferencesManagerProvider.get(), loginRepositoryProvider.get(), kycRepositoryProvider.get());
  }

  public static UserViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<KycRepository> kycRepositoryProvider) {
    // Only stores the providers; no dependency is obtained until get is called.
    return new UserViewModel_Factory(userRepositoryProvider, webSocketManagerProvider, preferencesManagerProvider, loginRepositoryProvider, kycRepositoryProvider);
  }

  public static UserViewModel newInstance(UserRepository userRepository,
      WebSocketManager webSocketManager, PreferencesManager preferencesManager,
      LoginRepository loginRepository, KycRepository kycRepository) {
    // Arguments pass straight through to the constructor in the same five-part order, so this can
    // be used directly when all dependencies already exist.
    return new UserViewModel(userRepository, webSocketManager, preferencesManager, loginRepository, kycRepository);
  }
}
