package com.unity3d.scar.adapter.common;

import ads.AdPlacement;

/** Support grouping error types for ad */
public class b_2 extends m_2 {

    /**
     * The message is null. The error code and args are passed through.
     */
    public b_2(c_2 code, Object... args) {
        super(code, null, args);
    }

    public b_2(c_2 code, String msg, Object... args) {
        super(code, msg, args);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    /**
     * Each factory fixes one error code. When a placement is given, the args are its id, its query
     * id, then the message, in that order.
     */
    public static b_2 a(AdPlacement placement) {
        String message = String.format("Cannot show ad that is not loaded for placement %s", placement.getPlacementId());
        return new b_2(
                c_2.AD_NOT_LOADED_ERROR,
                message,
                placement.getPlacementId(), placement.getQueryId(), message
        );
    }

    /**
     * format is the only arg and no message is set.
     */
    public static b_2 b(String format) {
        return new b_2(
                c_2.SCAR_UNSUPPORTED,
                format
        );
    }

    public static b_2 c(AdPlacement placement, String message) {
        return new b_2(
                c_2.INTERNAL_LOAD_ERROR,
                message,
                placement.getPlacementId(), placement.getQueryId(), message
        );
    }

    public static b_2 d(AdPlacement placement, String message) {
        return new b_2(
                c_2.INTERNAL_SHOW_ERROR,
                message,
                placement.getPlacementId(), placement.getQueryId(), message
        );
    }

    /**
     * The message is both the message and the only arg.
     */
    public static b_2 e(String message) {
        return new b_2(
                c_2.INTERNAL_SIGNALS_ERROR,
                message,
                message
        );
    }

    /**
     * Takes plain strings. k_2.c passes the seat id first, then the placement.
     */
    public static b_2 f(String adPlacement, String placementFormat, String msg) {
        return new b_2(
                c_2.NO_AD_ERROR,
                msg,
                adPlacement, placementFormat, msg
        );
    }

    public static b_2 g(AdPlacement adPlacement) {
        String message = String.format("Missing queryInfoMetadata for ad %s", adPlacement.getPlacementId());
        return new b_2(
                c_2.QUERY_NOT_FOUND_ERROR,
                message,
                adPlacement.getPlacementId(), adPlacement.getQueryId(), message
        );
    }
}
