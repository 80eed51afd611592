/*
 * Supplies CustomerSupportRepository to Dagger: get obtains an API service from the provider and
 * passes it to newInstance, which callers holding a service can also use directly.
 */
package com.privovio.warhammer.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerSupportRepository_Factory implements Factory<CustomerSupportRepository> {
  private final Provider<CustomerSupportApiService> apiProvider;

  public CustomerSupportRepository_Factory(Provider<CustomerSupportApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CustomerSupportRepository get() {
    // Builds a new repository on every call, so any sharing must come from how the component
    // scopes this binding.
    return newInstance(apiProvider.get());
  }

  public static CustomerSupportRepository_Factory create(
      Provider<CustomerSupportApiService> apiProvider) {
    return new CustomerSupportRepository_Factory(apiProvider);
  }

  public static CustomerSupportRepository newInstance(CustomerSupportApiService api) {
    return new CustomerSupportRepository(api);
  }
}
