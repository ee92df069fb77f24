/*
 * Holds one match's values. The parser fills it, and updateMatch copies the changing fields of a
 * newer object into this one, so the object already shown keeps its id and teams.
 */
package com.lantazo.ring.sports;

import com.lantazo.ring.sports.model.TossInfo;

/**
 * A live match shown in the home feed's header: its id, teams, score, status and toss.
 */
public class SportsMatch {
    private String id;
    /**
     * The text fields start empty rather than null, so the getters return empty text until the
     * fields are set.
     */
    private String teams = "";
    private String score = "";
    private String status = "";
    private TossInfo tossInfo;

    public SportsMatch(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TossInfo getTossInfo() {
        return tossInfo;
    }

    public void setTossInfo(TossInfo tossInfo) {
        this.tossInfo = tossInfo;
    }

    /** Takes over the changing parts (score, status, and the toss when the other has one). */
    public void updateMatch(SportsMatch other) {
        // Score and status are copied even when empty, but a null toss keeps the old one, so an
        // update without toss data does not erase it.
        score = other.score;
        status = other.status;
        if (other.tossInfo != null) {
            tossInfo = other.tossInfo;
        }
    }
}
