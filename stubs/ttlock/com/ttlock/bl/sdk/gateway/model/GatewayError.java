/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.model.GatewayError for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.gateway.model;

public enum GatewayError {
    FAILED, BAD_WIFI_NAME, BAD_WIFI_PASSWORD, FAILED_TO_CONFIGURE_ROUTER, FAILED_TO_CONFIGURE_SERVER,
    FAILED_TO_CONFIGURE_ACCOUNT, TIME_OUT, NO_SIM_CARD, NO_CABLE
}
