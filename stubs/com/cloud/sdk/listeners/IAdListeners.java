/* Stand-in for the host SDK that loads ad adapters by name; not the real SDK. */
package com.cloud.sdk.listeners;

/** How an adapter tells the app that an ad of a type completed or failed. */
public interface IAdListeners {
    void doComplete(String type);

    void doFail(String type, String msg);
}
