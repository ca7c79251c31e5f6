/*
 * Holds the integer version parsed from the response; getVersion only reads it back.
 */
package version;

/**
 * Body of version.json: the promo list version the server currently has.
 */
public class VersionInfo {
    public int version;

    public int getVersion() {
        return version;
    }
}
