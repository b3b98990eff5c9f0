/*
 * Declares one integer constant, _all, with value zero.
 */
package alretia.com.executiveprotectiondog;

public class BR {
  public static final int _all = 0;
}
