/*
 * Base of the ad error types. Subclasses supply getDomain, and a handler reads code, message and
 * args from the public fields or getters. getArgs returns the stored array itself.
 */
package com.unity3d.scar.adapter.common;

/**
 * An ad error: its code, an optional message, the values it concerns and the domain that raised
 * it.
 */
public abstract class AdsError {

    public AdsErrorCode code;
    public String message;
    public Object[] args;

    public AdsError(AdsErrorCode code, String message, Object... args) {
        this.code = code;
        this.message = message;
        this.args = args;
    }

    public AdsErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object[] getArgs() {
        return args;
    }

    public abstract String getDomain();
}
