/*
 * Tests Cannonwham through GameDriver on the shared MIDlet. shot fires one round and reads its
 * outcome on the event thread. The tests check the scoring rule, that the fire key freezes the
 * angle, and that saving keeps the best three both on screen and in the record store. insertScore
 * is also called directly on hand-made arrays, and the real table is put back afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Cannonwham: its play, and its high scores kept on the phone by ScoreStore. */
public class CannonwhamTest extends AtMainMenu {

    /** Key 1 and key 5 once the camera is at the cannon; returns {round total, altitude, coins taken}. */
    static int[] shot() {
        GameDriver.waitFor("the cannon", () -> game.cannonReady && !game.riseGround && game.resultFrames == 0);
        GameDriver.key(GameCanvas.KEY_NUM1);
        GameDriver.key(GameCanvas.KEY_NUM5);
        GameDriver.waitFor("the landing", () -> game.resultFrames > 0);
        int[] result = new int[3];
        // All three values are read in one event-thread call, so no frame changes them between
        // reads; coins are summed from the third element of each currentLayout entry.
        GameDriver.onUi(() -> {
            result[0] = game.roundTotal;
            result[1] = game.altitude;
            for (int[] coin : game.currentLayout) {
                result[2] += coin[2];
            }
        });
        return result;
    }

    @Test
    public void eachShotScoresAltitudePlusTwentyPerCoinAndTheBestIsKept() {
        GameDriver.newGame(0);
        int[] first = shot();
        assertTrue(first[1] > 0);
        // Altitude 37 with 2 coins gives 37 + 20 × 2 = 77, and the first round's total is also the
        // game score.
        assertEquals(first[1] + 20 * first[2], first[0]);
        assertEquals(first[0], game.score);
        int[] second = shot();
        assertEquals(second[1] + 20 * second[2], second[0]);
        // After a second round the game score holds the larger total, not the sum.
        assertEquals(Math.max(first[0], second[0]), game.score);
    }

    /** Key 5 fires at the angle whose climb time is set; the swing steps no further. */
    @Test
    public void theShotFliesAtTheAngleItWasFiredAt() {
        GameDriver.newGame(0);
        GameDriver.waitFor("the cannon", () -> game.cannonReady && !game.riseGround && game.resultFrames == 0);
        GameDriver.key(GameCanvas.KEY_NUM1);
        GameDriver.waitFor("the swing", () -> game.currentCharacter > 1);
        int[] fired = new int[1];
        // Pressing 5 and reading currentCharacter in one event-thread call means no frame steps
        // the swing between them; after the launch it must still match.
        GameDriver.onUi(() -> {
            game.keyPressed(GameCanvas.KEY_NUM5);
            fired[0] = game.currentCharacter;
        });
        GameDriver.waitFor("the launch", () -> !game.cannonPrepared);
        assertEquals(fired[0], game.currentCharacter);
    }

    /** Jobs 9 and 10: a score above third place is kept, shows under High Scores and in RMS. */
    @Test
    public void aScoreAboveThirdPlaceIsKeptAndShowsUnderHighScores() {
        GameDriver.newGame(0);
        int total = shot()[0];
        GameDriver.netMenu(1);
        assertTrue(GameDriver.formText().startsWith("Congratulations!"));
        GameDriver.command(game.highScoreBack, game.highScoreForm);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        GameDriver.pick(game.gameMenu, 2);
        GameDriver.waitFor("the High Scores", () -> GameDriver.shown(game.highScoreForm));
        assertTrue(GameDriver.formText().startsWith("Rank  1：" + total + "\n"));
        GameDriver.command(game.highScoreBack, game.highScoreForm);
        // A fresh ScoreStore reads the record store, so this checks that the score was written
        // there and not only held in memory.
        ScoreStore restarted = new ScoreStore();
        restarted.load();
        assertEquals(total, restarted.scores[0]);
    }

    @Test
    public void aScoreTooLowIsNotKept() {
        int[] before = game.highScores.clone();
        // No shot is fired before saving, so the form must call the score too low and highScores
        // must stay as it was.
        GameDriver.newGame(0);
        GameDriver.netMenu(1);
        assertTrue(GameDriver.formText().contains("too low"));
        GameDriver.command(game.highScoreBack, game.highScoreForm);
        assertEquals(Arrays.toString(before), Arrays.toString(game.highScores));
    }

    @Test
    public void insertScoreKeepsTheThreeBestInOrder() {
        int[] scores = game.highScores;
        // inserted prints the very array it installed, so insertScore must change game.highScores
        // in place; the lowest of four drops, as 60 into [50, 30, 10] gives [60, 50, 30].
        try {
            assertEquals("[50, 30, 30]", inserted(new int[] {50, 30, 10}, 30));
            assertEquals("[60, 50, 30]", inserted(new int[] {50, 30, 10}, 60));
            assertEquals("[50, 30, 20]", inserted(new int[] {50, 30, 10}, 20));
        } finally {
            game.highScores = scores;
        }
    }

    static String inserted(int[] scores, int score) {
        game.highScores = scores;
        game.score = score;
        game.insertScore();
        return Arrays.toString(scores);
    }
}
