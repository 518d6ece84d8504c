/*
 * Checks the launcher under Robolectric, which records each activity started for a result instead
 * of running it. Each button must start GameActivity with its own type, and a RESULT_OK coming
 * back after a recreate must start the same type again, while a cancel starts nothing.
 */
package com.solvavo.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Clicks the button and returns the game that the launcher started, checking its type. */
    private static Intent startedGame(MainActivity activity, int expectedType) {
        // Each call takes a recorded start off the queue, so successive calls check different
        // games and null means nothing new was started.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(expectedType, intent.getIntExtra(activity.getString(R.string.gameType), -1));
        return intent;
    }

    @Test
    public void eachButtonStartsAGameOfItsType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.buttonOnePlayer).performClick();
        startedGame(activity, Game.ONE_PLAYER);
        activity.findViewById(R.id.buttonTwoPlayers).performClick();
        startedGame(activity, Game.TWO_PLAYER);
        activity.findViewById(R.id.buttonComputer).performClick();
        startedGame(activity, Game.COMPUTER);
    }

    @Test
    public void yesPlaysTheSameTypeAgainAfterRecreationAndNoStartsNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.buttonTwoPlayers).performClick();
        Intent game = startedGame(controller.get(), Game.TWO_PLAYER);

        // The recreated activity sees no click, so its gameType can only come back through
        // onSaveInstanceState and onCreate.
        controller.recreate();
        MainActivity activity = controller.get();
        // Handing back the original intent lets the shadow match it to its GAME_REQUEST start,
        // which onActivityResult checks.
        shadowOf(activity).receiveResult(game, Activity.RESULT_OK, new Intent());
        Intent again = startedGame(activity, Game.TWO_PLAYER);

        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
