/*
 * Builds PaymentViewModel objects for Dagger from a payments API service provider and a Hit11Auth
 * provider. create() wraps both in a new, uncached factory; get() fetches one of each and passes
 * them to newInstance(), which calls the constructor.
 */
package com.privovio.warhammer.viewmodel;

import com.privovio.warhammer.auth.Hit11Auth;
import com.privovio.warhammer.data.remote.api.RazorpayPaymentsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<RazorpayPaymentsApiService> razorpayPaymentsApiServiceProvider;

  private final Provider<Hit11Auth> hit11AuthProvider;

  public PaymentViewModel_Factory(
      Provider<RazorpayPaymentsApiService> razorpayPaymentsApiServiceProvider,
      Provider<Hit11Auth> hit11AuthProvider) {
    this.razorpayPaymentsApiServiceProvider = razorpayPaymentsApiServiceProvider;
    this.hit11AuthProvider = hit11AuthProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Each call re-queries both providers, so whether view models share an auth object or API
    // service depends on those providers' scopes.
    return newInstance(razorpayPaymentsApiServiceProvider.get(), hit11AuthProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<RazorpayPaymentsApiService> razorpayPaymentsApiServiceProvider,
      Provider<Hit11Auth> hit11AuthProvider) {
    return new PaymentViewModel_Factory(razorpayPaymentsApiServiceProvider, hit11AuthProvider);
  }

  // The API service comes first and the Hit11Auth value second, matching the constructor call.
  public static PaymentViewModel newInstance(
      RazorpayPaymentsApiService razorpayPaymentsApiService, Hit11Auth hit11auth) {
    return new PaymentViewModel(razorpayPaymentsApiService, hit11auth);
  }
}
