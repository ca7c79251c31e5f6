package com.unity3d.scar.adapter.common;

/**
 * An ad error: its code, an optional message, the values it concerns and the domain that raised
 * it.
 */
public abstract class m_2 {

    public c_2 code;
    public String message;
    public Object[] args;

    public m_2(c_2 code, String message, Object... args) {
        this.code = code;
        this.message = message;
        this.args = args;
    }

    public c_2 getCode() {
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
