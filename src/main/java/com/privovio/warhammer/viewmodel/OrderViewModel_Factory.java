/*
 * Builds OrderViewModel objects for Dagger from an OrderRepository provider and a
 * PreferencesManager provider. create() makes a new factory around them; get() pulls one value
 * from each and hands them to newInstance(), which calls the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.data.local.PreferencesManager;
import com.privovio.warhammer.data.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public OrderViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public OrderViewModel get() {
    // Both providers are queried anew on each call; sharing between view models depends on their
    // scoping.
    return newInstance(orderRepositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static OrderViewModel_Factory create(Provider<OrderRepository> orderRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new OrderViewModel_Factory(orderRepositoryProvider, preferencesManagerProvider);
  }

  // Takes the repository first and preferences second, in the constructor's order.
  public static OrderViewModel newInstance(OrderRepository orderRepository,
      PreferencesManager preferencesManager) {
    return new OrderViewModel(orderRepository, preferencesManager);
  }
}
