/*
 * Builds GMA-domain errors. Each static factory picks a code, sets the message and packs
 * identifying values into args, so a handler can read them by position. The placement factories
 * read both ids from the AdPlacement, so a null placement throws NullPointerException before any
 * error exists.
 */
package com.unity3d.scar.adapter.common;

import ads.AdPlacement;

/** Support grouping error types for ad */
public class GMAAdsError extends AdsError {

    /**
     * The message is null. The error code and args are passed through.
     */
    public GMAAdsError(AdsErrorCode code, Object... args) {
        // A handler calling getMessage on such an error gets null, as scarUnsupported shows.
        super(code, null, args);
    }

    public GMAAdsError(AdsErrorCode code, String msg, Object... args) {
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
    public static GMAAdsError adNotLoadedError(AdPlacement placement) {
        // For example, placement id "banner_1" gives "Cannot show ad that is not loaded for
        // placement banner_1". A null id prints as "null".
        String message = String.format("Cannot show ad that is not loaded for placement %s", placement.getPlacementId());
        return new GMAAdsError(
                AdsErrorCode.AD_NOT_LOADED_ERROR,
                message,
                placement.getPlacementId(), placement.getQueryId(), message
        );
    }

    /**
     * format is the only arg and no message is set.
     */
    public static GMAAdsError scarUnsupported(String format) {
        // The format lands in args[0] while getMessage stays null, so a handler that logs only the
        // message shows nothing for this code.
        return new GMAAdsError(
                AdsErrorCode.SCAR_UNSUPPORTED,
                format
        );
    }

    public static GMAAdsError internalLoadError(AdPlacement placement, String message) {
        return new GMAAdsError(
                AdsErrorCode.INTERNAL_LOAD_ERROR,
                message,
                placement.getPlacementId(), placement.getQueryId(), message
        );
    }

    public static GMAAdsError internalShowError(AdPlacement placement, String message) {
        return new GMAAdsError(
                AdsErrorCode.INTERNAL_SHOW_ERROR,
                message,
                placement.getPlacementId(), placement.getQueryId(), message
        );
    }

    /**
     * The message is both the message and the only arg.
     */
    public static GMAAdsError internalSignalsError(String message) {
        // args is a one-element array holding the same string, so args[0] and getMessage agree.
        return new GMAAdsError(
                AdsErrorCode.INTERNAL_SIGNALS_ERROR,
                message,
                message
        );
    }

    /**
     * Takes plain strings. ScarAdapterBase.show passes the seat id first, then the placement.
     */
    public static GMAAdsError noAdError(String adPlacement, String placementFormat, String msg) {
        // For example, show(activity, "home", "seat7") yields args {"seat7", "home", msg}.
        return new GMAAdsError(
                AdsErrorCode.NO_AD_ERROR,
                msg,
                adPlacement, placementFormat, msg
        );
    }

    public static GMAAdsError queryNotFoundError(AdPlacement adPlacement) {
        // For example, placement "p1" with query "q1" gives args {"p1", "q1", "Missing
        // queryInfoMetadata for ad p1"}.
        String message = String.format("Missing queryInfoMetadata for ad %s", adPlacement.getPlacementId());
        return new GMAAdsError(
                AdsErrorCode.QUERY_NOT_FOUND_ERROR,
                message,
                adPlacement.getPlacementId(), adPlacement.getQueryId(), message
        );
    }
}
