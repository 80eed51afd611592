/*
 * Injects the ImageLoader field of WarhammerApplication: injectMembers takes one loader from the
 * provider per call and assigns it through injectImageLoader.
 */
package com.privovio.warhammer;

import coil.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarhammerApplication_MembersInjector implements MembersInjector<WarhammerApplication> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public WarhammerApplication_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<WarhammerApplication> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new WarhammerApplication_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(WarhammerApplication instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(WarhammerApplication instance, ImageLoader imageLoader) {
    // Assigns the field directly, so imageLoader must stay visible to this class from the same
    // package.
    instance.imageLoader = imageLoader;
  }
}
