/*
 * Declares a single method for injecting dependencies into an existing messaging-service instance.
 */
package com.privovio.warhammer.util;

public interface Hit11FirebaseMessagingService_GeneratedInjector {
  void injectHit11FirebaseMessagingService(Hit11FirebaseMessagingService hit11FirebaseMessagingService);
}
