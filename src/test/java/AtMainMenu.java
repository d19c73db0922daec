/*
 * Starts one MIDlet per test class at its Main Menu and returns it there after each test, so every
 * test begins at that menu.
 */
import org.junit.After;
import org.junit.BeforeClass;

/** Test classes whose tests share one MIDlet, each test starting and ending at its Main Menu. */
public abstract class AtMainMenu {

    static GameCanvas game;

    @BeforeClass
    public static void startAtTheMainMenu() {
        game = GameDriver.startAtMainMenu();
    }

    @After
    public void backToTheMainMenu() {
        GameDriver.toMainMenu();
    }
}
