/* Stand-in for the host SDK that loads ad adapters by name; not the real SDK. */
package com.cloud.sdk.listeners;

public interface IInviteListener {
}
