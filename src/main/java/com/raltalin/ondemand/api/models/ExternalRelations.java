/*
 * Holds one URL string as a bean property that Parceler copies and that Java serialization can
 * also write.
 */
package com.raltalin.ondemand.api.models;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ExternalRelations implements Serializable {

  private String sbsOnDemandUrl;

  public String getSbsOnDemandUrl() {
    return sbsOnDemandUrl;
  }

  public void setSbsOnDemandUrl(String sbsOnDemandUrl) {
    this.sbsOnDemandUrl = sbsOnDemandUrl;
  }


}
