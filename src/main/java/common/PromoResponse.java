/*
 * Gson fills it from promo.json. A missing "apps" key leaves apps null, and a missing version
 * leaves 0.
 */
package common;

import java.util.List;

/**
 * Body of promo.json: the list version and the promoted apps.
 */
public class PromoResponse {
    public int version;
    public List<PromoApp> apps;

    public int getVersion() {
        return version;
    }

    public List<PromoApp> getApps() {
        return apps;
    }
}
