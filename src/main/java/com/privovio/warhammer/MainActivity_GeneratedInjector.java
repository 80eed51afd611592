/*
 * Declares one method through which a component injects a MainActivity.
 */
package com.privovio.warhammer;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
