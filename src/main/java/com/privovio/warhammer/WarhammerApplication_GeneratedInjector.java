/*
 * Declares one method through which a component injects a WarhammerApplication.
 */
package com.privovio.warhammer;

public interface WarhammerApplication_GeneratedInjector {
  void injectWarhammerApplication(WarhammerApplication warhammerApplication);
}
