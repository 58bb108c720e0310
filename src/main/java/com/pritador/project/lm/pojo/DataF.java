package com.pritador.project.lm.pojo;

/** One selected number and the amount staked on it. */
public class DataF {
    private String number;
    private int amount;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
