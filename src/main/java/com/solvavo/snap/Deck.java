/*
 * Builds a 52-card deck of four suits with ranks 1 to 13 and hands out random cards; drawing and
 * removing are separate calls, so a drawn card stays in the list until removeCardFromDeck is
 * called.
 */
package com.solvavo.snap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class Deck implements Serializable {
    public static final int CARDS_IN_DECK = 52;
    private ArrayList<Card> cards;

    public Deck() {
        this.cards = new ArrayList<>(CARDS_IN_DECK);
        getNewDeckOfCards();
    }

    private void getNewDeckOfCards() {
        String[] suites = {"hearts", "diamonds", "clubs", "spades"};
        for (String suite : suites) {
            for (int i = 1; i <= 13; i++) {
                this.cards.add(new Card(suite, i));
            }
        }
    }

    public Card getNextCard() {
        // A fresh Random is made on each call; on an empty list nextInt(0) throws
        // IllegalArgumentException.
        int randomIndex = new Random().nextInt(this.cards.size());
        return this.cards.get(randomIndex);
    }

    public void removeCardFromDeck(Card card) {
        this.cards.remove(card);
    }

    public ArrayList<Card> getCards() {
        return this.cards;
    }
}
