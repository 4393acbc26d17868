/*
 * Immutable pairing of a match count with an integer code, both fixed at construction.
 */
package lv.side.objects;

public class MatchResponse {
    private final int matchCount;

    private final int code;

    public MatchResponse(int matchCount, int code) {
        this.matchCount = matchCount;
        this.code = code;
    }

    public int getMatchCount() {
        return this.matchCount;
    }

    public int getCode() {
        return this.code;
    }
}
