/*
 * Starts its own MIDlet instead of extending AtMainMenu, because Quit (Main Menu item 4) ends it
 * and leaves no menu to return to.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 13: Quit ends the MIDlet. */
public class QuitTest {

    @Test
    public void quitFromTheMainMenuEndsTheMIDlet() {
        GameCanvas game = GameDriver.startAtMainMenu();
        GameDriver.pick(game.mainMenuList, 4);
        GameDriver.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof MdMIDlet));
    }
}
