/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.belritro.mobilebargh;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.belritro.mobilebargh.permission.C2D_MESSAGE";
  }
}
