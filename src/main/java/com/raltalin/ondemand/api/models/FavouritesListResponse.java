/*
 * Outer layer of the favourites reply, holding the FavouritesListAll wrapper under all.
 */
package com.raltalin.ondemand.api.models;

public class FavouritesListResponse {

  private FavouritesListAll all;

  public FavouritesListAll getAll() {
    return all;
  }

  public void setAll(FavouritesListAll all) {
    this.all = all;
  }

}
