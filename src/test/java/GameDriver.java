/*
 * Drives the emulated game from the test thread. start boots the MIDlet headless and takes its
 * canvas. Every key, pick or command goes through onUi, which queues it on the display's event
 * thread and blocks until it has run. waitFor is how time passes, polling a condition every 10 ms
 * for up to 30 s. The menu helpers chain these steps by menu index and share the static game field
 * that start sets.
 */
import static org.junit.Assert.fail;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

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
        // Uses a 128 × 128 resizable device and the system class loader, so the instanceof check
        // and the cast below see the same MdMIDlet class as this code.
        Headless.main(new String[] {"--resizableDevice", "128", "128", "--appclassloader", "system", "MdMIDlet"});
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MdMIDlet);
        game = ((MdMIDlet) MIDletBridge.getCurrentMIDlet()).canvas;
        waitFor("the logo", () -> game.isShown());
        return game;
    }

    /** Starts the MIDlet, skips the logo with a key and waits for the Main Menu. */
    static GameCanvas startAtMainMenu() {
        start();
        key(GameCanvas.KEY_NUM1);
        waitFor("the Main Menu", () -> shown(game.mainMenuList));
        return game;
    }

    static void key(int keyCode) {
        onUi(() -> game.keyPressed(keyCode));
    }

    /** Picks item index of an implicit list, as Enter on that item does. */
    static void pick(List list, int index) {
        // Both steps run in one event-thread call, so nothing can move the selection before the
        // listener gets SELECT_COMMAND.
        onUi(() -> {
            list.setSelectedIndex(index, true);
            game.commandAction(List.SELECT_COMMAND, list);
        });
    }

    static void command(Command command, Displayable displayable) {
        onUi(() -> game.commandAction(command, displayable));
    }

    static boolean shown(Displayable displayable) {
        // The null check keeps a menu that is not yet built from matching when no screen is
        // current.
        return displayable != null && game.display.getCurrent() == displayable;
    }

    /** From the Main Menu or that game's menu: Cannonwham (0) or Parasmash (1) → New Game. */
    static void newGame(int gameMode) {
        // From a game menu no pick is made, so gameMode is unused and New Game starts that menu's
        // own game.
        waitFor("a menu", () -> shown(game.mainMenuList) || shown(game.gameMenu));
        if (shown(game.mainMenuList)) {
            pick(game.mainMenuList, gameMode);
        }
        waitFor("the game menu", () -> shown(game.gameMenu));
        pick(game.gameMenu, 0);
        waitFor("the game", () -> game.screenState == game.screenGamePlay && game.isShown());
    }

    /** From a game, paused or not, or from a game menu: back to the Main Menu by Return. */
    static void toMainMenu() {
        // Pause is checked first because the right soft key resumes play, and the next check then
        // leaves through in-game item 4, which opens the game menu, whose item 3 is Return.
        if (game.screenState == game.screenPause) {
            key(GameCanvas.KEY_SOFTKEY2);
        }
        if (game.screenState == game.screenGamePlay) {
            inGameMenu(4);
        }
        if (!shown(game.mainMenuList)) {
            waitFor("the game menu", () -> shown(game.gameMenu));
            pick(game.gameMenu, 3);
        }
        waitFor("the Main Menu", () -> shown(game.mainMenuList));
    }

    /** Left soft key in a game, then a pick from the in-game menu. */
    static void inGameMenu(int item) {
        key(GameCanvas.KEY_SOFTKEY1);
        waitFor("the in-game menu", () -> shown(game.gameMenuList));
        pick(game.gameMenuList, item);
    }

    /** In-game menu → Save Scores → Net Menu → item. */
    static void netMenu(int item) {
        inGameMenu(3);
        waitFor("the Net Menu", () -> shown(game.netMenu));
        pick(game.netMenu, item);
    }

    /**
     * Parasmash: key 1 drops the president, key 5 throws once the sign is in reach. The seeded
     * randoms put the hit in the ring that scores 4. Returns when the hit is scored.
     */
    static void scoringDrop() {
        // New Random(1) objects make both sequences repeat on every run; they are set from the
        // test thread before key 1 starts the drop.
        game.xRandom = new Random(1);
        game.yRandom = new Random(1);
        key(GameCanvas.KEY_NUM1);
        waitFor("the sign in reach", () -> game.signY >= 42);
        key(GameCanvas.KEY_NUM5);
        waitFor("the hit", () -> game.hitState == 1 && game.roundScore == 4);
    }

    /** The text of the form on the screen, once it shows. */
    static String formText() {
        waitFor("a form", () -> game.display.getCurrent() instanceof Form);
        Form form = (Form) game.display.getCurrent();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            // Every item is cast to StringItem, so any other item throws ClassCastException out of
            // this method.
            text.append(((StringItem) form.get(i)).getText());
        }
        return text.toString();
    }

    static void waitFor(String what, Condition condition) {
        // An exception from the condition, or an interrupted sleep, comes out as an AssertionError
        // naming what was awaited; fail's AssertionError is not an Exception, so it passes through
        // unwrapped.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.holds()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what + " (screenState " + (game == null ? "-" : "" + game.screenState) + ")");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError("waiting for " + what, e);
        }
    }

    static void onUi(Runnable action) {
        // The one-element array lets the queued lambda report back; if the action throws, done is
        // never set and the wait fails after 30 s.
        boolean[] done = new boolean[1];
        game.display.callSerially(() -> {
            action.run();
            done[0] = true;
        });
        waitFor("the event thread", () -> done[0]);
    }

    interface Condition {
        boolean holds() throws Exception;
    }
}
