package com.solvavo.snap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class GameActivity extends AppCompatActivity {

    private static final String TAG = "GameActivity";
    public static final int CLOSE_SHOUT_DELAY = 1500;
    public static final int SHOUT_DELAY = 2000;
    public static final int PLAY_DELAY = 2500;

    private View viewPlayerOne, viewPlayerTwo;
    private ImageView imageViewPlayerOne, imageViewPlayerTwo, imageViewPlayerOneCard, imageViewPlayerTwoCard, imageViewPlayerOneDeck, imageViewPlayerTwoDeck, imageViewPlayerOneShout, imageViewPlayerTwoShout;
    private TextView textViewPlayerOne, textViewPlayerTwo, textViewPlayerOneCardsLeft, textViewPlayerTwoCardsLeft;

    private InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    private boolean adIsLoading;
    private String adUnitID;
    private ConsentInformation consentInformation;

    private Game game;
    private boolean playerShoutedSnap = false;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private boolean newGame = false;
    // Every delayed draw and shout is posted here, so onDestroy can drop them with the activity.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        getSupportActionBar().hide();

        RequestConsentForm();

        viewPlayerOne = findViewById(R.id.viewPlayerOne);
        viewPlayerTwo = findViewById(R.id.viewPlayerTwo);
        imageViewPlayerOne = findViewById(R.id.imageViewPlayerOne);
        imageViewPlayerTwo = findViewById(R.id.imageViewPlayerTwo);
        imageViewPlayerOneCard = findViewById(R.id.imageViewPlayerOneCard);
        imageViewPlayerTwoCard = findViewById(R.id.imageViewPlayerTwoCard);
        imageViewPlayerOneDeck = findViewById(R.id.imageViewPlayerOneDeck);
        imageViewPlayerTwoDeck = findViewById(R.id.imageViewPlayerTwoDeck);
        imageViewPlayerOneShout = findViewById(R.id.imageViewPlayerOneShout);
        imageViewPlayerTwoShout = findViewById(R.id.imageViewPlayerTwoShout);
        textViewPlayerOne = findViewById(R.id.textViewPlayerOne);
        textViewPlayerTwo = findViewById(R.id.textViewPlayerTwo);
        textViewPlayerOneCardsLeft = findViewById(R.id.textViewPlayerOneCardsLeft);
        textViewPlayerTwoCardsLeft = findViewById(R.id.textViewPlayerTwoCardsLeft);

        if (savedInstanceState != null) {
            game = (Game) savedInstanceState.getSerializable(getString(R.string.gameObject));
            if (game != null) {
                textViewPlayerOne.setText(game.getPlayerOneText());
                textViewPlayerTwo.setText(game.getPlayerTwoText());
                // Whoever's turn it is now did not draw last, so that player's card is drawn first
                // and the other player's card second. bringToFront then leaves the most recent
                // card on top, as it was before the restore.
                if (game.getWhosTurn() == Game.PLAYER_ONE) {
                    setCardView(imageViewPlayerOneCard, imageViewPlayerOneDeck, game.getPlayerOneDrawableResourceId(), game.getPlayerOneCardsLeft(), textViewPlayerOneCardsLeft);
                    setCardView(imageViewPlayerTwoCard, imageViewPlayerTwoDeck, game.getPlayerTwoDrawableResourceId(), game.getPlayerTwoCardsLeft(), textViewPlayerTwoCardsLeft);
                } else {
                    setCardView(imageViewPlayerTwoCard, imageViewPlayerTwoDeck, game.getPlayerTwoDrawableResourceId(), game.getPlayerTwoCardsLeft(), textViewPlayerTwoCardsLeft);
                    setCardView(imageViewPlayerOneCard, imageViewPlayerOneDeck, game.getPlayerOneDrawableResourceId(), game.getPlayerOneCardsLeft(), textViewPlayerOneCardsLeft);
                }
                if (!game.isActive()) {
                    // With no winner, a game that emptied the deck was drawn: its restored texts
                    // already say Draw. Otherwise its pair still waits for a shout, after startGame.
                    if (game.getWinner() != Game.NO_WINNER) {
                        setWinner(game.getWinner());
                    } else if (game.getDeck().getCards().isEmpty()) {
                        askAnotherGame();
                    }
                }
            }
        }
        // Reached both on a fresh launch and when the saved state held no game.
        if (game == null) { // game not passed via savedInstanceState
            // Defaults to 3 (computer vs computer) when the intent carries no game type.
            int gameType = getIntent().getIntExtra(getString(R.string.gameType), Game.COMPUTER); // extract gameType from intent
            initGame(gameType);
        }
        startGame(); // connect imageHeads and set/hide imageViewPlayerCard and check for computer turn
        // The shouts pending at the re-creation were cleared in onDestroy, so the race opens again.
        if (!game.isActive() && game.getWinner() == Game.NO_WINNER && !game.getDeck().getCards().isEmpty()) {
            if (game.getGameType() == Game.COMPUTER) {
                computerShoutWithDelay(Game.PLAYER_ONE);
                computerShoutWithDelay(Game.PLAYER_TWO);
            } else if (game.getGameType() == Game.ONE_PLAYER) {
                imageViewPlayerOne.setClickable(true);
                computerShoutWithDelay(Game.PLAYER_TWO);
            } else {
                imageViewPlayerOne.setClickable(true);
                imageViewPlayerTwo.setClickable(true);
            }
        }

    }

    public void loadAd(){
        // Only one load at a time. interstitialAd is cleared on dismiss or failed show, which lets
        // the next call load a fresh ad.
        if (!adIsLoading && interstitialAd == null){
            adIsLoading = true;
            adUnitID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, adUnitID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The callback parameter has the same name as the field, so the field is
                    // reached through GameActivity.this.
                    GameActivity.this.interstitialAd = interstitialAd;
                    adIsLoading = false;
                    Log.i(TAG, "onAdLoaded");
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            GameActivity.this.interstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            GameActivity.this.interstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet lets only the first caller through. This method can be reached both from the
        // consent callback and from the check at the end of RequestConsentForm.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this);

        loadAd();
    }

    private void RequestConsentForm(){
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // Consent gathering failed.
                                if (loadAndShowError != null) {
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }

    private void initGame(int gameType) {
        game = new Game(gameType);
        playerShoutedSnap = false;
        textViewPlayerOne.setText(R.string.player_one);
        textViewPlayerTwo.setText(R.string.player_two);
        savePlayerText();
        imageViewPlayerOneCard.setVisibility(View.INVISIBLE);
        imageViewPlayerTwoCard.setVisibility(View.INVISIBLE);
    }

    private void startGame() {
        // set game head images according to game type
        imageViewPlayerOne.setImageResource(game.getGameType() != Game.COMPUTER ? R.drawable.human : R.drawable.computer );
        imageViewPlayerTwo.setImageResource(game.getGameType() != Game.TWO_PLAYER ? R.drawable.computer : R.drawable.human );
        imageViewPlayerOne.setClickable(false);
        imageViewPlayerTwo.setClickable(false);
        adjustScreenForCurrentPlayerTurn();
        if (game.isActive() && isComputerTurn()) {
            computerTurnToDrawCard();
        }
    }

    /**
     * Also called directly by computerTurnToDrawCard, so it does not depend on the deck view being
     * enabled.
     */
    public void onCardClick(View view) { // Method called by PlayerOne/Two Deck images for Human/Computer player to click

        if (game.isActive()) {
            int id = view.getId();
            // Each player's count is kept separately from the size of the shared deck.
            int cardsLeft = id == R.id.imageViewPlayerOneDeck ? game.getPlayerOneCardsLeft() : game.getPlayerTwoCardsLeft(); // Set cardsLeft according to deck clicked
            Deck deck = game.getDeck();
            Card card = deck.getNextCard(); // retrieve the next card from the Game deck
            // The card's resource name must match a drawable in this package.
            int imageResId = getResources().getIdentifier(card.getCardResourceName(), "drawable", getPackageName()); // Set res id of the card
            cardsLeft--;
            if (id == R.id.imageViewPlayerOneDeck) { // player one deck clicked, set cardsLeft and image view
                setCardView(imageViewPlayerOneCard, imageViewPlayerOneDeck, imageResId, cardsLeft, textViewPlayerOneCardsLeft);
                game.setPlayerOneCardsLeft(cardsLeft);
                game.setPlayerOneDrawableResourceId(imageResId);
            } else {
                setCardView(imageViewPlayerTwoCard, imageViewPlayerTwoDeck, imageResId, cardsLeft, textViewPlayerTwoCardsLeft);
                game.setPlayerTwoCardsLeft(cardsLeft);
                game.setPlayerTwoDrawableResourceId(imageResId);
            }
            boolean isClosingShout = false;
            // Must run before setLastCard below, because it compares the new card with the
            // previous one.
            if (game.getLastCard() == card.getNumber()) {
                isClosingShout = true;
                // A matching pair opens a shout race. The first shouter wins, through the
                // playerShoutedSnap guard.
                if (game.getGameType() == Game.COMPUTER) { // computer vs computer, automatic closing shout
                    computerShoutWithDelay(Game.PLAYER_ONE);
                    computerShoutWithDelay(Game.PLAYER_TWO);
                } else if (game.getGameType() == Game.ONE_PLAYER) { // human vs computer, both can shout
                    imageViewPlayerOne.setClickable(true); // set true for human to make a shout
                    computerShoutWithDelay(Game.PLAYER_TWO);
                } else { //human vs human, closing shout either by human
                    imageViewPlayerOne.setClickable(true);
                    imageViewPlayerTwo.setClickable(true);
                }
            }
            game.setLastCard(card.getNumber()); // update card number with new card drawn
            deck.removeCardFromDeck(card);

            // The draw check runs after the card is removed. When the last card is drawn, the game
            // ends like a closing shout.
            if (deck.getCards().size() == 0) { // deck empty, game ends in a draw
                textViewPlayerOne.setText(R.string.draw);
                textViewPlayerTwo.setText(R.string.draw);
                isClosingShout = true; // no shout to end draw game
                askAnotherGame();
            }
            // The turn flips even when the game has just ended. adjustScreenForCurrentPlayerTurn
            // relies on this for a finished game.
            game.setWhosTurn(id == R.id.imageViewPlayerOneDeck ? Game.PLAYER_TWO : Game.PLAYER_ONE); // set Whos turn next
            if (isClosingShout) {
                imageViewPlayerOneDeck.setEnabled(false);
                imageViewPlayerTwoDeck.setEnabled(false);
                setCardsLeft();
                savePlayerText();
                game.setActive(false);

            } else { // game is still active
                adjustScreenForCurrentPlayerTurn();
                if (isComputerTurn()) {
                    computerTurnToDrawCard();
                }
            }
        }
    }

    public void onPlayerShout(View view) { //  Method called by PlayerOne/Two Head images for Human player to click
        int player = view.getId() == R.id.imageViewPlayerOne ? Game.PLAYER_ONE : Game.PLAYER_TWO; // determine who made the click, 1= PlayerOne or 2= PlayerTwo
        ImageView imageViewShout = player == Game.PLAYER_ONE ? imageViewPlayerOneShout : imageViewPlayerTwoShout; // set shout image view selected
        // The first shout wins. Later shouts, including the computers' delayed ones, find the flag
        // set and do nothing. The flag is reset only in initGame.
        if (!playerShoutedSnap) { // shout close, animate appropriate image view to bring to front
            playerShoutedSnap = true;
            imageViewShout.setVisibility(View.VISIBLE);
            imageViewShout.bringToFront();
            shoutClose(player, imageViewShout);
        }
        // Either head tap ends the race for both players, whether or not this tap won.
        imageViewPlayerOne.setClickable(false);
        imageViewPlayerTwo.setClickable(false);
    }

    private void setCardView(ImageView imageViewCard, ImageView imageViewDeck, int imageResId, int cardsLeft, TextView textViewCardsLeft) {
        imageViewCard.setVisibility(View.VISIBLE);
        imageViewCard.setImageResource(imageResId);
        imageViewCard.bringToFront();
        // Hides the player's deck once their own count reaches zero, so it can no longer be
        // tapped.
        if (cardsLeft < 1) {
            imageViewDeck.setEnabled(false);
            imageViewDeck.setVisibility(View.INVISIBLE);
            textViewCardsLeft.setVisibility(View.INVISIBLE);
        }
    }

    private void adjustScreenForCurrentPlayerTurn() { // highlight the current player's side and enable a human player's deck
        // While active, the highlighted side is the player whose turn it is. Once inactive, the
        // turn has already flipped past the last drawer, so "turn 2 and inactive" means player one
        // drew last.
        if (game.getWhosTurn() == Game.PLAYER_ONE && game.isActive() || game.getWhosTurn() == Game.PLAYER_TWO && !game.isActive()) {
            // In type 3 neither deck is tappable. Computers draw through the posted calls to
            // onCardClick.
            imageViewPlayerOneDeck.setEnabled(game.getGameType() != Game.COMPUTER);
            imageViewPlayerTwoDeck.setEnabled(false);
            viewPlayerOne.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            viewPlayerTwo.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDarkGreen));
        } else {
            imageViewPlayerOneDeck.setEnabled(false);
            // Player two's deck is tappable only when player two is human (type 2).
            imageViewPlayerTwoDeck.setEnabled(game.getGameType() == Game.TWO_PLAYER);
            viewPlayerOne.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDarkGreen));
            viewPlayerTwo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        setCardsLeft();
    }

    private void setCardsLeft(){
        textViewPlayerOneCardsLeft.setText(String.valueOf(game.getPlayerOneCardsLeft()));
        textViewPlayerTwoCardsLeft.setText(String.valueOf(game.getPlayerTwoCardsLeft()));
    }

    private boolean isComputerTurn(){ // check for computer player and set result of computers turn
        // && binds tighter than ||. Type 3 is always a computer turn; type 1 is a computer turn
        // only on player two's turn.
        return game.getGameType() == Game.COMPUTER || game.getGameType() == Game.ONE_PLAYER && game.getWhosTurn() == Game.PLAYER_TWO;
    }

    private void computerTurnToDrawCard(){
        // run onCardClick, Computer is next to click imageViewDeck to draw card
        View imageViewDeck = game.getWhosTurn() == Game.PLAYER_ONE ? imageViewPlayerOneDeck : imageViewPlayerTwoDeck;
        // nextInt(2500) gives 0..2499, so the computer draws after 1000..3499 ms.
        int delay = new Random().nextInt(PLAY_DELAY) + 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCardClick(imageViewDeck);
            }
        }, delay);
    }

    private void computerShoutWithDelay(int player) {
        // get a computer to shout
        ImageView imageViewShout = player == Game.PLAYER_ONE ? imageViewPlayerOneShout : imageViewPlayerTwoShout;
        // nextInt(2000) gives 0..1999, so a computer shouts after 250..2249 ms. In type 3 both
        // computers are posted, and whichever fires first wins.
        int delay = new Random().nextInt(SHOUT_DELAY) + 250; // any one is equally likely to shout at any time in 2sec
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!playerShoutedSnap) {
                    playerShoutedSnap = true;
                    imageViewShout.setVisibility(View.VISIBLE);
                    imageViewShout.bringToFront();
                    shoutClose(player, imageViewShout);
                }
            }
        }, delay);
    }

    /**
     * The shout image stays up for 1500 ms before the winner is shown.
     */
    private void shoutClose(int player, ImageView imageViewShout) { // shout close delays and hide shout image
        game.setWinner(player); // kept at once, so a re-creation during the delay still shows it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageViewShout.setVisibility(View.INVISIBLE);
                setWinner(player);
            }
        }, CLOSE_SHOUT_DELAY);
    }

    private void setWinner (int player){
        if (player == Game.PLAYER_ONE) {
            textViewPlayerOne.setText(R.string.winner);
            textViewPlayerTwo.setText(R.string.loser);
        } else {
            textViewPlayerOne.setText(R.string.loser);
            textViewPlayerTwo.setText(R.string.winner);
        }
        // Stored on the game so a restored finished game can show the same result through
        // setWinner.
        game.setWinner(player);
        askAnotherGame();
    }

    private void askAnotherGame(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Play again?"); // Do you want to play another game?
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int arg1) {
                        newGame = true;
                        dialogClose(di);
                    }
                });

        alertDialogBuilder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di,
                                        int arg1) {
                        newGame = false;
                        dialogClose(di);
                    }
                });

        try {
            AlertDialog alertDialog = alertDialogBuilder.create();
            // Not cancelable, so the dialog can only be closed by YES or NO. Both of these end
            // this activity.
            alertDialog.setCancelable(false);
            // A dim amount of 0 keeps the board fully visible behind the dialog. setDimAmount keeps
            // it when the dialog is built, where the theme's replaces a value in getAttributes().
            alertDialog.getWindow().setDimAmount(0.0f);
            alertDialog.show();

        } catch (Exception e) {

        }
    }

    private void dialogClose(DialogInterface di ){
        di.dismiss();
        // Shown only if an ad is already loaded. The activity then finishes either way.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        if (newGame) {
            // YES returns RESULT_OK to the caller. NO finishes without a result, so the caller
            // sees RESULT_CANCELED.
            newGame();
        } else {
            finish();
        }
    }

    private void newGame() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState); // Save the user's current game data
        // The game is saved whole, including the player texts, so onCreate can rebuild the board
        // from it.
        if (game != null) {
            savedInstanceState.putSerializable(getString(R.string.gameObject), game);
        }
    }

    /**
     * Copies the on-screen names or the draw text into the game, so they survive a restore.
     */
    private void savePlayerText(){
        game.setPlayerOneText(textViewPlayerOne.getText().toString());
        game.setPlayerTwoText(textViewPlayerTwo.getText().toString());
    }
}
