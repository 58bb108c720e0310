package com.pritador.project.lm.pojo;

/** One game of a bid: the number and the amount staked on it. */
public class Game {
    private DataF data;

    public void setData(DataF data) {
        this.data = data;
    }
}
