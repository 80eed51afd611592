/*
 * Supplies OrderRepository instances to the Dagger graph. get() asks its provider for an
 * OrderApiService and passes it to the static provideOrderRepository, which calls the module's
 * INSTANCE and throws if that call returns null.
 */
package com.privovio.warhammer.di;

import com.privovio.warhammer.data.repository.OrderApiService;
import com.privovio.warhammer.data.repository.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOrderRepositoryFactory implements Factory<OrderRepository> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  public AppModule_ProvideOrderRepositoryFactory(
      Provider<OrderApiService> orderApiServiceProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
  }

  @Override
  public OrderRepository get() {
    // No caching happens here, so every call both resolves the service and invokes the module
    // again.
    return provideOrderRepository(orderApiServiceProvider.get());
  }

  public static AppModule_ProvideOrderRepositoryFactory create(
      Provider<OrderApiService> orderApiServiceProvider) {
    return new AppModule_ProvideOrderRepositoryFactory(orderApiServiceProvider);
  }

  public static OrderRepository provideOrderRepository(OrderApiService orderApiService) {
    // checkNotNullFromProvides converts a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOrderRepository(orderApiService));
  }
}
