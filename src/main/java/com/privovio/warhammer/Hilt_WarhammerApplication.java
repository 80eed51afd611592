/*
 * Application base whose componentManager owns the singleton component built by the supplier
 * below. generatedComponent returns that component, and hiltInternalInject casts it to
 * WarhammerApplication_GeneratedInjector to fill the application's fields.
 */
package com.privovio.warhammer;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor generates for @HiltAndroidApp WarhammerApplication, and that its
 * Gradle plugin would splice in; this build runs neither, so it is written here and
 * WarhammerApplication extends it. It builds the app's component and injects the application in
 * onCreate.
 */
public abstract class Hilt_WarhammerApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The manager calls this supplier to build the component, passing the application itself as the
   * ApplicationContextModule; onCreate's injection is the first request for it in this code.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerWarhammerApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_WarhammerApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means the fields are already set for anything the platform's
    // onCreate triggers.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Guards against a second injection if this method is called again.
    if (!injected) {
      injected = true;
      ((WarhammerApplication_GeneratedInjector) generatedComponent())
          .injectWarhammerApplication(UnsafeCasts.<WarhammerApplication>unsafeCast(this));
    }
  }
}
