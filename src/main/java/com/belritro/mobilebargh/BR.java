/*
 * Assigns fixed integer ids, 0 to 20, to the names of bindable properties used by the layouts'
 * bindings. DataBinderMapperImpl's InnerBrLookup maps the same ids back to these names, so the two
 * must change together.
 */
package com.belritro.mobilebargh;

public class BR {
  public static final int _all = 0;

  public static final int lastName = 1;

  public static final int address = 2;

  public static final int data = 3;

  public static final int branchModel = 4;

  public static final int callBack = 5;

  public static final int billModel = 6;

  public static final int message = 7;

  public static final int multiTaskButtonName = 8;

  public static final int reportViewModel = 9;

  public static final int isShow = 10;

  public static final int isLoading = 11;

  public static final int firstName = 12;

  public static final int blackoutViewModel = 13;

  public static final int isOwner = 14;

  public static final int billId = 15;

  /**
   * Separate from callBack (5); the two spellings are different names with different ids.
   */
  public static final int callback = 16;

  public static final int model = 17;

  public static final int comment = 18;

  public static final int observePayBillVM = 19;

  public static final int meterData = 20;
}
