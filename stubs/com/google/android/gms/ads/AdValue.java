// Stand-in for the Google Mobile Ads SDK (no ad servers here): the value of one paid ad event.
package com.google.android.gms.ads;

public class AdValue {
    public final int precisionType;
    public final String currencyCode;
    public final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    /** The paid event every stand-in impression reports: 6000 micros USD, precision 1. */
    public static AdValue standIn() {
        return new AdValue(1, "USD", 6000);
    }

    @Override
    public String toString() {
        return "AdValue{" + valueMicros + " micros " + currencyCode + ", precision " + precisionType + "}";
    }
}
