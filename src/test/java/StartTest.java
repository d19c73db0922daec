/*
 * Boots a fresh MIDlet and records each distinct screen state until the Main Menu shows, noting
 * when the splash image is set. It then checks that every GameCanvas Image field but three is
 * loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 1: logo → loading bar → second splash → Main Menu, with every image there to load. */
public class StartTest {

    @Test
    public void startsThroughTheLoadingBarToTheMainMenu() throws Exception {
        GameCanvas game = GameDriver.start();
        assertEquals(game.screenSplash, game.screenState);
        assertEquals(128, game.getWidth());
        java.util.List<String> seen = new ArrayList<>();
        GameDriver.waitFor("the Main Menu", () -> {
            // A state is added only when it differs from the last one recorded, so the list holds
            // the order of screens and not how long each lasted.
            String now = game.screenState + (game.screenState == game.screenSplashImage && game.splashImage != null ? "+splash" : "");
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) {
                seen.add(now);
            }
            return GameDriver.shown(game.mainMenuList);
        });
        assertEquals("[99, 101, 111+splash, 104]", seen.toString());
        // the loading bar's groups are kept; each game's first frame loads the rest
        game.loadCannonwhamImages();
        game.loadParasmashImages();
        // The fields are read by reflection, so any new Image field must be loaded by startup or
        // by these two calls, or be added to the excluded names.
        for (Field field : GameCanvas.class.getDeclaredFields()) {
            String name = field.getName();
            if (field.getType() == Image.class && !name.matches("logoImage|splashImage|spareImage")) {
                assertNotNull(name, field.get(game));
            }
        }
    }
}
