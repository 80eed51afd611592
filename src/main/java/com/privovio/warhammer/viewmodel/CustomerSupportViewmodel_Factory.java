/*
 * Builds CustomerSupportViewmodel objects for Dagger from a PreferencesManager provider and a
 * CustomerSupportRepository provider. create() wraps the providers in a new factory; get() pulls
 * one value from each and hands them to newInstance(), which calls the view model constructor
 * directly.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.repository.CustomerSupportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerSupportViewmodel_Factory implements Factory<CustomerSupportViewmodel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<CustomerSupportRepository> customerSupportRepositoryProvider;

  public CustomerSupportViewmodel_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<CustomerSupportRepository> customerSupportRepositoryProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.customerSupportRepositoryProvider = customerSupportRepositoryProvider;
  }

  @Override
  public CustomerSupportViewmodel get() {
    // Each call asks both providers again, so whether two view models share a manager or
    // repository depends on how those providers are scoped.
    return newInstance(preferencesManagerProvider.get(), customerSupportRepositoryProvider.get());
  }

  public static CustomerSupportViewmodel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<CustomerSupportRepository> customerSupportRepositoryProvider) {
    // Not cached: each call returns a separate factory holding the given providers.
    return new CustomerSupportViewmodel_Factory(preferencesManagerProvider, customerSupportRepositoryProvider);
  }

  public static CustomerSupportViewmodel newInstance(PreferencesManager preferencesManager,
      CustomerSupportRepository customerSupportRepository) {
    return new CustomerSupportViewmodel(preferencesManager, customerSupportRepository);
  }
}
