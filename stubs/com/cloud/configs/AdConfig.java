/* Stand-in for the host SDK that loads ad adapters by name; not the real SDK. */
package com.cloud.configs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An adapter's ad positions, by ad type ("Interstitial", "Video"). */
public class AdConfig {
    public Map<String, List<AdSense>> adSenses = new HashMap<>();
}
