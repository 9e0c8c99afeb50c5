/*
 * Integer ids for bindable variable names; under the data-binding convention, _all (0) means every
 * property changed.
 */
package com.telnevia.module_technique;

public class BR {
  public static final int _all = 0;

  public static final int mViewModel = 1;

  public static final int moreSettingViewModel = 2;

  public static final int presetRunViewModel = 3;

  public static final int titleBrRes = 4;

  public static final int viewModel = 5;
}
