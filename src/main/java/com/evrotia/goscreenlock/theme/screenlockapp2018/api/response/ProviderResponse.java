/*
 * Names an ad provider with its priority and an untyped extra payload.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class ProviderResponse {
    public String name;
    public PriorityResponse priority;
    public Object extra;
}
