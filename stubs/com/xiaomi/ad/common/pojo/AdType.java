/* Stand-in for the Mimo ad SDK: shows nothing and reaches no network. */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL,
    AD_REWARDED_VIDEO
}
