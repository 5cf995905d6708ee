/* Stand-in for the Tencent LBS search SDK's ad_info of a result: province, city, district (stubs/, see README). */
package com.tencent.lbssearch.object.result;

public class AdInfo {
    public String province;
    public String city;
    public String district;
}
