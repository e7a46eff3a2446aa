/*
 * Holds a matching theme's package name and cover URL, which are read only through getters. Gson
 * fills the private fields from the package_name and cover keys.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import com.google.gson.annotations.SerializedName;

public class MatchingThemeResponse {
	
   @SerializedName("package_name") private String package_name;

   @SerializedName("cover") private String cover_url;

   public String getPackage_name() {
      return package_name;
   }

   public String getCover_url() {
      return cover_url;
   }

}
