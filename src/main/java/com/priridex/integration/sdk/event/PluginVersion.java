/*
 * Lists the protocol versions a callback event can carry; v1 is the only one.
 */
package com.priridex.integration.sdk.event;

public enum PluginVersion {
    v1
}
