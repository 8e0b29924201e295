/*
 * Groups what one screen shows: its layout, a program item and the list of rows. Each is held as a
 * bean property that stays null until its setter runs.
 */
package com.raltalin.ondemand.api.models;

import java.util.List;

public class LayoutFeed {

  private ScreenLayout screenLayout;
  private FeedItem program;
  private List<Row> rows;

  public LayoutFeed() {}

  public FeedItem getProgram() {
    return program;
  }

  public void setProgram(FeedItem program) {
    this.program = program;
  }

  public List<Row> getRows() {
    return rows;
  }

  public void setRows(List<Row> rows) {
    this.rows = rows;
  }

  public ScreenLayout getScreenLayout() {
    return screenLayout;
  }

  public void setScreenLayout(ScreenLayout screenLayout) {
    this.screenLayout = screenLayout;
  }
}
