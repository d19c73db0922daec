import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Parasmash: its play, and its ranking kept on the phone by RankTable. */
public class ParasmashTest {

    static GameCanvas game;

    @BeforeClass
    public static void start() {
        game = GameDriver.startAtMainMenu();
    }

    @After
    public void backToTheMainMenu() {
        GameDriver.toMainMenu();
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
        assertTrue(GameDriver.formText().startsWith("Rank  1：4." + bonus + "\n"));
        GameDriver.command(game.highScoreBack, game.highScoreFormB);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        RankTable restarted = new RankTable();
        restarted.load();
        assertEquals(4, restarted.scores[0]);
        assertEquals(bonus, restarted.heights[0]);
    }

    @Test
    public void aRoundTooLowForThirdPlaceIsNotKept() {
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
            assertInserted("[10, 9, 7] [0, 3, 4]", new int[] {9, 7, 5}, new int[] {3, 4, 2}, 10, 0);
            // three equal scores end ordered by bonus
            assertInserted("[5, 5, 5] [6, 4, 2]", new int[] {5, 5, 0}, new int[] {6, 4, 0}, 5, 2);
        } finally {
            game.rankScores = scores;
            game.rankHeights = heights;
        }
    }

    static void assertInserted(String expected, int[] scores, int[] heights, int round, int bonus) {
        game.rankScores = scores;
        game.rankHeights = heights;
        game.bestRound = round;
        game.bestHeight = bonus;
        game.insertRank();
        assertEquals(expected, Arrays.toString(scores) + " " + Arrays.toString(heights));
    }
}
