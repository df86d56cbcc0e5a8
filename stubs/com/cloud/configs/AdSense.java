/* Stand-in for the host SDK that loads ad adapters by name; not the real SDK. */
package com.cloud.configs;

/** One ad position. */
public class AdSense {
    public String id;

    public AdSense(String id) {
        this.id = id;
    }
}
