/*
 * Runs stubs/ScoreServer.java in a child JVM on a free port and points the emulator's HTTP at it
 * through the proxy properties. Each test uploads through the Net Menu and reads what the server
 * printed. The tests cover a good upload, the score-0 form with its Back command sent from another
 * thread, and a dead port that must end in the failure screen.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Job 11: in-game menu → Save Scores → Net Menu → Upload to Website, against the score server's
 * stand-in, which the emulator's HTTP reaches as its proxy.
 */
public class UploadTest extends AtMainMenu {

    static Process server;
    static BufferedReader serverOut;
    static String serverPort;

    @BeforeClass
    public static void start() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "0")
                .redirectErrorStream(true).start();
        serverOut = new BufferedReader(new InputStreamReader(server.getInputStream()));
        serverPort = serverOut.readLine().replaceAll(".*:", "");
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", serverPort);
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    /** Parasmash → a scoring drop → Upload → the name form, with name typed in it → OK. */
    static void uploadARound(String name) {
        GameDriver.newGame(1);
        GameDriver.scoringDrop();
        GameDriver.netMenu(0);
        GameDriver.waitFor("the name form", () -> GameDriver.shown(game.nameForm));
        game.nameField.setString(name);
        GameDriver.command(game.startCommand, game.nameForm);
    }

    @Test
    public void theRoundArrivesUnderTheTypedNameAndTheGameMenuFollows() throws Exception {
        uploadARound("Ann Lee");
        // ready checks the server's output without blocking, so an upload that never arrives ends
        // in waitFor's timeout.
        GameDriver.waitFor("the upload at the server", () -> serverOut.ready());
        assertEquals("GameName=BuShi PlayerName=Ann Lee Score=4", serverOut.readLine());
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
        // game.response must hold the OK body the server sent for a complete query.
        assertEquals("OK", game.response);
    }

    /**
     * The window runs the back command on its own thread while the MIDlet's thread paints; the
     * Net Menu that paint builds last must still answer its picks, round after round.
     */
    @Test
    public void withNoScoreTheScoreZeroFormGoesBackToANetMenuThatAnswers() throws Exception {
        GameDriver.newGame(1);
        GameDriver.netMenu(0);
        // Each round sends Back from a new thread and waits for the Net Menu it leads to; Upload
        // then shows the score-0 form again, because nothing was scored.
        for (int round = 0; round < 40; round++) {
            GameDriver.waitFor("the score-0 form", () -> GameDriver.shown(game.zeroScoreForm));
            Thread window = new Thread(() -> MIDletBridge.getMIDletAccess().getDisplayAccess()
                    .commandAction(game.zeroBack, game.zeroScoreForm));
            window.start();
            window.join();
            GameDriver.waitFor("the Net Menu in round " + round, () -> GameDriver.shown(game.netMenu));
            GameDriver.pick(game.netMenu, 0);
        }
        GameDriver.waitFor("the score-0 form", () -> GameDriver.shown(game.zeroScoreForm));
        // The last Back goes through the event thread, and Net Menu item 2 then returns to the
        // game menu.
        GameDriver.command(game.zeroBack, game.zeroScoreForm);
        GameDriver.waitFor("the Net Menu", () -> GameDriver.shown(game.netMenu));
        GameDriver.pick(game.netMenu, 2);
        GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
    }

    @Test
    public void aServerThatDoesNotAnswerEndsInTheFailureScreen() throws Exception {
        // Binding port 0 and closing the socket leaves a port where nothing listens, so the
        // upload's connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        try {
            uploadARound("Bo");
            GameDriver.waitFor("the failure screen", () -> game.screenState == game.screenUploadFail);
            GameDriver.waitFor("the game menu", () -> GameDriver.shown(game.gameMenu));
            assertEquals("ERROR!", game.response);
        } finally {
            // The real server's port is restored even when the test fails, so the tests that
            // follow still reach it.
            System.setProperty("http.proxyPort", serverPort);
        }
    }
}
