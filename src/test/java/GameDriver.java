import static org.junit.Assert.fail;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MdMIDlet in the headless emulator, as the phone does, and drives its GameCanvas the way a
 * player does: keys, list picks and form commands, each on the emulator's own event thread.
 */
class GameDriver {

    static GameCanvas game;

    /** Starts the MIDlet and waits until its GameCanvas is on the screen. */
    static GameCanvas start() {
        Headless.main(new String[] {"--resizableDevice", "128", "128", "--appclassloader", "system", "MdMIDlet"});
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MdMIDlet);
        game = ((MdMIDlet) MIDletBridge.getCurrentMIDlet()).canvas;
        waitFor("the logo", () -> game.isShown());
        return game;
    }

    /** Starts the MIDlet, skips the logo with a key and waits for the Main Menu. */
    static GameCanvas startAtMainMenu() {
        start();
        key(49);
        waitFor("the Main Menu", () -> shown(game.mainMenuList));
        return game;
    }

    static void key(int keyCode) {
        onUi(() -> game.keyPressed(keyCode));
    }

    /** Picks item index of an implicit list, as Enter on that item does. */
    static void pick(List list, int index) {
        onUi(() -> {
            list.setSelectedIndex(index, true);
            game.commandAction(List.SELECT_COMMAND, list);
        });
    }

    static void command(Command command, Displayable displayable) {
        onUi(() -> game.commandAction(command, displayable));
    }

    static boolean shown(Displayable displayable) {
        return displayable != null && game.display.getCurrent() == displayable;
    }

    /** Main Menu → Cannonwham (0) or Parasmash (1) → New Game, until the game's frames run. */
    static void newGame(int gameMode) {
        pick(game.mainMenuList, gameMode);
        waitFor("the game menu", () -> shown(game.gameMenu));
        pick(game.gameMenu, 0);
        waitFor("the game", () -> game.screenState == 105 && game.isShown());
    }

    static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.holds()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what + " (screenState " + (game == null ? "-" : "" + game.screenState) + ")");
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            fail("interrupted waiting for " + what);
        }
    }

    private static void onUi(Runnable action) {
        boolean[] done = new boolean[1];
        game.display.callSerially(() -> {
            action.run();
            done[0] = true;
        });
        waitFor("the event thread", () -> done[0]);
    }

    interface Condition {
        boolean holds();
    }
}
