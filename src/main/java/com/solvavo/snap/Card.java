package com.solvavo.snap;

import java.io.Serializable;

public class Card implements Serializable {
    private final String suite;
    private final int number;

    public Card(String suite, int number) {
        this.suite = suite;
        this.number = number;
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * The name of the card's drawable, such as hearts_1 for the ace of hearts.
     */
    public String getCardResourceName() {
        return this.suite + "_" + this.number;
    }
}
