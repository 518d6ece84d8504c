/*
 * Plays GameActivity through whole games under Robolectric with a paused main looper, so timed
 * draws and shouts happen only when a test advances the clock. Each test builds a Game whose deck
 * holds a few chosen cards and hands it in as saved state. The test then taps decks and heads,
 * reads labels and the Play again dialog, and recreates the activity mid-game to check that cards,
 * counts, turn, shouts and results survive.
 */
package com.solvavo.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** A game whose deck holds only cards of the given numbers, so that pairs and the end are sure. */
    private static Game game(int gameType, int... numbers) {
        Game game = new Game(gameType);
        game.setPlayerOneText("Player One"); // as initGame saves them
        game.setPlayerTwoText("Player Two");
        // For example game(TWO_PLAYER, 3, 3, 3) holds hearts_3 three times, so any two draws pair,
        // while a single card makes the first draw the last.
        game.getDeck().getCards().clear();
        for (int number : numbers) {
            game.getDeck().getCards().add(new Card("hearts", number));
        }
        return game;
    }

    /** Starts GameActivity as re-created with the given game, the way onCreate reads it. */
    private static ActivityController<GameActivity> start(Game game) {
        // setup(saved) passes this Bundle to onCreate as savedInstanceState, so the activity
        // carries on with this game rather than dealing a new one.
        Bundle saved = new Bundle();
        saved.putSerializable(RuntimeEnvironment.getApplication().getString(R.string.gameObject), game);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.gameType), game.getGameType());
        return Robolectric.buildActivity(GameActivity.class, intent).setup(saved);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs each task that falls due, so waits
        // of seconds take no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("YES", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return (AlertDialog) dialog;
    }

    private static void answer(int button) {
        shownDialog().getButton(button).performClick();
        // The dialog hands a button click to its listener through a message on the main looper, so
        // idling runs the answer before the caller checks finishing and the result code.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void computersDrawInTurnAndShoutOnAPair() {
        GameActivity activity = start(game(Game.COMPUTER, 5, 5, 5)).get();
        // Three fives make the first two draws a pair, and 15 s is enough for both computers to
        // draw and one to shout.
        idle(15000);
        assertEquals("25", text(activity, R.id.textViewPlayerOneCardsLeft));
        assertEquals("25", text(activity, R.id.textViewPlayerTwoCardsLeft));
        String one = text(activity, R.id.textViewPlayerOne);
        String two = text(activity, R.id.textViewPlayerTwo);
        // Either computer may shout first, so only a Winner and Loser pair in either order is
        // required.
        assertTrue(one + " / " + two, one.equals("Winner") && two.equals("Loser") || one.equals("Loser") && two.equals("Winner"));
        shownDialog();
    }

    @Test
    public void onePlayerDrawsThenTheComputerAndTheHumanShoutWins() {
        GameActivity activity = start(game(Game.ONE_PLAYER, 4, 4, 4)).get();
        // Runs start-up work already queued on the main looper before the deck states are read.
        shadowOf(Looper.getMainLooper()).idle();
        View deckOne = activity.findViewById(R.id.imageViewPlayerOneDeck);
        View headOne = activity.findViewById(R.id.imageViewPlayerOne);
        assertTrue(deckOne.isEnabled());
        assertFalse(activity.findViewById(R.id.imageViewPlayerTwoDeck).isEnabled());
        assertFalse(headOne.isClickable());

        deckOne.performClick();
        assertFalse(deckOne.isEnabled());
        // The computer draws a pair within 3.5 s; steps of 100 ms stay below its 250 ms shout.
        for (int step = 0; step < 35 && text(activity, R.id.textViewPlayerTwoCardsLeft).equals("26"); step++) {
            idle(100);
        }
        assertEquals("25", text(activity, R.id.textViewPlayerTwoCardsLeft));
        // The pair opens head one for the human's tap while the computer's shout is still pending.
        assertTrue(headOne.isClickable());

        headOne.performClick();
        idle(5000);
        assertEquals("Winner", text(activity, R.id.textViewPlayerOne));
        assertEquals("Loser", text(activity, R.id.textViewPlayerTwo));
        shownDialog();
    }

    @Test
    public void twoPlayersTakeTurnsAndTheFirstHeadTappedWins() {
        // Without any idle, player one's deck is already enabled, and each draw passes the turn.
        GameActivity activity = start(game(Game.TWO_PLAYER, 3, 3, 3)).get();
        View deckOne = activity.findViewById(R.id.imageViewPlayerOneDeck);
        View deckTwo = activity.findViewById(R.id.imageViewPlayerTwoDeck);
        assertTrue(deckOne.isEnabled());
        assertFalse(deckTwo.isEnabled());
        deckOne.performClick();
        assertFalse(deckOne.isEnabled());
        assertTrue(deckTwo.isEnabled());
        deckTwo.performClick();

        View headOne = activity.findViewById(R.id.imageViewPlayerOne);
        View headTwo = activity.findViewById(R.id.imageViewPlayerTwo);
        assertTrue(headOne.isClickable() && headTwo.isClickable());
        headTwo.performClick();
        // The first tap shuts the other head, so player two's shout cannot be overtaken.
        assertFalse(headOne.isClickable());
        idle(5000);
        assertEquals("Loser", text(activity, R.id.textViewPlayerOne));
        assertEquals("Winner", text(activity, R.id.textViewPlayerTwo));
    }

    @Test
    public void theLastCardDrawsAndARecreatedDrawStaysADraw() {
        // One card makes the first draw the last, ending the game as a draw with no pair.
        ActivityController<GameActivity> controller = start(game(Game.TWO_PLAYER, 7));
        controller.get().findViewById(R.id.imageViewPlayerOneDeck).performClick();
        assertEquals("Draw", text(controller.get(), R.id.textViewPlayerOne));
        assertEquals("Draw", text(controller.get(), R.id.textViewPlayerTwo));
        AlertDialog first = shownDialog();
        // A dim amount of 0 means the dialog leaves the table behind it undimmed.
        assertEquals(0f, first.getWindow().getAttributes().dimAmount, 0f);

        controller.recreate();
        GameActivity activity = controller.get();
        assertEquals("Draw", text(activity, R.id.textViewPlayerOne));
        assertEquals("Draw", text(activity, R.id.textViewPlayerTwo));
        // Recreation must show the result again and raise a new dialog rather than the old
        // activity's one.
        assertNotSame(first, shownDialog());

        answer(DialogInterface.BUTTON_NEGATIVE); // NO: back to the launcher
        assertTrue(activity.isFinishing());
        // MainActivity.onActivityResult ignores RESULT_CANCELED, so NO starts no new game.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPairRecreatedBeforeAndDuringItsShoutKeepsTheRaceAndItsWinner() {
        ActivityController<GameActivity> controller = start(game(Game.TWO_PLAYER, 6, 6, 6));
        controller.get().findViewById(R.id.imageViewPlayerOneDeck).performClick();
        controller.get().findViewById(R.id.imageViewPlayerTwoDeck).performClick();

        controller.recreate(); // before any shout: no winner yet, and both heads can still shout
        idle(5000);
        assertEquals("Player One", text(controller.get(), R.id.textViewPlayerOne));
        assertEquals("Player Two", text(controller.get(), R.id.textViewPlayerTwo));
        assertTrue(controller.get().findViewById(R.id.imageViewPlayerOne).isClickable());
        assertTrue(controller.get().findViewById(R.id.imageViewPlayerTwo).isClickable());

        controller.get().findViewById(R.id.imageViewPlayerTwo).performClick();
        // Half a second in, the tap is taken but its result is not yet on screen; after recreation
        // the 5 s idle must still name player two.
        idle(500);
        controller.recreate(); // while the shout shows, before its winner is on screen
        idle(5000);
        assertEquals("Loser", text(controller.get(), R.id.textViewPlayerOne));
        assertEquals("Winner", text(controller.get(), R.id.textViewPlayerTwo));
        shownDialog();
    }

    @Test
    public void aGameRecreatedInPlayKeepsItsCardsCountsAndTurn() {
        // Cards 1, 2 and 3 never pair, so play stays in progress and recreation must restore a
        // running game.
        ActivityController<GameActivity> controller = start(game(Game.TWO_PLAYER, 1, 2, 3));
        controller.get().findViewById(R.id.imageViewPlayerOneDeck).performClick();
        controller.get().findViewById(R.id.imageViewPlayerTwoDeck).performClick();
        // Robolectric records the resource each drawable was made from, so card faces can be
        // compared across the recreate.
        int cardOne = shadowOf(((ImageView) controller.get().findViewById(R.id.imageViewPlayerOneCard)).getDrawable()).getCreatedFromResId();
        int cardTwo = shadowOf(((ImageView) controller.get().findViewById(R.id.imageViewPlayerTwoCard)).getDrawable()).getCreatedFromResId();

        controller.recreate();
        GameActivity activity = controller.get();
        ImageView imageOne = activity.findViewById(R.id.imageViewPlayerOneCard);
        ImageView imageTwo = activity.findViewById(R.id.imageViewPlayerTwoCard);
        assertEquals(View.VISIBLE, imageOne.getVisibility());
        assertEquals(View.VISIBLE, imageTwo.getVisibility());
        assertEquals(cardOne, shadowOf(imageOne.getDrawable()).getCreatedFromResId());
        assertEquals(cardTwo, shadowOf(imageTwo.getDrawable()).getCreatedFromResId());
        assertEquals("25", text(activity, R.id.textViewPlayerOneCardsLeft));
        assertEquals("25", text(activity, R.id.textViewPlayerTwoCardsLeft));
        // After one draw each, the turn is back with player one, and that must survive recreation.
        assertTrue(activity.findViewById(R.id.imageViewPlayerOneDeck).isEnabled());
        assertFalse(activity.findViewById(R.id.imageViewPlayerTwoDeck).isEnabled());
    }

    @Test
    public void consentLetsAnAdLoadThatShowsWhenPlayAgainIsAnswered() {
        GameActivity activity = start(game(Game.TWO_PLAYER, 7)).get();
        // Consent and the ad load both answer through tasks posted to the main looper, so this
        // idle delivers them; one MobileAds log and onAdLoaded as GameActivity's first log are
        // then expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
        assertEquals("onAdLoaded", ShadowLog.getLogsForTag("GameActivity").get(0).msg);

        activity.findViewById(R.id.imageViewPlayerOneDeck).performClick();
        answer(DialogInterface.BUTTON_POSITIVE); // YES: play again
        // The ad's show calls its shown and then its dismissed callback at once, so both logs are
        // there in that order as soon as YES is answered.
        assertEquals("The ad was shown.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
        assertTrue(activity.isFinishing());
        // RESULT_OK is the answer on which MainActivity starts a game of the same type again.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
