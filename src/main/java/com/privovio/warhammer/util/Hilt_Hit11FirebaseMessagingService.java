/*
 * Gives the messaging service a lazily built Hilt ServiceComponentManager and uses its component
 * to fill the subclass's @Inject fields once, in onCreate, before FirebaseMessagingService's own
 * onCreate runs.
 */
package com.privovio.warhammer.util;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor generates for @AndroidEntryPoint Hit11FirebaseMessagingService;
 * this build runs no annotation processor, so it is written here. It injects the service in
 * onCreate.
 */
public abstract class Hilt_Hit11FirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the injected fields are set before anything the
    // base class starts can reach them.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so two threads racing past the first null check build only
        // one manager; volatile makes the finished manager visible to other threads.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((Hit11FirebaseMessagingService_GeneratedInjector) this.generatedComponent())
          .injectHit11FirebaseMessagingService(UnsafeCasts.<Hit11FirebaseMessagingService>unsafeCast(this));
    }
  }
}
