package com.raltalin.ondemand.ui;

/**
 * Ids of the bindable variables of the ui layouts; _all takes 0, so real variables start at 1.
 */
public class BR {
  public static final int _all = 0;

  public static final int programDetails = 1;

  public static final int upNextFirst = 2;

  public static final int upNextSecond = 3;

  public static final int viewModel = 4;
}
