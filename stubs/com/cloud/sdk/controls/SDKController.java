/* Stand-in for the host SDK that loads ad adapters by name; not the real SDK. */
package com.cloud.sdk.controls;

import com.cloud.configs.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class SDKController {
    /** The configs that the host registered, by adapter name. */
    public static Map<String, AdConfig> adConfigs = new HashMap<>();

    /** The config registered under that adapter name, or null. */
    public static AdConfig getAdConfig(String name) {
        return adConfigs.get(name);
    }
}
