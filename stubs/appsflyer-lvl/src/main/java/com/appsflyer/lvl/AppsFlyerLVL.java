/*
 * Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl), which AppsFlyer's SDK
 * calls when it starts and which no registry serves. It is a licence check, so it always refuses:
 * every check reports a failure.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
  private AppsFlyerLVL() {}

  /** Receives the outcome of a licence check. */
  public interface resultListener {
    void onLvlResult(String signedData, String signature);

    void onLvlFailure(Exception error);
  }

  public static void checkLicense(long nonce, Context context, resultListener listener) {
    listener.onLvlFailure(new Exception("Licence verification is not available"));
  }
}
