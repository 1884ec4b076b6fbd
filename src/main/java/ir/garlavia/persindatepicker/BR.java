/*
 * Gives each name a distinct int id from 0 to 20, with no two names sharing one, so a name can be
 * passed around as a small number.
 */
package ir.garlavia.persindatepicker;

public class BR {
  /**
   * Zero belongs to _all, and the other ids run 1 to 20 out of alphabetical order, so an id cannot
   * be worked out from a name's position.
   */
  public static final int _all = 0;

  public static final int address = 2;

  public static final int billId = 15;

  public static final int billModel = 6;

  public static final int blackoutViewModel = 13;

  public static final int branchModel = 4;

  public static final int callBack = 5;

  /**
   * The names callback and callBack differ only in case but hold different ids, 16 and 5.
   */
  public static final int callback = 16;

  public static final int comment = 18;

  public static final int data = 3;

  public static final int firstName = 12;

  public static final int isLoading = 11;

  public static final int isOwner = 14;

  public static final int isShow = 10;

  public static final int lastName = 1;

  public static final int message = 7;

  public static final int meterData = 20;

  public static final int model = 17;

  public static final int multiTaskButtonName = 8;

  public static final int observePayBillVM = 19;

  public static final int reportViewModel = 9;
}
