/*
 * Int ids for bindable variables, compared in setVariable and change callbacks; _all (0) means
 * every property.
 */
package com.telnevia.f4.device;

public class BR {
  public static final int _all = 0;

  public static final int mViewModel = 1;

  public static final int moreSettingViewModel = 2;

  public static final int presetRunViewModel = 3;

  public static final int titleBrRes = 4;

  public static final int viewModel = 5;
}
