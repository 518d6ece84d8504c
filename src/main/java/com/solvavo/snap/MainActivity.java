package com.solvavo.snap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: chooses the game type and starts a new game of that type whenever GameActivity
 * answers "Play again?" with YES.
 */
public class MainActivity extends AppCompatActivity {

    private static final int GAME_REQUEST = 1;

    private int gameType = Game.COMPUTER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            gameType = savedInstanceState.getInt(getString(R.string.gameType), Game.COMPUTER);
        }
    }

    public void onGameTypeClick(View view) { // Method called by the three buttons
        int id = view.getId();
        gameType = id == R.id.buttonOnePlayer ? Game.ONE_PLAYER : id == R.id.buttonTwoPlayers ? Game.TWO_PLAYER : Game.COMPUTER;
        startGame();
    }

    private void startGame() {
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra(getString(R.string.gameType), gameType);
        startActivityForResult(intent, GAME_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YES answers RESULT_OK: play the same type again. NO leaves the launcher showing.
        if (requestCode == GAME_REQUEST && resultCode == RESULT_OK) {
            startGame();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(getString(R.string.gameType), gameType);
    }
}
