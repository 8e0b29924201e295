/*
 * Holds five favourites settings as strings: adding and removing programmes, adding and removing
 * movies, and listing all of them. A no-argument constructor and plain getters and setters let a
 * mapper fill it, and each field stays null until set.
 */
package com.raltalin.ondemand.api.models;

public class FavouritesConfig {

  private String addProgram;
  private String addMovie;
  private String removeProgram;
  private String removeMovie;
  private String listAll;

  public FavouritesConfig() {}

  public String getAddProgram() {
    return addProgram;
  }

  public void setAddProgram(String addProgram) {
    this.addProgram = addProgram;
  }

  public String getAddMovie() {
    return addMovie;
  }

  public void setAddMovie(String addMovie) {
    this.addMovie = addMovie;
  }

  public String getRemoveProgram() {
    return removeProgram;
  }

  public void setRemoveProgram(String removeProgram) {
    this.removeProgram = removeProgram;
  }

  public String getRemoveMovie() {
    return removeMovie;
  }

  public void setRemoveMovie(String removeMovie) {
    this.removeMovie = removeMovie;
  }

  public String getListAll() {
    return listAll;
  }

  public void setListAll(String listAll) {
    this.listAll = listAll;
  }

}
