/*
 * Wraps a single FavouritesList under a response field, one level of a nested reply.
 */
package com.raltalin.ondemand.api.models;

public class FavouritesListAll {


  private FavouritesList response;


  public FavouritesList getResponse() {
    return response;
  }

  public void setResponse(FavouritesList response) {
    this.response = response;
  }
}
