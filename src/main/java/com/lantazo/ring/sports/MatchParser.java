/*
 * parseMatch builds a new SportsMatch from a full match object. parseUpdateMatch applies a partial
 * update in place and keeps the current score or status wherever the update leaves out that key.
 */
package com.lantazo.ring.sports;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.sports.model.TossInfo;

import org.json.JSONObject;

/**
 * Reads matches and their updates from the server's JSON: "matchID", "teams", "score", "status",
 * and the toss as "tossWonBy" and "tossDecision".
 */
public final class MatchParser {
    private MatchParser() {
    }

    public static SportsMatch parseMatch(JSONObject json) {
        // optString returns empty text for a missing key, so a match without these fields still
        // parses, with empty values.
        SportsMatch match = new SportsMatch(json.optString("matchID"));
        match.setTeams(json.optString("teams"));
        match.setScore(json.optString("score"));
        match.setStatus(json.optString("status"));
        match.setTossInfo(parseTossInfo(json));
        return match;
    }

    /** A score update: the score, and the status when the update carries one. */
    public static void parseUpdateMatch(String logTag, SportsMatch match, JSONObject json) {
        AppLog.debug(logTag, "match update " + match.getId());
        match.setScore(json.optString("score", match.getScore()));
        parseUpdateMatchStatus(match, json);
    }

    public static void parseUpdateMatchStatus(SportsMatch match, JSONObject json) {
        match.setStatus(json.optString("status", match.getStatus()));
    }

    /** The toss, or null when the JSON names no winner. */
    public static TossInfo parseTossInfo(JSONObject json) {
        // Checks only the winner key; a winner with no decision gives a TossInfo whose decision is
        // empty.
        if (!json.has("tossWonBy")) {
            return null;
        }
        return new TossInfo(json.optString("tossWonBy"), json.optString("tossDecision"));
    }
}
