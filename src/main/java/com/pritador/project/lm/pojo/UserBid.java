/*
 * Gson reads these private fields directly, so each field's Java name is its JSON key, and
 * renaming one changes what the server receives; the class has setters but no getters.
 */
package com.pritador.project.lm.pojo;

import java.util.List;

/** A placed bet, sent by Gson as the request's JSON body. */
public class UserBid {
    private List<Game> games;
    /**
     * With Gson's default settings, a field left null is dropped from the JSON, while total stays
     * 0 unless set.
     */
    private String userId;
    private String appName;
    private String gameName;
    /**
     * Set on its own by the caller, not derived from the games' amounts.
     */
    private int total;
    private String bidType;
    private String date;
    private String gameType;

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
