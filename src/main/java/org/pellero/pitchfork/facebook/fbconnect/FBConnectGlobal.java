/*
 * Its single static method returns null rather than a list, so callers receive null.
 */
package org.pellero.pitchfork.facebook.fbconnect;

import java.lang.ref.WeakReference;
import java.util.List;

public class FBConnectGlobal {
  public static List<WeakReference<Object>> FBCreateNonRetainingArray() {
    return null;
  }
}
