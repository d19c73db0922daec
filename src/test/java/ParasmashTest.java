/*
 * Plays Parasmash on the shared MIDlet using GameDriver's seeded drop, which scores 4. It checks
 * the bonus and the best round kept across drops, and the ring scores drawGameScene works out from
 * a target. It also checks saving to RankTable and the High Scores screen. insertRank is called on
 * hand-made arrays, and the real ones are put back afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Parasmash: its play, and its ranking kept on the phone by RankTable. */
public class ParasmashTest extends AtMainMenu {

    @Test
    public void aThrowInReachScoresItsRingWithABonusAndAThrowOutOfReachScoresNothing() {
        GameDriver.newGame(1);
        GameDriver.scoringDrop();
        int bonus = game.bonusPoints;
        assertTrue(bonus >= 1 && bonus <= 9);
        // The seeded hit makes 4 the best round, and its bonus becomes bestHeight beside it.
        assertEquals(4, game.bestRound);
        assertEquals(bonus, game.bestHeight);
        // This second drop is thrown as soon as canThrow is set, before the sign is in reach, so
        // it must score 0 and leave the best untouched.
        GameDriver.waitFor("the next drop", () -> game.canSwing && game.signY < 0);
        GameDriver.key(GameCanvas.KEY_NUM1);
        GameDriver.waitFor("the drop", () -> game.canThrow);
        GameDriver.key(GameCanvas.KEY_NUM5);
        GameDriver.waitFor("the drop to end", () -> game.landTimer > 0);
        GameDriver.waitFor("the next drop", () -> game.canSwing);
        assertEquals(0, game.roundScore);
        assertEquals(4, game.bestRound);
        assertEquals(bonus, game.bestHeight);
    }

    /** The score drawGameScene gives for a target just inside and just outside each ring. */
    @Test
    public void eachRingScoresUpToItsEdge() {
        // Images are loaded first so drawGameScene can draw off screen; it sets roundScore from
        // targetX and targetY, which is read back after each call.
        game.loadParasmashImages();
        Graphics g = Image.createImage(128, 128).getGraphics();
        // Each triple is x, y and the expected score, and neighbours straddle a ring edge. Along y
        // 44 the score falls 10, 9, 8, 6, 4, 2, 0 as x goes from 22 down to 3.
        int[][] targets = {{22, 44, 10}, {21, 44, 9}, {22, 50, 9}, {19, 44, 9}, {18, 44, 8}, {17, 44, 8},
                {16, 44, 6}, {13, 44, 6}, {12, 44, 4}, {10, 44, 4}, {9, 44, 2}, {4, 44, 2}, {3, 44, 0},
                {34, 44, 2}, {35, 44, 0}, {22, 68, 2}, {22, 69, 0}};
        for (int[] target : targets) {
            game.targetX = target[0];
            game.targetY = target[1];
            GameDriver.onUi(() -> game.drawGameScene(g));
            assertEquals(target[0] + "," + target[1], target[2], game.roundScore);
        }
    }

    /** Jobs 9 and 10: a scoring round saved on the phone shows under High Scores and in RMS. */
    @Test
    public void aSavedRoundShowsUnderHighScoresAndInTheStore() {
        GameDriver.newGame(1);
        GameDriver.scoringDrop();
        int bonus = game.bestHeight;
        assertEquals(4, game.bestRound);
        GameDriver.netMenu(1);
        assertTrue(GameDriver.formText().startsWith("Congratulations!"));
        GameDriver.command(game.highScoreBack, game.highScoreForm);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        GameDriver.pick(game.gameMenu, 2);
        GameDriver.waitFor("the High Scores", () -> GameDriver.shown(game.highScoreFormB));
        // The line joins score and bonus with a dot, so a bonus of 7 would show as 4.7.
        assertTrue(GameDriver.formText().startsWith("Rank  1：4." + bonus + "\n"));
        GameDriver.command(game.highScoreBack, game.highScoreFormB);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        // A fresh RankTable loads record 1 from the store, which checks that the save reached RMS.
        RankTable restarted = new RankTable();
        restarted.load();
        assertEquals(4, restarted.scores[0]);
        assertEquals(bonus, restarted.heights[0]);
    }

    @Test
    public void aRoundTooLowForThirdPlaceIsNotKept() {
        // No drop is made before saving, so the round must be too low and rankScores must stay
        // unchanged.
        int[] before = game.rankScores.clone();
        GameDriver.newGame(1);
        GameDriver.netMenu(1);
        assertTrue(GameDriver.formText().contains("too low"));
        GameDriver.command(game.highScoreBack, game.highScoreForm);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        assertEquals(Arrays.toString(before), Arrays.toString(game.rankScores));
    }

    @Test
    public void insertRankKeepsEachBonusWithItsScore() {
        int[] scores = game.rankScores;
        int[] heights = game.rankHeights;
        try {
            // the example in insertRank's comment: a tie, the newer round with the higher bonus
            assertInserted("[9, 7, 7] [3, 6, 4]", new int[] {9, 7, 5}, new int[] {3, 4, 2}, 7, 6);
            // a tie with a lower bonus goes behind
            assertInserted("[9, 7, 7] [3, 4, 1]", new int[] {9, 7, 5}, new int[] {3, 4, 2}, 7, 1);
            // A new top score carries its 0 bonus, 9/3 and 7/4 move down, and 5/2 drops out.
            assertInserted("[10, 9, 7] [0, 3, 4]", new int[] {9, 7, 5}, new int[] {3, 4, 2}, 10, 0);
            // three equal scores end ordered by bonus
            assertInserted("[5, 5, 5] [6, 4, 2]", new int[] {5, 5, 0}, new int[] {6, 4, 0}, 5, 2);
        } finally {
            game.rankScores = scores;
            game.rankHeights = heights;
        }
    }

    /**
     * insertRank must change these arrays in place, because the assertion prints the arrays
     * installed here.
     */
    static void assertInserted(String expected, int[] scores, int[] heights, int round, int bonus) {
        game.rankScores = scores;
        game.rankHeights = heights;
        game.bestRound = round;
        game.bestHeight = bonus;
        game.insertRank();
        assertEquals(expected, Arrays.toString(scores) + " " + Arrays.toString(heights));
    }
}
