/*
 * Walks the shared MIDlet through the menus by picks and commands. It checks titles, item texts,
 * where each Back or Return leads, that pause holds the frames, and that sound and help follow the
 * screen they were opened from. Tests that end at a game menu or in play rely on the @After return
 * to reach the Main Menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The menus and screens around the games: jobs 2, 5, 6, 7, 8 and 12. */
public class MenuTest extends AtMainMenu {

    @Test
    public void eachGameHasItsMenuAndReturnAndBackLeadToTheMainMenu() {
        GameDriver.pick(game.mainMenuList, 0);
        GameDriver.waitFor("the Cannonwham menu", () -> GameDriver.shown(game.gameMenu));
        assertEquals("Cannonwham Menu", game.gameMenu.getTitle());
        // The trailing spaces belong to the expected strings, so the item padding must match
        // exactly.
        assertEquals("New Game ", game.gameMenu.getString(0));
        assertEquals("Quit   ", game.gameMenu.getString(4));
        // Both item 3 and the Back command on a game menu lead to the Main Menu.
        GameDriver.pick(game.gameMenu, 3);
        GameDriver.waitFor("the Main Menu", () -> GameDriver.shown(game.mainMenuList));
        GameDriver.pick(game.mainMenuList, 1);
        GameDriver.waitFor("the Parasmash menu", () -> GameDriver.shown(game.gameMenu));
        assertEquals("Parasmash Menu", game.gameMenu.getTitle());
        GameDriver.command(game.backCommand, game.gameMenu);
        GameDriver.waitFor("the Main Menu", () -> GameDriver.shown(game.mainMenuList));
    }

    @Test
    public void pauseStopsTheFramesUntilTheRightSoftKey() throws Exception {
        GameDriver.newGame(1);
        GameDriver.key(GameCanvas.KEY_NUM1);
        GameDriver.waitFor("the drop", () -> game.signY > 0);
        GameDriver.key(GameCanvas.KEY_SOFTKEY2);
        // signY is taken once paused; the 500 ms sleep would let frames move the sign if play went
        // on.
        int signY = game.signY;
        Thread.sleep(500);
        // Key 5 would throw and the left soft key would open the in-game menu, but while paused
        // the state, signY and throwCount must all stay put.
        GameDriver.key(GameCanvas.KEY_NUM5);
        GameDriver.key(GameCanvas.KEY_SOFTKEY1);
        assertEquals(game.screenPause, game.screenState);
        assertEquals(signY, game.signY);
        assertEquals(0, game.throwCount);
        // The right soft key resumes play, and the sign then moves past where it stopped.
        GameDriver.key(GameCanvas.KEY_SOFTKEY2);
        GameDriver.waitFor("the drop to go on", () -> game.signY > signY);
    }

    @Test
    public void theInGameMenuResumesOrReturnsToTheGameMenu() {
        GameDriver.newGame(0);
        GameDriver.inGameMenu(0);
        // In-game item 0 resumes play, and item 4 leaves for the game menu.
        GameDriver.waitFor("the game", () -> game.screenState == game.screenGamePlay && game.isShown());
        GameDriver.key(GameCanvas.KEY_SOFTKEY1);
        GameDriver.waitFor("the in-game menu", () -> GameDriver.shown(game.gameMenuList));
        assertEquals("Cannonwham Game Menu", game.gameMenuList.getTitle());
        assertEquals("Save Scores  ", game.gameMenuList.getString(3));
        GameDriver.pick(game.gameMenuList, 4);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
    }

    @Test
    public void soundOffFromTheMainMenuAndFromAGameSetsTheirOwnFlag() {
        GameDriver.pick(game.mainMenuList, 2);
        GameDriver.waitFor("the settings", () -> GameDriver.shown(game.settingsMenu));
        GameDriver.pick(game.settingsMenu, 1);
        GameDriver.waitFor("the Main Menu", () -> GameDriver.shown(game.mainMenuList));
        // Settings item 1 from the Main Menu clears soundOnMode2, and the flag stays cleared for
        // the later tests on this MIDlet.
        assertFalse(game.soundOnMode2);
        GameDriver.newGame(1);
        GameDriver.inGameMenu(1);
        GameDriver.waitFor("the settings", () -> GameDriver.shown(game.settingsMenu));
        GameDriver.pick(game.settingsMenu, 1);
        GameDriver.waitFor("the in-game menu", () -> GameDriver.shown(game.gameMenuList));
        // Turned off from Parasmash play, it clears soundOnMode1 and leaves soundOnMode0 set, so
        // each flag is set only from its own screen.
        assertFalse(game.soundOnMode1);
        assertTrue(game.soundOnMode0);
        // Back from settings opened in play returns to the in-game menu, and item 4 then leaves
        // the game.
        GameDriver.pick(game.gameMenuList, 1);
        GameDriver.waitFor("the settings", () -> GameDriver.shown(game.settingsMenu));
        GameDriver.command(game.backCommand, game.settingsMenu);
        GameDriver.waitFor("the in-game menu", () -> GameDriver.shown(game.gameMenuList));
        GameDriver.pick(game.gameMenuList, 4);
    }

    @Test
    public void helpShowsThisGamesTextAndGoesBackWhereItCameFrom() {
        GameDriver.pick(game.mainMenuList, 1);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        GameDriver.pick(game.gameMenu, 1);
        GameDriver.waitFor("the help", () -> GameDriver.shown(game.helpMenu));
        GameDriver.pick(game.helpMenu, 0);
        // Parasmash opens the B forms and texts, and each help Back command is tied to its own
        // form.
        assertEquals(game.gamePlayTextB, GameDriver.formText());
        GameDriver.command(game.helpBack, game.gamePlayForm);
        GameDriver.waitFor("the help", () -> GameDriver.shown(game.helpMenu));
        GameDriver.pick(game.helpMenu, 1);
        assertEquals(game.keyInfoTextB, GameDriver.formText());
        GameDriver.command(game.helpBack, game.keyInfoFormB);
        GameDriver.waitFor("the help", () -> GameDriver.shown(game.helpMenu));
        // Help item 2 returns to the game menu here, while Back from help opened in play returns
        // to the in-game menu below.
        GameDriver.pick(game.helpMenu, 2);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        GameDriver.pick(game.gameMenu, 3);
        GameDriver.newGame(0);
        GameDriver.inGameMenu(2);
        GameDriver.waitFor("the help", () -> GameDriver.shown(game.helpMenu));
        GameDriver.pick(game.helpMenu, 1);
        // Help opened from Cannonwham play shows keyInfoTextA on keyInfoForm.
        assertEquals(game.keyInfoTextA, GameDriver.formText());
        GameDriver.command(game.helpBack, game.keyInfoForm);
        GameDriver.waitFor("the help", () -> GameDriver.shown(game.helpMenu));
        GameDriver.command(game.backCommand, game.helpMenu);
        GameDriver.waitFor("the in-game menu", () -> GameDriver.shown(game.gameMenuList));
        GameDriver.pick(game.gameMenuList, 4);
    }

    @Test
    public void aboutShowsItsFormAndBackLeadsToTheMainMenu() {
        GameDriver.pick(game.mainMenuList, 3);
        assertEquals(GameCanvas.aboutText, GameDriver.formText());
        GameDriver.command(game.aboutCommand, game.aboutForm);
        GameDriver.waitFor("the Main Menu", () -> GameDriver.shown(game.mainMenuList));
    }
}
