/*
 * Holds the state of one game: the deck, whose turn it is, each player's count of cards left,
 * their display text and drawable ids, the last card, an active flag and the winner. The
 * constructor deals the deck's size evenly between the two players and gives player one the first
 * turn. Other fields are plain getters and setters with no checks, so callers keep them
 * consistent.
 */
package com.solvavo.snap;

import java.io.Serializable;

public class Game  implements Serializable {
    /**
     * Values overlap across groups: 1 is both ONE_PLAYER and PLAYER_ONE, and 2 is both PLAYER_TWO
     * and TWO_PLAYER. Compare a field only against constants of its own group.
     */
    public static final int COMPUTER = 3;
    public static final int NO_WINNER = 0;
    public static final int ONE_PLAYER = 1;
    public static final int PLAYER_ONE = 1;
    public static final int PLAYER_TWO = 2;
    public static final int TWO_PLAYER = 2;
    private Deck deck;
    /**
     * Stores the value passed to the constructor unchanged, meant to be ONE_PLAYER or TWO_PLAYER;
     * nothing checks it.
     */
    private int gameType;
    private int lastCard;
    private boolean active;
    /**
     * The card counts are plain counters; after construction nothing ties them to the deck's list,
     * so callers must update them as cards move.
     */
    private int playerOneCardsLeft;
    private String playerOneText;
    private int playerOneDrawableResourceId;
    private int playerTwoCardsLeft;
    private String playerTwoText;
    private int playerTwoDrawableResourceId;
    /**
     * Compared against PLAYER_ONE and PLAYER_TWO; because those share values with the game-type
     * constants, do not compare it with ONE_PLAYER or TWO_PLAYER.
     */
    private int whosTurn;
    private int winner;

    public Game(int gameType) {
        // lastCard starts at -1, before any card is set. Winner starts as NO_WINNER.
        this.lastCard = -1;
        this.winner = NO_WINNER;
        this.gameType = gameType;
        this.deck = new Deck();
        // Integer division of the fresh deck's count: 52 / 2 gives 26 cards for each player, and
        // an odd count would drop one card.
        int size = getDeck().getCards().size() / 2;
        this.playerTwoCardsLeft = size;
        this.playerOneCardsLeft = size;
        this.whosTurn = PLAYER_ONE;
        this.active = true;
    }

    public int getGameType() {
        return this.gameType;
    }

    public Deck getDeck() {
        return this.deck;
    }

    public int getPlayerOneCardsLeft() {
        return this.playerOneCardsLeft;
    }

    public void setPlayerOneCardsLeft(int cardsLeft) {
        this.playerOneCardsLeft = cardsLeft;
    }

    public int getPlayerTwoCardsLeft() {
        return this.playerTwoCardsLeft;
    }

    public void setPlayerTwoCardsLeft(int cardsLeft) {
        this.playerTwoCardsLeft = cardsLeft;
    }

    public int getWhosTurn() {
        return this.whosTurn;
    }

    public void setWhosTurn(int whosTurn) {
        this.whosTurn = whosTurn;
    }

    public int getLastCard() {
        return this.lastCard;
    }

    public void setLastCard(int lastCard) {
        this.lastCard = lastCard;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPlayerOneText() {
        return this.playerOneText;
    }

    public void setPlayerOneText(String playerOneText) {
        this.playerOneText = playerOneText;
    }

    public String getPlayerTwoText() {
        return this.playerTwoText;
    }

    public void setPlayerTwoText(String playerTwoText) {
        this.playerTwoText = playerTwoText;
    }

    public int getPlayerOneDrawableResourceId() {
        return this.playerOneDrawableResourceId;
    }

    public void setPlayerOneDrawableResourceId(int playerOneDrawableResourceId) {
        this.playerOneDrawableResourceId = playerOneDrawableResourceId;
    }

    public int getPlayerTwoDrawableResourceId() {
        return this.playerTwoDrawableResourceId;
    }

    public void setPlayerTwoDrawableResourceId(int playerTwoDrawableResourceId) {
        this.playerTwoDrawableResourceId = playerTwoDrawableResourceId;
    }

    public int getWinner() {
        return this.winner;
    }

    /**
     * Accepts any int; NO_WINNER (0) is the only value that means the game has no winner yet.
     */
    public void setWinner(int winner) {
        this.winner = winner;
    }
}
