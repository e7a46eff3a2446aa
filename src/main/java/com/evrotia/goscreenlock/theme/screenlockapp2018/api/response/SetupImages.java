/*
 * Holds three setup step image strings for one package. The JSON key package maps to pkg because
 * package is a Java keyword.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import com.google.gson.annotations.SerializedName;

public class SetupImages {
    @SerializedName("package") public String pkg;
    @SerializedName("step1") public String step1;
    @SerializedName("step2") public String step2;
    @SerializedName("step3") public String step3;
}
