/*
 * Holds the two ids the GMAAdsError factories copy into an error's args, placement id first and
 * query id second. Nothing checks either for null.
 */
package ads;

/**
 * Where an ad goes: its placement id and the query id its signals were collected under.
 */
public class AdPlacement {
    public String placementId;
    public String queryId;

    public AdPlacement(String placementId, String queryId) {
        this.placementId = placementId;
        this.queryId = queryId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getQueryId() {
        return queryId;
    }
}
