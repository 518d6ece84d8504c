/*
 * Checks Deck under Robolectric, which supplies the app's real resources: each card of a new deck
 * must name an existing drawable, with no name repeated, and drawing must leave a card in while
 * removing takes out only that one.
 */
package com.solvavo.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DeckTest {

    @Test
    public void aDeckHolds52CardsEachWithItsOwnDrawable() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Set<String> names = new HashSet<>();
        for (Card card : new Deck().getCards()) {
            names.add(card.getCardResourceName());
            // getIdentifier answers 0 when no drawable has that name, so a card without an image
            // fails with its own name as the message.
            assertNotEquals(card.getCardResourceName(), 0, resources.getIdentifier(card.getCardResourceName(), "drawable", "com.solvavo.snap"));
        }
        assertEquals(Deck.CARDS_IN_DECK, names.size());
    }

    @Test
    public void drawingLeavesTheCardInAndRemovingTakesOutOnlyThatCard() {
        Deck deck = new Deck();
        Card card = deck.getNextCard();
        assertEquals(52, deck.getCards().size());
        deck.removeCardFromDeck(card);
        assertEquals(51, deck.getCards().size());
        assertFalse(deck.getCards().contains(card));

        // This relies on getCards handing back the deck's own list, so clearing it empties the
        // deck that getNextCard is then expected to refuse.
        deck.getCards().clear();
        assertThrows(IllegalArgumentException.class, deck::getNextCard);
        assertTrue(deck.getCards().isEmpty());
    }
}
