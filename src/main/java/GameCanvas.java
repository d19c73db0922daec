/*
 * Runs two small games and all of their menus on one full-screen canvas, with an int screenState
 * choosing what each paint call does. Canvas states draw a frame and advance the animations by one
 * step per paint, while menu and form states build a List or Form, register this object as
 * listener and make it current. commandAction reads the selection, sets the next screenState, puts
 * the canvas back on the display and repaints, so paint and commandAction take turns driving the
 * screen flow. keyPressed steers play through shared flags that paint reads on the next frame.
 * Best scores load from ScoreStore and RankTable at construction and are written back from the
 * save screens.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Acts as listener for every List and Form it builds, so commandAction must tell sources apart by
 * comparing the displayable and command objects with the ones last stored in the fields.
 */
public class GameCanvas extends FullCanvas
implements CommandListener {
    /**
     * The screenState values that paint and keyPressed switch on and commandAction sets.
     */
    final int screenAbout = 110;
    /**
     * Loading screen. On it, paint uses splashTime as a step count and loads one image group per
     * call.
     */
    final int screenLoading = 101;
    /**
     * Game menu for the mode in gameMode. paint rebuilds the List each time this state is painted.
     */
    final int screenGameMenu = 103;
    /**
     * In-game menu, reached with the left soft key during play. Settings and help return here when
     * backToGameMenu is false.
     */
    final int screenGameMenuList = 117;
    /**
     * Shared small plain system font for the Parasmash best and score lines.
     */
    static final Font  font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Draws the walking figure near the cannon. drawResults clears it once the camera starts
     * climbing, and resetGame sets it again.
     */
    boolean showWalker;
    final int screenStart = 102;
    final int screenPlayerName = 126;
    final int screenZeroScore = 127;
    /**
     * Upload state: the first paint sends the request, and later paints count uploadFrames until
     * more than 100 have passed.
     */
    final int screenUpload = 121;
    final int screenUploadFail = 123;
    final int screenUploadResult = 122;
    final int screenPrizes = 120;
    boolean showIdler;
    /**
     * Set by key 5 once canFire is true. On the next frame the swing code launches at the current
     * angle and the idle figure moves to its firing pose.
     */
    boolean fireRequested;
    final int screenHelp = 108;
    final int screenSplash = 99;
    int spareCounter;
    boolean spareFlag;
    final int screenNetMenu = 119;
    final int screenGamePlay = 105;
    final int screenMainMenu = 104;
    final int screenSplashImage = 111;
    final int screenIdle = 100;
    /**
     * Random offset. In Cannonwham it is rerolled each frame the cannon shows, as 0 to 29, and
     * then added to the altitude. In Parasmash it is rerolled on each hit as -18 to 20, because
     * Java's % keeps the sign, and it shifts targetX.
     */
    int jitterX;
    int jitterY;
    final int screenHighScores = 109;
    final int screenSettings = 107;
    final int screenPause = 118;
    /**
     * Sound flag for Cannonwham. Sounds there play only when this flag and soundOnMode2 are both
     * true.
     */
    boolean soundOnMode0;
    /**
     * Sound flag set from the main-menu settings, while gameMode is 2. It gates the sounds of both
     * games.
     */
    boolean soundOnMode2;
    /**
     * Sound flag for Parasmash, checked together with soundOnMode2.
     */
    boolean soundOnMode1;
    /**
     * Screen y of the falling sign in Parasmash. resetRound puts it at -22, above the screen, and
     * each active frame adds 8. Reaching 94 ends the drop.
     */
    int signY;
    /**
     * Screen y of the umbrella. It moves 8 per frame with signY and starts 40 pixels higher, at
     * -62.
     */
    int umbrellaY;
    /**
     * Top three Cannonwham scores in descending order. They are copied from scoreTable on load and
     * copied back on save.
     */
    int[] highScores;
    /**
     * Top three Parasmash round scores, descending. rankHeights holds the matching decimal part at
     * the same index, and paint shows each pair as score.height.
     */
    int[] rankScores;
    int[] rankHeights;
    final int screenSaveRank = 124;
    final int screenSaveRank2 = 125;
    int spareLimit;
    /**
     * Launch angle index, 0 to 6, used to index positions and velocities. Angle 3 is the
     * straight-up shot, and the pairs 0/6, 1/5 and 2/4 share flight times.
     */
    int currentCharacter;
    boolean showFlyB;
    final int screenAboutForm = 116;
    /**
     * One {x, world y} row per launch angle. In flight only the row of currentCharacter moves, and
     * its screen y is world y minus cameraY.
     */
    int[][] positions;
    /**
     * Per-angle speeds. updateFlight uses column 0 as the sideways step per frame, and the zero
     * for angle 3 keeps the vertical shot straight.
     */
    int[][] velocities;
    Image backImage;
    Image backdropImage2;
    Image backgroundImage;
    Image bannerImage;
    int idleFrame;
    /**
     * While true, paint pans cameraY down toward 768, the ground view, and holds cannonReady false
     * until the camera arrives.
     */
    boolean riseGround;
    /**
     * Best roundTotal of the current Cannonwham game. drawResults keeps the maximum and New Game
     * resets it to zero. Upload and the local save both use it.
     */
    int score;
    /**
     * World units the flyer and the camera rise per frame while climbing.
     */
    int climbSpeed;
    /**
     * Camera motion: 0 holds still, 1 climbs by climbSpeed, 2 falls by fallSpeed + 8. updateFlight
     * picks the mode and drawResults applies it.
     */
    int cameraMode;
    Image blueTile;
    Image cannonImage;
    Image grassImage;
    boolean showIntroSign;
    Image childImage;
    Image chizoImage;
    Image signImage;
    Command aboutCommand;
    Command startCommand;
    Command prizesBack;
    Command helpBack;
    Command highScoreBack;
    Command exitCommand;
    Command zeroBack;
    Command backCommand;
    Command pauseCommand;
    final int screenHelpForm = 112;
    /**
     * Frames the landing panel has shown. drawResults calls resetGame once this passes 12.
     */
    int resultFrames;
    /**
     * Frames since the Parasmash sign landed. At 15, drawGameScene calls resetRound.
     */
    int landTimer;
    /**
     * Frames since the climb ran out. Below 10 the flyer hovers and shows its altitude, above 10
     * it falls, and at exactly 10 neither branch draws.
     */
    int fallFrames;
    boolean wasMiss;
    public int uploadFrames;
    int resultStep;
    Image descendImage;
    Display display;
    /**
     * Set by key 1 once the camera has reached the ground. While it is true, each frame draws the
     * cannon at the current angle and swings it one step.
     */
    boolean cannonPrepared;
    int bestHeight;
    boolean umbrellaDrop;
    int fallStep;
    Image flyImage;
    boolean showFlyA;
    int walkFrame;
    final String[] helpMenuItems = new String[]{"Game Play", "Key Info ", "Return"};
    Form aboutForm;
    Form spareForm;
    Form prizesForm;
    Form helpFormA;
    Form helpFormB;
    List helpMenu;
    Form highScoreForm;
    Form highScoreFormB;
    Form gamePlayFormA;
    Form gamePlayForm;
    private int gameMenuSelection;
    GameCanvas self;
    final String prizesText = "Here's your chance to get a little piece of gaming immortality. Keep playing Gamesoft mobile games, upload your game scores and win great prizes. New cool contests every month! For more details visit http://www.gamesoft.example \n\nAbout: \nDeveloper: \nGamesoft.example \n\nProducer: \nGamesoft.example";
    Image handImage;
    int spareIndex;
    public static final String aboutText = "Developer: \nGamesoft.example \n\nProducer: \nGamesoft.example";
    private int helpSelection;
    /**
     * Climb budget set from the angle. Each climbing frame takes 13 and each wall contact 5 more,
     * and the fall starts once the budget is no longer positive.
     */
    int flightTimer;
    boolean landed;
    /**
     * Persistent store for Cannonwham scores. load and save work through its scores array.
     */
    ScoreStore scoreTable;
    /**
     * Persistent store for Parasmash ranks, with scores and heights arrays.
     */
    RankTable rankTable;
    String playerName;
    Form keyInfoForm;
    Form keyInfoFormB;
    final String helpTextA = "We find the president parachuting peacefully until an agry ram clubs him. Get more points by hitting the president close to the bull's eye.";
    final String gamePlayText = "The sadistic ram is at it again. Turn the president into a human cannoball. Press key 1 to prepare the cannon. Press Key 5 to fire away and shoot the hapless president out of the cannon. Control the angle of fire - the higher the president flies the higher you will score. Hit coins for additional points.";
    final String gamePlayTextB = "Command an angry ram to club the parachuting president. Time the hit well so that the president strikes a high scoring area. Scores depend on what part of the target the president hits - the closer he hits the bull’s eye, the higher the points.";
    final String keyInfoTextA = "Key 1: Prepare cannon\nKey 5: Fire away\nRight Soft Key: Pause/Return\nLeft Soft Key: Confirm/Menu";
    final String helpTextB = "The sadistic ram is at it again, waiting for your orders to fire the cannon with the president as ammunition. Fire at an angle where the president could hits coins and reach a high altitude. Getting more coins and reaching a higher altitude will translate to having a higher score.";
    final String keyInfoTextB = "Key 1: President parachutes \nKey 5: Throw club \nRight Soft Key: Pause/Return \nLeft Soft Key: Confirm/Menu";
    /**
     * Chooses where settings and help return: true means the game menu, false the in-game menu.
     * Each gameplay frame sets it false, and the menu exits set it true.
     */
    boolean backToGameMenu;
    boolean spareFlag2;
    /**
     * Lets the upload screen send one request per visit. It is cleared after sending and set again
     * when the screen moves on.
     */
    public boolean uploadPending;
    /**
     * Marks settings opened from the main menu, so leaving them returns there and puts gameMode
     * back to 0.
     */
    boolean returnToMain;
    boolean pickLayout;
    public boolean soundBusy;
    /**
     * One-shot flag so the Cannonwham save screen writes the score once even if paint runs again
     * in that state. saveCheckB does the same for Parasmash.
     */
    boolean saveCheckA;
    boolean saveCheckB;
    boolean spareFlag3;
    /**
     * Lets bonusPoints be rolled once per round, on the first frame after a hit.
     */
    boolean needRandomBonus;
    boolean horizontalMove;
    /**
     * Allows key 1 to start a Parasmash drop. It is cleared when the sign lands and restored by
     * resetRound.
     */
    boolean canSwing;
    /**
     * True once the camera rests at the ground view. Key 1 needs it to start the swing.
     */
    boolean cannonReady;
    /**
     * Allows key 5 to fire. Key 1 sets it, and it is cleared when the camera falls or the shot
     * resets.
     */
    boolean canFire;
    /**
     * Allows key 5 to throw during a drop. It is recomputed each drop frame and forced false after
     * the first throw.
     */
    boolean canThrow;
    /**
     * Set when the climbing flyer touches the left wall at x 15. It selects the unmirrored sprite
     * and the smaller coin hit box. hitRight marks the right wall at 96 in the same way.
     */
    boolean hitLeft;
    /**
     * Extra point for the outer Parasmash rings. Any int % 1 is 0, so this value is 1 on every
     * frame.
     */
    int scoreBonus;
    Random bonusRandom;
    List gameMenuList;
    List mainMenuList;
    List gameMenu;
    List netMenu;
    List settingsMenu;
    Image logoImage;
    /**
     * Coin layout in use: layoutA, layoutB or layoutC. Each row is {x, world y, collected flag,
     * pop-animation frame}.
     */
    int[][] currentLayout;
    int[][] layoutA;
    int[][] layoutB;
    int[][] layoutC;
    final String[] gameMenuItems = new String[]{"New Game ", "Help    ", "High Scores ", "Return ", "Quit   "};
    final String[] pauseMenuItems = new String[]{"Resume", "Settings  ", "Help      ", "Save Scores  ", "Return"};
    final String[] netMenuItems = new String[]{"Upload to Website", "Save on Phone", "Return"};
    final String[] mainMenuItems = new String[]{"Cannonwham", "Parasmash  ", "Settings", "About", "Quit"};
    private int mainSelection;
    private int gameSelection;
    /**
     * World y shown at the top of the screen. Play starts at 460 and the ground view is 768,
     * where, for example, the ground image at world 826 lands at screen y 58.
     */
    int cameraY;
    Image umbrellaImage;
    /**
     * Active game: 0 is Cannonwham and 1 is Parasmash. The value 2 only marks settings opened from
     * the main menu, so that the global sound flag is edited.
     */
    int gameMode;
    Image coinImage;
    final String[] settingsItems = new String[]{"Sound on", "Sound off"};
    /**
     * Coins collected this shot. Each adds 20 to roundTotal.
     */
    int coinCount;
    Random layoutRandom;
    int layoutChoice;
    MIDlet midlet;
    Image spareImage;
    boolean showRen;
    boolean inFlight;
    int spareCount;
    Form zeroScoreForm;
    Image numberImage;
    /**
     * Height shown at the top of the climb and used for roundTotal. It is fixed per angle, plus
     * jitterX.
     */
    int altitude;
    boolean spareFlag4;
    Image paoA1;
    Image paoA2;
    Image paoB1;
    Image paoB2;
    Image paoC1;
    Image paoC2;
    Image personImage;
    Image pillImage1;
    Image pillImage2;
    Image pillarImage;
    /**
     * Parasmash landing point on screen, set on a hit as 15 + jitterX. Together with targetY it
     * selects the scoring ring.
     */
    int targetX;
    int targetY;
    int waveStep;
    Image splashImage;
    int spareIndex2;
    /**
     * Key-5 presses in the current drop. One press is enough to disable throwing.
     */
    int throwCount;
    Image qiangImage;
    Random altitudeRandom;
    Random xRandom;
    Random yRandom;
    Image recordImage;
    Image renImage;
    Image renImage1;
    Image renImage2;
    Image renImage3;
    /**
     * Body of the last server reply, or "ERROR!" when the request failed. The result screen
     * compares it with "OK".
     */
    public String response;
    Random randomA;
    boolean hitRight;
    boolean showCannon;
    final int screenKeyInfo = 115;
    int spareIndex3;
    Image umbrellaImage2;
    /**
     * Last shot's total: altitude plus 20 per coin, for example 319 + 3 × 20 = 379.
     */
    int roundTotal;
    /**
     * Points of the current Parasmash round, 0 to 10, recomputed from targetX and targetY on every
     * frame.
     */
    int roundScore;
    Image sheepImage;
    /**
     * Base fall step. The camera and the flyer move fallSpeed + 8 per falling frame, which is 28
     * by default.
     */
    int fallSpeed;
    int canvasHeight;
    int canvasWidth;
    /**
     * On the two splash screens, a timestamp in milliseconds, where 0 means not yet drawn. On the
     * loading screen it counts steps 1 to 5 instead.
     */
    long splashTime;
    /**
     * Current screen, one of the screen constants. paint and keyPressed switch on it.
     */
    int screenState;
    /**
     * While true, the Parasmash score line shows roundScore alone rather than score.bonus.
     */
    boolean showPlainScore;
    int spareCount2;
    /**
     * Set by the vertical launch, so the flyer is drawn unmirrored while it hovers and falls.
     */
    boolean lockedFly;
    Image thumbImage;
    int bullseyeCount;
    /**
     * Best Parasmash round score this game, with bestHeight as its decimal part. Upload and the
     * local save use it as the Parasmash result.
     */
    int bestRound;
    final int screenGamePlayForm = 114;
    Image treeImage;
    boolean flightStarted;
    /**
     * Set when the falling camera reaches the ground view. The flyer then drops 10 world units per
     * frame until it passes 840.
     */
    boolean flyerFalling;
    /**
     * Set by key 5. On the next drop frame the sign position is checked once for a hit, and the
     * flag is cleared.
     */
    boolean throwPending;
    Form nameForm;
    TextField nameField;
    /**
     * Outcome of the throw: 0 is a miss, 1 a hit.
     */
    int hitState;
    /**
     * True while the umbrella and sign drop. Key 1 sets it and landing clears it.
     */
    boolean swingActive;
    /**
     * Base address ending in '?'. sendRequest appends the query string exactly as given.
     */
    String serverUrl;
    boolean showSheep;
    /**
     * Set by a throw. It starts the sheep swing and the hit animation, and it is cleared when the
     * swing reaches its last frame.
     */
    boolean waveReady;
    boolean newRound;
    int missStep;
    int deflectStep;
    int umbrellaStep;
    int hitStep;
    boolean movingRight;
    boolean showDeflect;
    Image grassImage2;
    /**
     * Decimal part of the Parasmash score, 1 to 9 after a hit. It is shown as score.bonus and
     * breaks ties.
     */
    int bonusPoints;
    Random heightRandom;
    int stepCounter;
    boolean spareFlag6;
    int spareIndex4;
    /**
     * Swing direction of the cannon. It is forced true at angle 0 and false at angle 6.
     */
    boolean cycleForward;

    /**
     * Sets every field to its start value, creates the random sources and coin layouts, loads the
     * logo and hand images, and reads the saved scores. The first paint shows the splash screen.
     * cameraY starts at 460, above the ground view, so the first frame of play pans down.
     */
    public GameCanvas(MIDlet midlet) {
        this.display = null;
        this.screenState = this.screenSplash;
        this.splashTime = 0L;
        this.gameSelection = 0;
        this.mainSelection = 0;
        this.gameMenuSelection = 0;
        this.helpSelection = 0;
        this.nameForm = null;
        this.nameField = null;
        this.backCommand = null;
        this.exitCommand = null;
        this.startCommand = null;
        this.logoImage = null;
        this.saveCheckA = false;
        this.saveCheckB = false;
        this.highScores = new int[3];
        this.rankScores = new int[3];
        this.rankHeights = new int[3];
        this.uploadPending = true;
        this.splashImage = null;
        this.spareCount2 = 0;
        this.soundBusy = false;
        this.gameMode = 0;
        this.spareFlag = true;
        this.spareIndex2 = 0;
        this.spareLimit = 5;
        this.returnToMain = false;
        this.backToGameMenu = true;
        this.spareFlag2 = true;
        this.spareCount = 0;
        this.spareIndex4 = 0;
        this.fallStep = 0;
        this.walkFrame = 0;
        this.currentCharacter = 0;
        this.idleFrame = 0;
        this.cannonPrepared = false;
        this.resultStep = 0;
        this.cameraMode = 0;
        this.cameraY = 460;
        this.stepCounter = 0;
        this.resultFrames = 0;
        this.altitudeRandom = new Random();
        this.xRandom = new Random();
        this.yRandom = new Random();
        this.bonusRandom = new Random();
        this.fireRequested = false;
        this.flightStarted = false;
        this.inFlight = false;
        this.showWalker = true;
        this.showIdler = true;
        this.showRen = false;
        this.newRound = true;
        this.climbSpeed = 12;
        this.fallSpeed = 20;
        this.movingRight = true;
        this.fallFrames = 0;
        this.layoutRandom = new Random();
        this.spareIndex3 = 0;
        // Rows are {x, world y, collected, pop frame}, and the last two columns start at 0. At the
        // ground view, a coin at world 775 draws at screen y 7.
        this.layoutA = new int[][]{{79, 220, 0, 0}, {29, 260, 0, 0}, {47, 368, 0, 0}, {86, 400, 0, 0}, {49, 505, 0, 0},
                {79, 465, 0, 0}, {36, 579, 0, 0}, {47, 618, 0, 0}, {93, 670, 0, 0}, {62, 709, 0, 0}, {36, 740, 0, 0},
                {77, 775, 0, 0}};
        this.layoutB = new int[][]{{39, 260, 0, 0}, {87, 298, 0, 0}, {26, 330, 0, 0}, {46, 400, 0, 0}, {93, 465, 0, 0},
                {36, 549, 0, 0}, {47, 648, 0, 0}, {53, 600, 0, 0}, {82, 700, 0, 0}, {26, 719, 0, 0}, {77, 745, 0, 0}};
        this.layoutC = new int[][]{{79, 240, 0, 0}, {49, 270, 0, 0}, {89, 300, 0, 0}, {86, 418, 0, 0}, {29, 468, 0, 0},
                {86, 519, 0, 0}, {79, 555, 0, 0}, {25, 600, 0, 0}, {83, 650, 0, 0}, {62, 689, 0, 0}, {26, 740, 0, 0},
                {90, 780, 0, 0}};
        // Indexed by launch angle: angle 0 moves 17 sideways per frame, angle 3 not at all.
        this.velocities = new int[][]{{17, 17}, {20, 18}, {13, 19}, {0, 20}, {14, 19}, {16, 17}, {18, 15}};
        // Start positions for each angle. resetGame rewrites the y values 14 smaller, for example
        // 824 instead of 838, before each shot.
        this.positions = new int[][]{{43, 838}, {50, 834}, {54, 834}, {58, 835}, {65, 833}, {68, 833}, {81, 837}};
        this.hitLeft = false;
        this.hitRight = false;
        this.showFlyA = true;
        this.showFlyB = true;
        this.cycleForward = true;
        this.spareFlag4 = true;
        this.showCannon = true;
        this.horizontalMove = true;
        this.soundOnMode0 = true;
        this.soundOnMode1 = true;
        this.soundOnMode2 = true;
        this.cannonReady = false;
        this.canFire = false;
        this.riseGround = true;
        this.lockedFly = false;
        this.coinCount = 0;
        this.roundTotal = 0;
        this.score = 0;
        this.randomA = new Random();
        this.heightRandom = new Random();
        this.bonusPoints = 0;
        this.needRandomBonus = true;
        this.spareIndex = 0;
        this.signY = -20;
        this.umbrellaY = -62;
        this.swingActive = false;
        this.waveStep = 0;
        this.hitStep = 0;
        this.umbrellaDrop = true;
        this.showSheep = true;
        this.waveReady = false;
        this.showDeflect = false;
        this.umbrellaStep = 0;
        this.showIntroSign = true;
        this.missStep = 0;
        this.canSwing = true;
        this.canThrow = false;
        this.hitState = 0;
        this.wasMiss = false;
        this.landed = false;
        this.deflectStep = 0;
        this.throwPending = false;
        this.targetX = 0;
        this.targetY = 0;
        this.bestRound = 0;
        this.roundScore = 0;
        this.scoreBonus = 0;
        this.bestHeight = 0;
        this.showPlainScore = true;
        this.pickLayout = true;
        this.bullseyeCount = 0;
        this.throwCount = 0;
        this.spareFlag3 = false;
        this.spareFlag6 = false;
        this.flyerFalling = false;
        this.serverUrl = "http://www.gamesoft.example/gamescore/addscore.asp?";
        this.response = null;
        // A failed load leaves the remaining image null, and the exception is ignored.
        try {
            this.logoImage = Image.createImage("/Image/logo.png");
            this.handImage = Image.createImage("/Image/hand.png");
        }
        catch (Exception e) {}
        this.scoreTable = new ScoreStore();
        this.rankTable = new RankTable();
        this.self = this;
        // Cached for fillScreen and drawRegion, which reset the clip to the full canvas.
        this.canvasWidth = this.getWidth();
        this.canvasHeight = this.getHeight();
        this.midlet = midlet;
        this.currentLayout = this.layoutA;
        this.display = Display.getDisplay(midlet);
        // The stores must exist before these two calls, because the calls copy the stores' arrays.
        this.loadHighScores();
        this.loadRankScores();
    }

    /**
     * Loads the store, then copies the first highScores.length entries, which is three. The
     * store's array must therefore hold at least three values.
     */
    public void loadHighScores() {
        this.scoreTable.load();
        int length = this.highScores.length;
        int i;
        for(i = 0; i < length; ++i) {
            this.highScores[i] = this.scoreTable.scores[i];
        }
    }

    /**
     * Same copy for the Parasmash table, with scores and heights kept in step at each index.
     */
    public void loadRankScores() {
        this.rankTable.load();
        int length = this.rankScores.length;
        for(int i = 0; i < length; ++i) {
            this.rankScores[i] = this.rankTable.scores[i];
            this.rankHeights[i] = this.rankTable.heights[i];
        }
    }

    /**
     * Loads one image group for the loading screen, which passes steps 1 to 5, one per paint. Any
     * other value loads nothing. An exception stops the rest of that group and is ignored, so
     * those images stay null.
     */
    public void loadImageSet(long step) {
        try {
            if(step == 1) {
                this.splashImage = Image.createImage("/Image/cellmedia.png");
            }
            if(step == 2) {
                this.blueTile = Image.createImage("/Image/blu.png");
                this.paoA1 = Image.createImage("/Image/pao1.png");
                this.paoA2 = Image.createImage("/Image/pao12.png");
            }
            if(step == 3) {
                this.paoB1 = Image.createImage("/Image/pao2.png");
                this.paoB2 = Image.createImage("/Image/pao22.png");
                this.paoC1 = Image.createImage("/Image/pao3.png");
                this.paoC2 = Image.createImage("/Image/pao32.png");
            }
            if(step == 4) {
                this.renImage1 = Image.createImage("/Image/ren1.png");
                this.renImage2 = Image.createImage("/Image/ren2.png");
                this.renImage3 = Image.createImage("/Image/ren3.png");
            }
            if(step == 5) {
                this.backImage = Image.createImage("/Image/back.png");
                this.grassImage = Image.createImage("/Image/cao.png");
                this.grassImage2 = Image.createImage("/Image/xcao.png");
                this.childImage = Image.createImage("/Image/child.png");
            }
        }
        catch (Exception e) {}
    }

    /**
     * Prepares a new Cannonwham shot. It returns the figures to their ground rows, resets all
     * motion and animation flags, marks the current layout's coins uncollected, and has a new
     * layout chosen on the next frame. With cameraY at 460 and riseGround true, paint pans 17 per
     * frame: after 18 frames cameraY is 766, and the 19th frame snaps it to 768 and enables the
     * cannon. roundTotal and score are kept, so the bottom bar still shows them.
     */
    public void resetGame() {
        this.positions[0][1] = 824;
        this.positions[1][1] = 820;
        this.positions[2][1] = 820;
        this.positions[3][1] = 821;
        this.positions[4][1] = 819;
        this.positions[5][1] = 819;
        this.positions[6][1] = 823;
        this.positions[0][0] = 43;
        this.positions[1][0] = 50;
        this.positions[2][0] = 54;
        this.positions[3][0] = 58;
        this.positions[4][0] = 65;
        this.positions[5][0] = 68;
        this.positions[6][0] = 81;
        this.showWalker = true;
        this.showIdler = true;
        this.showCannon = true;
        this.stepCounter = 0;
        this.cannonPrepared = false;
        this.currentCharacter = 0;
        this.canFire = false;
        this.cameraMode = 0;
        this.climbSpeed = 12;
        this.hitLeft = false;
        this.hitRight = false;
        this.fallStep = 0;
        this.coinCount = 0;
        this.pickLayout = true;
        this.movingRight = true;
        this.fallFrames = 0;
        this.showFlyA = true;
        this.showFlyB = true;
        this.cycleForward = true;
        this.showRen = false;
        this.lockedFly = false;
        this.resultFrames = 0;
        this.resultStep = 0;
        this.newRound = true;
        this.spareFlag4 = true;
        this.flyerFalling = false;
        this.inFlight = false;
        this.fireRequested = false;
        this.fallSpeed = 20;
        this.horizontalMove = true;
        this.spareCount = 0;
        this.flightTimer = 0;
        this.cannonReady = true;
        int i;
        for(i = 0; i < this.currentLayout.length; ++i) {
            this.currentLayout[i][2] = 0;
        }
        this.riseGround = true;
        this.cameraY = 460;
    }

    /**
     * Prepares a new Parasmash drop. It moves the umbrella and sign above the screen, sets the
     * animation steps to 0, and resets throwing and bonus state. The round-start sound plays when
     * both Parasmash sound flags are on. roundScore, bonusPoints and the target are kept, so the
     * HUD still shows the last result.
     */
    public void resetRound() {
        this.umbrellaY = -62;
        this.signY = -22;
        this.swingActive = false;
        this.showIntroSign = true;
        this.landTimer = 0;
        this.canSwing = true;
        this.waveReady = false;
        this.showDeflect = false;
        this.umbrellaStep = 0;
        this.deflectStep = 0;
        this.hitStep = 0;
        this.showSheep = true;
        this.waveStep = 0;
        this.hitState = 0;
        this.needRandomBonus = true;
        if(this.soundOnMode1 && this.soundOnMode2) {
            this.playSound(6);
        }
        this.umbrellaDrop = true;
        this.bullseyeCount = 0;
        this.throwCount = 0;
    }

    /**
     * insertScore must run first, because it places score into highScores. The array is then
     * copied into the store and saved.
     */
    public void saveHighScore() {
        this.insertScore();
        for(int i = 0; i < this.scoreTable.scores.length; ++i) {
            this.scoreTable.scores[i] = this.highScores[i];
        }
        this.scoreTable.save();
    }

    /**
     * insertRank updates rankScores and rankHeights, which are then copied and saved together.
     */
    public void saveRankScore() {
        this.insertRank();
        for(int i = 0; i < this.rankTable.scores.length; ++i) {
            this.rankTable.scores[i] = this.rankScores[i];
            this.rankTable.heights[i] = this.rankHeights[i];
        }
        this.rankTable.save();
    }

    /**
     * Handles every command from the lists and forms that paint builds. Each branch matches the
     * source and the command by identity with the fields last set, updates state, puts this canvas
     * back on the display and repaints, so paint shows the next screen. paint creates a new
     * backCommand for each list it builds, so a Back from a list no longer shown does not match.
     * Selection lists are nulled after use and System.gc is called.
     */
    public void commandAction(Command command, Displayable displayable) {
        if(displayable == this.mainMenuList && command == List.SELECT_COMMAND) { //主菜单(Main Menu)选中.
            // Kept so the next main menu opens on the same item.
            this.mainSelection = this.mainMenuList.getSelectedIndex();
            switch(this.mainMenuList.getSelectedIndex()) {
            default:
                break;
            case 0: //cannonwham
                this.screenState = this.screenGameMenu; //进入游戏菜单(Cannonwham Menu)
                this.gameMode = 0;
                this.gameSelection = 0;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 1: //parasmash
                this.screenState = this.screenGameMenu; //进入游戏菜单(Parasmash Menu)
                this.gameMode = 1;
                this.gameSelection = 0;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 2: //settings
                this.screenState = this.screenSettings;
                // gameMode 2 makes the settings list edit soundOnMode2, the flag shared by both
                // games.
                this.gameMode = 2;
                this.returnToMain = true; //返回主菜单(Main Menu)
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 3: //about
                this.screenState = this.screenAbout;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 4: //quit
                this.midlet.notifyDestroyed();
                break;
            }
            // paint builds a new main menu the next time screenMainMenu is shown.
            this.mainMenuList = null;
            System.gc();
        }
        if(displayable == this.gameMenu && command == List.SELECT_COMMAND) { //游戏菜单选中.
            this.gameSelection = this.gameMenu.getSelectedIndex();
            switch(this.gameMenu.getSelectedIndex()) {
            default:
                break;
            case 0:
                this.screenState = this.screenGamePlay; //进入游戏画面.
                this.display.setCurrent(this);
                this.repaint();
                // Cannonwham clears its best score. Parasmash clears its best, its round score,
                // its bonus and targetX, so a new game starts at 0.
                switch(this.gameMode) {
                default:
                    break;
                case 0:
                    this.resetGame();
                    this.roundTotal = 0;
                    this.score = 0;
                    break;
                case 1:
                    this.resetRound();
                    this.targetX = 0;
                    this.bestRound = 0;
                    this.bestHeight = 0;
                    this.roundScore = 0;
                    this.bonusPoints = 0;
                    break;
                }
                break;
            case 1: //帮助.
                this.screenState = this.screenHelp;
                this.helpSelection = 0;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 2: //高分榜单.
                this.screenState = this.screenHighScores;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 3: //返回主菜单.
                this.screenState = this.screenMainMenu;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 4: //退出游戏.
                this.midlet.notifyDestroyed();
                break;
            }
            this.gameMenu = null;
            System.gc();
        }
        else if(displayable == this.settingsMenu && command == this.backCommand) {
            if(this.returnToMain) {
                this.screenState = this.screenMainMenu;
                this.display.setCurrent(this);
                this.returnToMain = false;
                this.gameMode = 0;
                this.repaint();
            }
            else if(this.backToGameMenu) {
                this.screenState = this.screenGameMenu;
                this.display.setCurrent(this);
                this.repaint();
            }
            else {
                this.screenState = this.screenGameMenuList;
                this.display.setCurrent(this);
                this.repaint();
            }
        }
        else if(displayable == this.helpMenu && command == this.backCommand) { //帮助(Help)菜单返回.
            if(this.backToGameMenu) {
                this.screenState = this.screenGameMenu;
                this.display.setCurrent(this);
                this.repaint();
            }
            else {
                this.screenState = this.screenGameMenuList;
                this.display.setCurrent(this);
                this.repaint();
            }
        }
        else if(displayable == this.gameMenu && command == this.backCommand) { //返回.
            this.screenState = this.screenMainMenu;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.helpFormA && command == this.helpBack) {
            this.screenState = this.screenHelp;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.helpFormB && command == this.helpBack) {
            this.screenState = this.screenHelp;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.gamePlayFormA && command == this.helpBack) {
            this.screenState = this.screenHelp;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.gamePlayForm && command == this.helpBack) {
            this.screenState = this.screenHelp;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.keyInfoForm && command == this.helpBack) {
            this.screenState = this.screenHelp;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.keyInfoFormB && command == this.helpBack) {
            this.screenState = this.screenHelp;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.highScoreForm && command == this.highScoreBack) {
            this.screenState = this.screenGameMenu;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.highScoreFormB && command == this.highScoreBack) {
            this.screenState = this.screenGameMenu;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.zeroScoreForm && command == this.zeroBack) {
            this.screenState = this.screenNetMenu;
            this.display.setCurrent(this);
            this.repaint();
        }
        if(displayable == this.helpMenu && command == List.SELECT_COMMAND) { //帮助菜单选中.
            this.helpSelection = this.helpMenu.getSelectedIndex();
            switch(this.helpMenu.getSelectedIndex()) {
            default:
                break;
            case 0: //Game Play.
                this.screenState = this.screenGamePlayForm;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 1: //Key Info.
                this.screenState = this.screenKeyInfo;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 2: //return.
                if(this.backToGameMenu) {
                    this.screenState = this.screenGameMenu; //回到游戏菜单.
                    this.display.setCurrent(this);
                    this.repaint();
                    break;
                }
                this.screenState = this.screenGameMenuList; //进入游戏内菜单.
                this.display.setCurrent(this);
                this.repaint();
                break;
            }
            this.helpMenu = null;
            System.gc();
        }
        // The active gameMode picks which sound flag the choice writes: index 0 turns it on, index
        // 1 off. The list is then dropped and the screen returns as it does for Back.
        if(displayable == this.settingsMenu && command == List.SELECT_COMMAND) { //设置菜单选中.
            switch(this.gameMode) {
            case 0: {
                if(this.settingsMenu.getSelectedIndex() == 0) {
                    this.soundOnMode0 = true;
                    break;
                }
                if(this.settingsMenu.getSelectedIndex() == 1) {
                    this.soundOnMode0 = false;
                }
                break;
            }
            case 1: {
                if(this.settingsMenu.getSelectedIndex() == 0) {
                    this.soundOnMode1 = true;
                    break;
                }
                if(this.settingsMenu.getSelectedIndex() == 1) {
                    this.soundOnMode1 = false;
                }
                break;
            }
            case 2: {
                if(this.settingsMenu.getSelectedIndex() == 0) {
                    this.soundOnMode2 = true;
                    break;
                }
                if(this.settingsMenu.getSelectedIndex() == 1) {
                    this.soundOnMode2 = false;
                }
                break;
            }
            }
            this.settingsMenu = null;
            System.gc();
            if(this.returnToMain) {
                this.screenState = this.screenMainMenu;
                this.display.setCurrent(this);
                this.returnToMain = false;
                this.gameMode = 0;
                this.repaint();
            }
            else if(this.backToGameMenu) {
                this.screenState = this.screenGameMenu;
                this.display.setCurrent(this);
                this.repaint();
            }
            else {
                this.screenState = this.screenGameMenuList;
                this.display.setCurrent(this);
                this.repaint();
            }
        }
        else if(displayable == this.aboutForm && command == this.aboutCommand) {
            this.screenState = this.screenMainMenu;
            this.display.setCurrent(this);
            this.repaint();
        }
        else if(displayable == this.prizesForm && command == this.prizesBack) {
            this.screenState = this.screenMainMenu;
            this.display.setCurrent(this);
            this.repaint();
        }
        if(displayable == this.gameMenuList && command == List.SELECT_COMMAND) { //游戏内菜单选中.
            this.gameMenuSelection = this.gameMenuList.getSelectedIndex();
            switch(this.gameMenuList.getSelectedIndex()) {
            default:
                break;
            case 0: //Resume. 继续游戏.
                this.screenState = this.screenGamePlay;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 1: //设置.
                this.screenState = this.screenSettings;
                this.display.setCurrent(this);
                this.repaint();
                break;
            case 2: //帮助.
                this.helpSelection = 0;
                this.screenState = this.screenHelp;
                this.display.setCurrent(this);
                this.repaint();
                break;
            // Save Scores goes to the net menu. backToGameMenu makes later exits from there return
            // to the game menu.
            case 3: //保存得分.
                this.screenState = this.screenNetMenu; //网络菜单(Net Menu).
                this.display.setCurrent(this);
                this.repaint();
                this.backToGameMenu = true;
                break;
            case 4: //返回.
                this.screenState = this.screenGameMenu;
                this.display.setCurrent(this);
                this.repaint();
                this.backToGameMenu = true;
                break;
            }
            this.gameMenuList = null;
            System.gc();
        }
        if(displayable == this.netMenu && command == List.SELECT_COMMAND) { //网络菜单选中.
            switch(this.netMenu.getSelectedIndex()) {
            default:
                break;
            case 0: //上传.
                // Upload needs a positive result. The check accepts a positive score or a positive
                // bestRound, whichever game is active.
                if(this.score > 0 || this.bestRound > 0) {
                    this.screenState = this.screenPlayerName; //输入玩家名字.
                    this.display.setCurrent(this);
                    this.repaint();
                    this.backToGameMenu = true;
                    break;
                }
                this.screenState = this.screenZeroScore; //提示得分为0不能上传.
                this.display.setCurrent(this);
                this.repaint();
                this.backToGameMenu = true;
                break;
            case 1: //本地存储.
                // Each mode sets its own one-shot save flag, which the save screen clears after
                // writing once.
                switch(this.gameMode) {
                case 0: {
                    this.saveCheckA = true;
                    this.screenState = this.screenSaveRank; //保存结果界面(Cannonwham).
                    this.display.setCurrent(this);
                    this.repaint();
                    break;
                }
                case 1: {
                    this.saveCheckB = true;
                    this.screenState = this.screenSaveRank2; //保存结果界面(Parasmash).
                    this.display.setCurrent(this);
                    this.repaint();
                    break;
                }
                }
                this.backToGameMenu = true;
                break;
            case 2: //返回.
                this.screenState = this.screenGameMenu;
                this.display.setCurrent(this);
                this.repaint();
                this.backToGameMenu = true;
            }
            this.netMenu = null;
            System.gc();
        }
        // The name form's OK opens the upload screen with playerName set.
        if(displayable == this.nameForm && command == this.startCommand) { //名字输入完毕, 上传.
            // Spaces go into the query as +, the URL form sendRequest expects.
            this.playerName = this.nameField.getString().replace(' ', '+');
            this.screenState = this.screenUpload;
            this.display.setCurrent(this);
            this.repaint();
        }
    }

    /**
     * Drops the Cannonwham images. loadCannonwhamImages reloads them when flyImage, numberImage or
     * renImage1 is null.
     */
    public void releaseCannonwhamImages() {
        // paint calls this on every Parasmash frame, and keyPressed calls it when the in-game menu
        // opens.
        this.renImage1 = null;
        this.renImage2 = null;
        this.renImage3 = null;
        this.paoA1 = null;
        this.paoA2 = null;
        this.paoB1 = null;
        this.paoB2 = null;
        this.paoC1 = null;
        this.paoC2 = null;
        this.recordImage = null;
        this.cannonImage = null;
        this.personImage = null;
        this.pillarImage = null;
        this.chizoImage = null;
        this.pillImage1 = null;
        this.pillImage2 = null;
        this.renImage = null;
        this.flyImage = null;
        this.qiangImage = null;
        this.treeImage = null;
        this.numberImage = null;
        this.descendImage = null;
        this.coinImage = null;
        this.backgroundImage = null;
        System.gc();
    }

    /**
     * Drops the Parasmash images; loadParasmashImages reloads them.
     */
    public void releaseParasmashImages() {
        // paint calls this on every Cannonwham frame, and keyPressed calls it when the in-game
        // menu opens. backdropImage2 stays set here and is loaded again with its group.
        this.umbrellaImage = null;
        this.thumbImage = null;
        this.sheepImage = null;
        this.signImage = null;
        this.umbrellaImage2 = null;
        this.bannerImage = null;
        System.gc();
    }

    /**
     * Advances the launched flyer by one frame and draws it. drawResults calls it while inFlight
     * and then moves the camera by the mode chosen here. The flyer bounces between x 15 and 96,
     * climbs while flightTimer is positive, and collects the coins it overlaps. It then hovers
     * about ten frames showing its altitude and falls until the camera reaches the ground view.
     */
    public void updateFlight(Graphics g) {
        if(this.horizontalMove) { //左右来回移动, 碰到边界反向.
            if(this.movingRight) {
                // Example at angle 0, with a step of 17 from x 43: 60, 77, 94, then 94 + 17 = 111
                // would pass 96, so x clamps to 96 and the direction turns.
                if(this.positions[this.currentCharacter][0] + this.velocities[this.currentCharacter][0] > 96) {
                    this.positions[this.currentCharacter][0] = 96;
                    this.movingRight = false;
                }
                else {
                    this.positions[this.currentCharacter][0] += this.velocities[this.currentCharacter][0];
                }
            }
            else if(this.positions[this.currentCharacter][0] - this.velocities[this.currentCharacter][0] < 15) {
                this.positions[this.currentCharacter][0] = 15;
                this.movingRight = true;
            }
            else {
                this.positions[this.currentCharacter][0] -= this.velocities[this.currentCharacter][0];
            }
        }
        switch(this.cameraMode) {
        case 1: {
            // Mode 1 moves the flyer up by climbSpeed, and drawResults moves cameraY by the same
            // amount in the same frame. The flyer therefore keeps its screen height while the
            // world scrolls. Mode 2 does the same downward by fallSpeed + 8, which is 28 by
            // default. Changing one side without the other makes the flyer drift on screen.
            this.positions[this.currentCharacter][1] -= this.climbSpeed;
            break;
        }
        case 2: {
            this.positions[this.currentCharacter][1] += this.fallSpeed + 8;
            break;
        }
        }
        int i;
        // Coin test per row. Before a wall hit, the flyer must be within 13 of the coin's x and
        // from 24 above to 28 below its world y. After a wall hit the band is 20 above to 13
        // below. cameraY appears on both sides and cancels. For example, flyer (85, 760) and coin
        // (79, 775) give dx 6 and dy -15, so the coin is collected.
        for(i = 0; i < this.currentLayout.length; ++i) {
            if(!this.hitLeft && !this.hitRight) {
                if(this.positions[this.currentCharacter][0] > this.currentLayout[i][0] + 13 || this.positions[this.currentCharacter][0] < this.currentLayout[i][0] - 13 || this.positions[this.currentCharacter][1] - this.cameraY < this.currentLayout[i][1] - this.cameraY - 24 || this.positions[this.currentCharacter][1] - this.cameraY > this.currentLayout[i][1] - this.cameraY + 28 || this.currentLayout[i][2] != 0) continue;
                // Marking the coin collected stops it from being counted again and starts its pop
                // animation at frame 0.
                this.currentLayout[i][2] = 1;
                ++this.coinCount;
                System.out.println("1111" + this.coinCount);
                this.currentLayout[i][3] = 0;
                continue;
            }
            if(this.positions[this.currentCharacter][0] <= this.currentLayout[i][0] + 13 && this.positions[this.currentCharacter][0] >= this.currentLayout[i][0] - 13 && this.positions[this.currentCharacter][1] - this.cameraY >= this.currentLayout[i][1] - this.cameraY - 20 && this.positions[this.currentCharacter][1] - this.cameraY <= this.currentLayout[i][1] - this.cameraY + 13 && this.currentLayout[i][2] == 0) {
                this.currentLayout[i][2] = 1;
                ++this.coinCount;
                System.out.println("1111" + this.coinCount);
                this.currentLayout[i][3] = 0;
            }
        }
        if(this.flightTimer > 0) { //【升空时】
            this.cameraMode = 1; //升空.
            // Each climbing frame costs 13. At angle 3 the budget of 700 stays positive for 54
            // frames, since 700 − 13 × 53 = 11, unless wall hits shorten it.
            this.flightTimer -= 13;
            if(this.showRen) {
                g.drawImage(this.renImage3, 58, this.positions[3][1] - this.cameraY - 30, 16 | 4);
            }
            // The horizontal step above clamps to exactly 96, so this catches the frame the flyer
            // arrives at the right wall. The flyer then uses the wall pose, loses 5 more from its
            // timer and plays the wall sound.
            if(this.positions[this.currentCharacter][0] >= 96) {
                this.positions[this.currentCharacter][0] = 96;
                this.movingRight = false;
                this.hitRight = true;
                this.hitLeft = false;
                this.showFlyA = false;
                this.showFlyB = false;
                this.flightTimer -= 5;
                g.drawImage(this.flyImage, 96, this.positions[this.currentCharacter][1] - this.cameraY - 30, 16 | 4);
                if(this.soundOnMode0 && this.soundOnMode2) {
                    this.playSound(3);
                }
            }
            else if(this.positions[this.currentCharacter][0] <= 15) {
                this.positions[this.currentCharacter][0] = 15;
                this.movingRight = true;
                this.hitLeft = true;
                this.hitRight = false;
                this.showFlyA = false;
                this.showFlyB = false;
                this.flightTimer -= 5;
                this.drawMirrored(g, 15, this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 8192);
                if(this.soundOnMode0 && this.soundOnMode2) {
                    this.playSound(3);
                }
            }
            else {
                // Between the walls, the sprite flags decide the facing: showFlyA and hitLeft draw
                // the sprite plain, showFlyB and hitRight draw it mirrored.
                if(this.showFlyA) {
                    g.drawImage(this.flyImage, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, 16 | 4);
                }
                if(this.showFlyB) {
                    this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 8192);
                }
                if(this.hitRight) {
                    this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 8192);
                }
                if(this.hitLeft) {
                    g.drawImage(this.flyImage, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, 16 | 4);
                }
            }
        }
        else { //【下落时】
            // Sideways motion stops for good once the climb ends.
            this.horizontalMove = false;
            ++this.fallFrames;
            if(this.fallFrames < 10) { //在最高点停留, 显示高度.
                this.drawRegion(g, 18, this.positions[this.currentCharacter][1] - this.cameraY, this.numberImage, 51, 0, 25, 10, 16 | 4);
                if(this.hitRight) {
                    this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 8192);
                }
                if(this.hitLeft || this.lockedFly) {
                    g.drawImage(this.flyImage, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, 16 | 4);
                }
                // The altitude reads the ground y of another angle's row, which keeps its
                // resetGame value, so the altitude depends only on the angle and jitterX. At angle
                // 3 it is 819 − 500 = 319, plus 0 to 29. At angles 0 and 6 it is 820 − 700 = 120,
                // plus the jitter.
                switch(this.currentCharacter) {
                case 0: 
                case 6: {
                    this.altitude = this.positions[2][1] - 700 + this.jitterX;
                    this.drawNumber(g, this.altitude, 24, this.positions[this.currentCharacter][1] - this.cameraY, 1);
                    break;
                }
                case 1: 
                case 5: {
                    this.altitude = this.positions[2][1] - 650 + this.jitterX;
                    this.drawNumber(g, this.altitude, 24, this.positions[this.currentCharacter][1] - this.cameraY, 1);
                    break;
                }
                case 2: 
                case 4: {
                    this.altitude = this.positions[3][1] - 590 + this.jitterX;
                    this.drawNumber(g, this.altitude, 24, this.positions[this.currentCharacter][1] - this.cameraY, 1);
                    break;
                }
                case 3: {
                    this.altitude = this.positions[4][1] - 500 + this.jitterX;
                    this.drawNumber(g, this.altitude, 24, this.positions[this.currentCharacter][1] - this.cameraY, 1);
                }
                }
                // The camera holds still while the flyer hovers.
                this.cameraMode = 0;
            }
            if(this.fallFrames > 10) { //下落.
                this.cameraMode = 2;
                this.horizontalMove = false;
                // Fall animation: the plain pose, then a vertically flipped pose, then the child
                // image flipped while the flyer is above world y 840. lockedFly sends the vertical
                // shot through this branch.
                if(this.hitLeft || this.lockedFly) {
                    switch(this.fallStep) {
                    case 0: {
                        g.drawImage(this.flyImage, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, 16 | 4);
                        ++this.fallStep;
                        break;
                    }
                    case 1: {
                        this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 16384);
                        ++this.fallStep;
                        break;
                    }
                    case 2: {
                        if(this.positions[this.currentCharacter][1] < 840) {
                            this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.childImage, 16384);
                        }
                    }
                    }
                }
                if(this.hitRight) {
                    switch(this.fallStep) {
                    case 0: {
                        this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 8192);
                        ++this.fallStep;
                        break;
                    }
                    case 1: {
                        this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.flyImage, 16384);
                        ++this.fallStep;
                        break;
                    }
                    case 2: {
                        if(this.positions[this.currentCharacter][1] < 840) {
                            this.drawMirrored(g, this.positions[this.currentCharacter][0], this.positions[this.currentCharacter][1] - this.cameraY - 20, this.childImage, 16384);
                        }
                    }
                    }
                }
                // drawResults also clamps the camera to 768. Here the mode is dropped so the
                // camera stops moving on the next frame.
                if(this.cameraY >= 768) {
                    this.cameraMode = 0;
                }
                // Resets fallFrames for the next shot once the camera has settled.
                if(this.cameraY > 800) {
                    this.fallFrames = 0;
                }
            }
        }
    }

    /**
     * Fills a fixed 128 × 128 area with white and leaves black as the drawing color.
     */
    protected void clearScreen(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 128, 128);
        g.setColor(0);
    }

    /**
     * Draws and advances one Parasmash frame: backdrop and HUD, the sheep, the umbrella and sign
     * drop, the throw check, ring scoring, best tracking, and the landing that resets the round.
     * keyPressed drives it through swingActive, waveReady, throwPending and showDeflect.
     */
    public void drawGameScene(Graphics g) {
        g.setColor(28, 147, 253);
        g.fillRect(0, 0, 128, 52);
        int i;
        for(i = 0; i < 10; ++i) {
            g.drawImage(this.blueTile, i * 14, 52, 16 | 4);
        }
        this.drawRegion(g, 114, 2, this.backImage, 0, 0, 15, 16, 16 | 4);
        this.drawRegion(g, 22, 17, this.backImage, 24, 9, 15, 7, 16 | 4);
        this.drawRegion(g, 71, 55, this.backImage, 14, 10, 10, 6, 16 | 4);
        g.drawImage(this.backdropImage2, 48, 72, 16 | 4);
        g.drawImage(this.thumbImage, 0, 0, 16 | 4);
        g.drawImage(this.grassImage2, 48, 80, 16 | 4);
        g.drawImage(this.grassImage, 107, 115, 16 | 4);
        // Any int % 1 is 0, so scoreBonus is 1.
        this.scoreBonus = this.bonusRandom.nextInt() % 1 + 1;
        // A bull's-eye result is shown as a plain 10.
        if(this.roundScore == 10) {
            this.showPlainScore = true;
        }
        g.setColor(0, 0, 0);
        g.setFont(GameCanvas.font);
        // A best of 10 is shown without a decimal. Below 10, best and score show as whole.bonus,
        // for example "Best:8.7".
        if(this.bestRound == 10) {
            g.drawString("Best:" + this.bestRound, 0, 106, 0);
            if(this.showPlainScore) {
                g.drawString("Score:" + this.roundScore, 0, 117, 0);
            }
            else {
                g.drawString("Score:" + this.roundScore + "." + this.bonusPoints, 0, 117, 0);
            }
        }
        else {
            g.drawString("Best:" + this.bestRound + "." + this.bestHeight, 0, 106, 0);
            g.drawString("Score:" + this.roundScore + "." + this.bonusPoints, 0, 117, 0);
        }
        if(this.showIntroSign) {
            this.drawMirrored(g, 58, -22, this.signImage, 8192);
        }
        // Sheep swing: step 0 idles until a throw sets waveReady. Steps 1 and 2 then play one
        // frame each, and step 2 returns to 0 and clears the flag.
        if(this.showSheep) {
            switch(this.waveStep) {
            case 0: {
                this.drawRegion(g, 107, 81, this.sheepImage, 0, 0, 29, 34, 16 | 4);
                if(this.waveReady) {
                    ++this.waveStep;
                }
                break;
            }
            case 1: {
                this.drawRegion(g, 104, 73, this.sheepImage, 0, 34, 30, 42, 16 | 4);
                ++this.waveStep;
                break;
            }
            case 2: {
                this.drawRegion(g, 108, 79, this.sheepImage, 0, 76, 30, 36, 16 | 4);
                this.waveReady = false;
                this.waveStep = 0;
            }
            }
        }
        if(this.swingActive) {
            // Throwing stays allowed for the whole drop until one throw is made.
            this.canThrow = true;
            if(this.throwCount == 1) {
                this.canThrow = false;
            }
            // The umbrella and sign both fall 8 per frame. Without a hit, the sign starts at -22
            // and reaches 94 on the 15th frame, at 98.
            this.umbrellaY += 8;
            this.signY += 8;
            // Nine-step loop: steps 0 and 6 to 8 draw the umbrella region and the mirrored sign,
            // steps 1 to 5 draw the other images, and then the loop returns to 0.
            if(this.umbrellaDrop) {
                switch(this.umbrellaStep) {
                case 0: {
                    this.drawRegion(g, 50, this.umbrellaY, this.umbrellaImage, 42, 44, 42, 50, 16 | 4);
                    this.drawMirrored(g, 54, this.signY, this.signImage, 8192);
                    ++this.umbrellaStep;
                    break;
                }
                case 1: {
                    g.drawImage(this.umbrellaImage2, 50, this.umbrellaY, 16 | 4);
                    g.drawImage(this.signImage, 68, this.signY, 16 | 4);
                    ++this.umbrellaStep;
                    break;
                }
                case 2: {
                    g.drawImage(this.umbrellaImage2, 50, this.umbrellaY, 16 | 4);
                    g.drawImage(this.signImage, 68, this.signY, 16 | 4);
                    ++this.umbrellaStep;
                    break;
                }
                case 3: {
                    g.drawImage(this.umbrellaImage2, 50, this.umbrellaY, 16 | 4);
                    g.drawImage(this.signImage, 68, this.signY, 16 | 4);
                    ++this.umbrellaStep;
                    break;
                }
                case 4: {
                    g.drawImage(this.umbrellaImage2, 50, this.umbrellaY, 16 | 4);
                    g.drawImage(this.signImage, 68, this.signY, 16 | 4);
                    ++this.umbrellaStep;
                    break;
                }
                case 5: {
                    g.drawImage(this.umbrellaImage2, 50, this.umbrellaY, 16 | 4);
                    g.drawImage(this.signImage, 68, this.signY, 16 | 4);
                    ++this.umbrellaStep;
                    break;
                }
                case 6: {
                    this.drawRegion(g, 50, this.umbrellaY, this.umbrellaImage, 42, 44, 42, 50, 16 | 4);
                    this.drawMirrored(g, 54, this.signY, this.signImage, 8192);
                    ++this.umbrellaStep;
                    break;
                }
                case 7: {
                    this.drawRegion(g, 50, this.umbrellaY, this.umbrellaImage, 42, 44, 42, 50, 16 | 4);
                    this.drawMirrored(g, 54, this.signY, this.signImage, 8192);
                    ++this.umbrellaStep;
                    break;
                }
                case 8: {
                    this.drawRegion(g, 50, this.umbrellaY, this.umbrellaImage, 42, 44, 42, 50, 16 | 4);
                    this.drawMirrored(g, 54, this.signY, this.signImage, 8192);
                    this.umbrellaStep = 0;
                }
                }
            }
            if(this.throwPending) { //判断是否击中.
                // The club at y 67 hits while signY is 39 to 82. From -22 in steps of 8 that means
                // 42, 50, 58, 66, 74 or 82, on the 8th to 13th frames. Java's % keeps the sign, so
                // jitterX is -18 to 20 and jitterY is -25 to 27. For example, jitterX 7 and
                // jitterY 3 give the target (22, 47), a bull's-eye.
                if(67 >= this.signY - 15 && 67 <= this.signY + 28) {
                    this.jitterX = this.xRandom.nextInt() % 20 + 1;
                    this.jitterY = this.yRandom.nextInt() % 27 + 1;
                    this.targetX = 15 + this.jitterX;
                    this.targetY = 44 + this.jitterY;
                    if(this.soundOnMode1 && this.soundOnMode2) {
                        this.playSound(5);
                    }
                    this.hitState = 1;
                }
                else {
                    this.hitState = 0;
                }
                this.throwPending = false;
            }
            switch(this.hitState) {
            // Until a hit, each drop frame marks a miss and zeroes roundScore. The ring test below
            // still runs on the kept target.
            case 0: {
                this.wasMiss = true;
                this.landed = true;
                this.roundScore = 0;
                break;
            }
            case 1: {
                this.landed = true;
                this.wasMiss = false;
                this.umbrellaDrop = false;
                this.umbrellaStep = 0;
                if(this.needRandomBonus) {
                    // abs keeps the remainder between 0 and 8, so bonusPoints is 1 to 9.
                    this.bonusPoints = Math.abs(this.heightRandom.nextInt() % 9) + 1;
                    this.needRandomBonus = false;
                }
                switch(this.hitStep) {
                // Hit animation: step 0 waits for waveReady, and step 1 shows the impact. Step 2
                // repeats and lifts the sign by 6, so with the 8 added above it sinks 2 per frame.
                case 0: {
                    this.drawRegion(g, 50, this.umbrellaY, this.umbrellaImage, 42, 44, 42, 50, 16 | 4);
                    this.drawMirrored(g, 54, this.signY, this.signImage, 8192);
                    if(this.waveReady) {
                        ++this.hitStep;
                    }
                    break;
                }
                case 1: {
                    this.drawRegion(g, 70, 74, this.umbrellaImage, 84, 66, 26, 13, 16 | 4);
                    this.drawRegion(g, this.targetX, this.targetY, this.sheepImage, 30, 24, 19, 24, 16 | 4);
                    this.drawRegion(g, 12 + this.targetX, 14 + this.targetY, this.umbrellaImage, 109, 26, 50, 24, 16 | 4);
                    ++this.hitStep;
                    break;
                }
                case 2: {
                    g.drawImage(this.bannerImage, 76, 90, 16 | 4);
                    this.drawRegion(g, 12 + this.targetX, 14 + this.targetY, this.umbrellaImage, 111, 87, 48, 35, 16 | 4);
                    this.drawRegion(g, this.targetX, this.targetY, this.sheepImage, 30, 48, 18, 25, 16 | 4);
                    this.signY -= 6;
                }
                }
                break;
            }
            }
        }
        //按落点离靶心的距离计分.
        if(this.targetX > 21 && this.targetX < 24 && this.targetY > 43 && this.targetY < 50) {
            // The rings are nested rectangles tested from the bull's-eye outward, and the first
            // match wins: (22, 45) scores 10, (20, 40) scores 9, and (17, 35) scores 7 + 1 = 8. A
            // point outside every ring, such as the reset target (0, 0), scores 0 with no bonus.
            this.roundScore = 10;
            ++this.bullseyeCount;
        }
        else if(this.targetX > 18 && this.targetX < 26 && this.targetY > 37 && this.targetY < 53) {
            this.roundScore = 9;
        }
        else if(this.targetX > 16 && this.targetX < 28 && this.targetY > 34 && this.targetY < 56) {
            this.roundScore = 7 + this.scoreBonus;
        }
        else if(this.targetX > 12 && this.targetX < 30 && this.targetY > 32 && this.targetY < 60) {
            this.roundScore = 5 + this.scoreBonus;
        }
        else if(this.targetX > 9 && this.targetX < 33 && this.targetY > 20 && this.targetY < 64) {
            this.roundScore = 3 + this.scoreBonus;
        }
        else if(this.targetX > 3 && this.targetX < 35 && this.targetY > 14 && this.targetY < 69) {
            this.roundScore = 1 + this.scoreBonus;
        }
        else {
            this.roundScore = 0;
            this.bonusPoints = 0;
        }
        // A higher score replaces the best and its decimal. An equal score keeps the larger
        // decimal, so a best of 8.3 and a round of 8.7 give 8.7.
        if(this.roundScore > this.bestRound) {
            this.bestRound = this.roundScore;
            this.bestHeight = this.bonusPoints;
        }
        if(this.roundScore == this.bestRound && this.bonusPoints > this.bestHeight) {
            this.bestHeight = this.bonusPoints;
        }
        if(this.showDeflect) {
            switch(this.deflectStep) {
            case 0: {
                this.drawRegion(g, 60, 67, this.umbrellaImage, 107, 122, 52, 16, 16 | 4);
                // After a hit the counter jumps past case 1 to 2, where nothing draws. After a
                // miss, case 1 draws its region on every frame.
                if(this.hitState >= 1) {
                    this.deflectStep += 2;
                    break;
                }
                ++this.deflectStep;
                break;
            }
            case 1: {
                this.drawRegion(g, 21, 50, this.umbrellaImage, 84, 44, 19, 23, 16 | 4);
            }
            }
        }
        if(this.signY >= 94 && this.landed) {
            // Only a miss shows the crash image and clears the round's points.
            if(this.wasMiss) {
                switch(this.missStep) {
                case 0: {
                    this.drawRegion(g, 50, 68, this.umbrellaImage, 53, 0, 56, 44, 16 | 4);
                    g.drawImage(this.childImage, 70, 88, 16 | 4);
                    this.roundScore = 0;
                    this.bonusPoints = 0;
                    break;
                }
                }
            }
            // Landing disables the swing and the throw, then counts 15 frames before calling
            // resetRound.
            this.swingActive = false;
            this.canThrow = false;
            ++this.landTimer;
            this.canSwing = false;
            if(this.landTimer == 15) {
                this.resetRound();
                if(this.bestRound == 10) {
                    this.showPlainScore = false;
                }
                // A zero-point round clears the target, so the next round scores from (0, 0).
                if(this.roundScore == 0) {
                    this.targetX = 0;
                    this.targetY = 0;
                    this.roundScore = 0;
                }
            }
        }
    }

    /**
     * Fills a 129-pixel square with a border color, adds a panel inset by 2 pixels, and draws a
     * yellow line at y 20.
     */
    public void drawFrame(Graphics g) {
        g.setColor(73, 37, 170);
        g.fillRect(0, 0, 129, 129);
        g.setColor(73, 146, 85);
        g.fillRect(2, 2, 124, 124);
        g.setColor(0);
        g.setColor(255, 255, 0);
        g.drawLine(2, 20, 125, 20);
    }

    /**
     * Resets the clip to the whole canvas first, so the fill covers every pixel.
     */
    private void fillScreen(Graphics g, int color) {
        g.setClip(0, 0, this.canvasWidth, this.canvasHeight);
        g.setColor(color);
        g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
    }

    //8192: 水平翻转绘制, 16384: 垂直翻转绘制.
    public void drawMirrored(Graphics g, int x, int y, Image img, int mode) {
        // Mirrors by drawing one strip per pixel. In horizontal mode, each strip clips to column x
        // + step and draws the image at x − iw + 2·step + 1, so image column iw − 1 − step lands
        // there. For a 10-wide image, step 0 shows column 9. Vertical mode does the same with
        // rows. Mode 0 draws the image plainly, other modes draw nothing, and the clip ends as (0,
        // 0) with the saved width and height. Each column or row costs one drawImage.
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int iw = img.getWidth();
        int ih = img.getHeight();
        if(mode == 0) {
            g.drawImage(img, x, y, 0);
        }
        if(mode == 8192) {
            int step;
            for(step = 0; step < iw; ++step) {
                g.setClip(x + step, y, 1, ih);
                g.drawImage(img, x - iw + step * 2 + 1, y, 0);
            }
        }
        else if(mode == 16384) {
            int step;
            for(step = 0; step < ih; ++step) {
                g.setClip(x, y + step, iw, 1);
                g.drawImage(img, x, y - ih + step * 2 + 1, 0);
            }
        }
        g.setClip(0, 0, clipWidth, clipHeight);
    }

    /**
     * Draws the text twice, clipped first to its top 8 pixel rows and then to the next 8, so the
     * upper half is light orange and the lower half dark. 0x11 is TOP | HCENTER, which centers the
     * text on x. The clip ends at 128 × 128.
     */
    void drawShadowText(Graphics g, String text, int x, int y) {
        g.setClip(0, y, 128, 8);
        g.setColor(255, 180, 21);
        g.drawString(text, x, y, 0x11);
        g.setClip(0, y + 8, 128, 8);
        g.setColor(0xD98000);
        g.drawString(text, x, y, 0x11);
        g.setClip(0, 0, 128, 128);
    }

    /**
     * Finishes each Cannonwham frame after the scene. It runs the flight update, moves the camera,
     * lowers the flyer to the ground, shows the landing animation and result panel, and resets
     * once the panel has shown for 13 frames.
     */
    public void drawResults(Graphics g) {
        if(this.inFlight) {
            this.updateFlight(g);
        }
        switch(this.cameraMode) {
        case 1: {
            this.cameraY -= this.climbSpeed;
            this.showCannon = false;
            this.showWalker = false;
            this.showIdler = false;
            this.flightStarted = false;
            break;
        }
        case 2: {
            // The camera falls 28 per frame until it reaches 768. Any overshoot is clamped, and
            // flyerFalling then lowers the flyer alone.
            this.cameraY += this.fallSpeed + 8;
            this.canFire = false;
            if(this.cameraY < 768) break;
            this.cameraMode = 0;
            this.cameraY = 768;
            this.flyerFalling = true;
        }
        }
        if(this.flyerFalling) {
            this.positions[this.currentCharacter][1] += 10;
        }
        // Past world y 840 the flyer has landed. The cannon stays disabled while the panel shows.
        if(this.positions[this.currentCharacter][1] > 840) { //落地, 显示结果.
            this.flyerFalling = false;
            this.cannonReady = false;
            this.canFire = false;
            switch(this.resultStep) {
            case 0: {
                this.drawRegion(g, this.positions[this.currentCharacter][0], 80, this.descendImage, 1, 0, 14, 29, 16 | 4);
                ++this.resultStep;
                break;
            }
            case 1: {
                this.drawRegion(g, this.positions[this.currentCharacter][0] - 4, 91, this.descendImage, 16, 11, 19, 18, 16 | 4);
                ++this.resultStep;
                break;
            }
            case 2: {
                this.drawRegion(g, this.positions[this.currentCharacter][0] - 6, 98, this.descendImage, 36, 16, 23, 14, 16 | 4);
            }
            }
            // roundTotal is recomputed on each landing frame, and score keeps the largest so far,
            // so 379 beats an earlier 250.
            this.roundTotal = this.altitude + this.coinCount * 20;
            if(this.roundTotal > this.score) {
                this.score = this.roundTotal;
            }
            // The panel sits at world 784, which is screen y 16 at the ground view, with the
            // coins, altitude and total drawn beside it.
            g.drawImage(this.recordImage, 15, 784 - this.cameraY, 16 | 4);
            this.drawNumber(g, this.coinCount, 56, 24, 2);
            this.drawNumber(g, this.altitude, 55, 35, 2);
            this.drawNumber(g, this.roundTotal, 55, 45, 2);
            ++this.resultFrames;
        }
        // resetGame zeroes resultFrames, so this runs once per landing. The assignments after it
        // repeat resetGame's camera values.
        if(this.resultFrames > 12) {
            this.resetGame();
            this.riseGround = true;
            this.cameraY = 460;
            this.cannonReady = false;
            this.canFire = false;
        }
    }

    /**
     * Draws a grey panel with a darker line every 4 rows, starting at y 2.
     */
    public void drawBackground(Graphics g) {
        g.setColor(85, 97, 116);
        g.fillRect(0, 0, 128, 128);
        g.setColor(53, 66, 88);
        int i;
        for(i = 2; i < 128; i += 4) {
            g.drawLine(0, i, 127, i);
        }
    }

    //渲染数字(依次取个位，十位，百位，千位等).
    void drawNumber(Graphics g, int n, int x, int y, int size) { //size: 1, 2, 3 选择不同的数字图块.
        // Draws a non-negative int using the digit strip in numberImage, and negatives draw as 0.
        // Digits are stored least significant first in a nine-slot array, which holds up to nine
        // digits, and are drawn from the last slot back. For example, 379 is stored as 9, 7, 3 and
        // drawn as 3, 7, 9.
        int value = n > 0 ? n : 0;
        int i;
        int count = 0;
        int digits[] = new int[9];
        if(value == 0) {
            count = 1;
            digits[0] = 0;
        }
        else {
            do {
                digits[count] = value % 10;
                value /= 10;
                ++count;
            }
            while(value > 0);
        }
        switch(size) {
        // Size 1 ignores x and y. It draws at x 24 on the flyer's screen row, placing each 4-wide
        // digit from strip row 0 five pixels after the last.
        case 1: {
            int dx = 24;
            int dy = this.positions[this.currentCharacter][1] - this.cameraY;
            for(i = count - 1; i >= 0; --i) {
                this.drawRegion(g, dx, dy, this.numberImage, 0 + digits[i] * 5, 0, 4, 10, 0);
                dx += 5;
            }
            break;
        }
        // Size 2 cells are 6 wide, from strip row 10, so digit 7 comes from x 42. Size 3 reads
        // 6-pixel cells at row 19 but keeps only 5 columns of each and spaces them 5 apart.
        case 2: {
            for(i = count - 1; i >= 0; --i) {
                this.drawRegion(g, x, y, this.numberImage, 0 + digits[i] * 6, 10, 6, 7, 0);
                x += 6;
            }
            break;
        }
        case 3: {
            for(i = count - 1; i >= 0; --i) {
                this.drawRegion(g, x, y, this.numberImage, 0 + digits[i] * 6, 19, 5, 7, 0);
                x += 5;
            }
        }
        }
    }

    /**
     * Only the splash, play and pause states react to keys. During play, keys 1 and 5 act only
     * when their enabling flags are set, and the soft keys work in both games.
     */
    public void keyPressed(int keyCode) {
        switch(this.screenState) {
        case screenSplash: { //启动画面.
            // Any key skips the wait on the logo.
            this.splashTime = 0;
            this.screenState = this.screenLoading; //游戏加载进度.
            break;
        }
        case screenGamePlay: { //游戏中(Cannonwham或Parasmash)
            switch(this.gameMode) {
            case 0: { //Cannonwham
                switch(keyCode) {
                case KEY_NUM1: {
                    // cannonReady is held false while the camera pans to the ground. Starting the
                    // swing also enables firing.
                    if(this.cannonReady) {
                        this.spareFlag6 = false;
                        this.showCannon = false;
                        this.cannonPrepared = true;
                        this.canFire = true;
                    }
                    break;
                }
                case KEY_NUM5: {
                    // The launch happens on the next paint, at whatever angle the swing shows
                    // then. Clearing newRound freezes flightTimer.
                    if(this.canFire) {
                        this.showIdler = true;
                        this.fireRequested = true;
                        this.newRound = false;
                    }
                }
                }
                break;
            }
            case 1: { //Parasmash
                switch(keyCode) {
                case KEY_NUM1: {
                    // Starts the drop and hides the intro sign.
                    if(this.canSwing) {
                        this.swingActive = true;
                        this.showIntroSign = false;
                    }
                    break;
                }
                case KEY_NUM5: {
                    // Each press counts toward throwCount and queues a hit check for the next
                    // frame.
                    if(this.canThrow) {
                        ++this.throwCount;
                        this.waveReady = true;
                        this.showDeflect = true;
                        this.throwPending = true;
                        this.umbrellaStep = 0;
                    }
                }
                }
                break;
            }
            }
            switch(keyCode) {
            // The right soft key pauses, the left one opens the in-game menu.
            case KEY_SOFTKEY2: {
                this.screenState = this.screenPause; //暂停.
                break;
            }
            case KEY_SOFTKEY1: {
                this.screenState = this.screenGameMenuList; //游戏内菜单.
                // Both image sets are dropped while the menu shows. The next frame of play reloads
                // the set it needs through the null checks.
                this.releaseCannonwhamImages();
                this.releaseParasmashImages();
                this.gameMenuSelection = 0;
                break;
            }
            }
            break;
        }
        case screenPause: { //Pause Screen
            // Pause ends only with the right soft key, and other keys are ignored.
            if(keyCode != KEY_SOFTKEY2) break;
            this.screenState = this.screenGamePlay;
        }
        }
    }

    public void loadParasmashImages() { //【用2个try保护.】
        // Each group reloads only when its first field is null, so releaseParasmashImages must null
        // umbrellaImage and thumbImage along with the rest of their groups. A failed load leaves
        // the fields after it null.
        if(this.umbrellaImage == null) {
            try {
                this.umbrellaImage = Image.createImage("/Image/mbrella.png");
                this.sheepImage = Image.createImage("/Image/sheep.png");
                this.backdropImage2 = Image.createImage("/Image/back2.png");
            }
            catch (Exception e) {}
        }
        if(this.thumbImage == null) {
            try {
                this.thumbImage = Image.createImage("/Image/thum.png");
                this.signImage = Image.createImage("/Image/chizo1.png");
                this.umbrellaImage2 = Image.createImage("/Image/san.png");
                this.bannerImage = Image.createImage("/Image/ban.png");
            }
            catch (Exception e) {}
        }
    }

    /**
     * paint calls this at the start of every Cannonwham frame, so images load only on the first
     * frame after a release.
     */
    public void loadCannonwhamImages() {
        // The same guard scheme applies here: flyImage, numberImage and renImage1 stand for their
        // groups, and releaseCannonwhamImages nulls all three.
        if(this.flyImage == null) {
            try {
                this.recordImage = Image.createImage("/Image/record.png");
                this.qiangImage = Image.createImage("/Image/qiang.png");
                this.flyImage = Image.createImage("/Image/fei.png");
                this.cannonImage = Image.createImage("/Image/cannon.png");
                this.personImage = Image.createImage("/Image/persn.png");
                this.pillarImage = Image.createImage("/Image/pillar.png");
                this.chizoImage = Image.createImage("/Image/chizo.png");
                this.pillImage1 = Image.createImage("/Image/pill.png");
                this.pillImage2 = Image.createImage("/Image/pill1.png");
                this.renImage = Image.createImage("/Image/ren.png");
            }
            catch (Exception e) {}
        }
        if(this.numberImage == null) {
            try {
                this.numberImage = Image.createImage("/Image/number.png");
                this.descendImage = Image.createImage("/Image/descend.png");
                this.coinImage = Image.createImage("/Image/menoy.png");
                this.treeImage = Image.createImage("/Image/tree.png");
                this.backgroundImage = Image.createImage("/Image/background.png");
            }
            catch (Exception e) {}
        }
        if(this.renImage1 == null) {
            try {
                this.paoA1 = Image.createImage("/Image/pao1.png");
                this.paoA2 = Image.createImage("/Image/pao12.png");
                this.paoB1 = Image.createImage("/Image/pao2.png");
                this.paoB2 = Image.createImage("/Image/pao22.png");
                this.paoC1 = Image.createImage("/Image/pao3.png");
                this.paoC2 = Image.createImage("/Image/pao32.png");
                this.renImage1 = Image.createImage("/Image/ren1.png");
                this.renImage2 = Image.createImage("/Image/ren2.png");
                this.renImage3 = Image.createImage("/Image/ren3.png");
            }
            catch (Exception e) {}
        }
    }

    /**
     * Draws the current screenState. Canvas states draw a frame and may change screenState for the
     * next call. List and form states build their widget each time they are painted and hand the
     * display to it, leaving commandAction to choose the next state.
     */
    public void paint(Graphics g) {
        switch(this.screenState) { //屏幕状态.
        case screenSplash: { //启动画面(logo).
            // The first call draws the logo and stores the time, and later calls switch to loading
            // after 3000 ms. keyPressed can skip this wait.
            if(this.splashTime == 0) {
                this.clearScreen(g);
                g.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() / 2, 1 | 2);
                this.splashTime = System.currentTimeMillis();
            }
            if(System.currentTimeMillis() - this.splashTime > 3000) {
                this.splashTime = 0;
                this.screenState = this.screenLoading; //【游戏加载进度】
            }
            break;
        }
        case screenLoading: { //游戏加载进度.
            // The logo is no longer needed once loading starts.
            this.logoImage = null;
            System.gc();
            if(this.splashTime == 0) { //绘制游戏加载进度条背景.
                this.drawBackground(g);
                g.setColor(0);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL)); //绘制加载字样.
                this.drawShadowText(g, "Loading...", this.getWidth() >> 1, (this.getHeight() >> 1) - 20);
                g.drawRect(14, 59, 100, 10);
            }
            // Steps 1 to 5 each load one image group and widen the bar by 20 pixels. Step 5 fills
            // the 100-pixel outline and moves on to the second splash.
            ++this.splashTime;
            this.loadImageSet(this.splashTime); //加载各组图片.
            g.setColor(250, 191, 69); //绘制加载进度.
            g.fillRect(15, 60, (int)(20 * this.splashTime), 9);
            if(this.splashTime != 5) break;
            this.splashTime = 0;
            this.screenState = this.screenSplashImage; //第二个启动画面.
            break;
        }
        case screenGameMenu: { //游戏菜单.
            // A new Back command is created each time, and commandAction compares against this
            // instance.
            this.backCommand = new Command("Back", 2, 2);
            if(this.gameMode == 0) { //Cannonwham
                // Picking an item of an IMPLICIT list sends List.SELECT_COMMAND to commandAction.
                this.gameMenu = new List("Cannonwham Menu", List.IMPLICIT, this.gameMenuItems, null);
            } else {
            this.gameMenu = new List("Parasmash Menu", List.IMPLICIT, this.gameMenuItems, null);
            }
            // Restores the last choice in this menu.
            this.gameMenu.setSelectedIndex(this.gameSelection, true);
            this.gameMenu.setCommandListener(this);
            this.gameMenu.addCommand(this.backCommand);
            this.gameMenu.setCommandListener(this);
            this.display.setCurrent(this.gameMenu);
            break;
        }
        case screenMainMenu: { //主菜单(Main Menu).
            // The second splash image is dropped once the main menu is reached.
            this.splashImage = null;
            System.gc();
            this.mainMenuList = new List("Main Menu", List.IMPLICIT, this.mainMenuItems, null);
            this.mainMenuList.setSelectedIndex(this.mainSelection, true);
            this.mainMenuList.setCommandListener(this);
            this.display.setCurrent(this.mainMenuList);
            break;
        }
        case screenGamePlay: { //游戏中.
            switch(this.gameMode) {
            case 0: { //Cannonwham
                // Releasing the other game's images first keeps only one set in memory.
                this.releaseParasmashImages();
                this.clearScreen(g);
                this.loadCannonwhamImages();
                g.setColor(28, 147, 253); //天空背景.
                g.fillRect(15, 0, 98, 821);
                // World objects draw at world y − cameraY. At the ground view of 768, the strip at
                // world 804 appears at screen y 36.
                g.drawImage(this.blueTile, 15, 804 - this.cameraY, 16 | 4);
                g.drawImage(this.backgroundImage, 15, 826 - this.cameraY, 16 | 4);
                int i;
                // Nine pillar tiles, 100 apart, cover world y 0 to 900 on both sides. The left
                // column is mirrored.
                for(i = 0; i < 9; ++i) { //两侧柱子.
                    this.drawMirrored(g, 0, 0 + i * 100 - this.cameraY, this.pillarImage, 8192);
                    g.drawImage(this.pillarImage, 113, 0 + i * 100 - this.cameraY, 16 | 4);
                }
                g.drawImage(this.grassImage2, 32, 828 - this.cameraY, 16 | 4);
                g.drawImage(this.treeImage, 18, 829 - this.cameraY, 16 | 4);
                g.drawImage(this.grassImage, 90, 861 - this.cameraY, 16 | 4);
                g.drawImage(this.pillImage1, 108, 870 - this.cameraY, 16 | 4);
                g.drawImage(this.pillImage2, 0, 874 - this.cameraY, 16 | 4);
                if(this.showCannon) { //【画炮筒】
                    g.drawImage(this.renImage3, 58, 832 - this.cameraY, 16 | 4);
                    this.drawRegion(g, 58, 848 - this.cameraY, this.cannonImage, 0, 31, 24, 32, 16 | 4);
                    g.setColor(255, 255, 255);
                    g.drawLine(60, 866 - this.cameraY, 63, 866 - this.cameraY);
                    // Rerolled every frame until the launch hides the cannon, so the value at that
                    // moment feeds the altitude.
                    this.jitterX = Math.abs(this.altitudeRandom.nextInt() % 30);
                }
                // Menus opened from play return to the in-game menu.
                this.backToGameMenu = false;
                if(this.showWalker) { //人物行走.
                    switch(this.walkFrame) {
                    case 0: {
                        this.drawRegion(g, 50, 857 - this.cameraY, this.personImage, 38, 26, 7, 15, 16 | 4);
                        ++this.walkFrame;
                        break;
                    }
                    case 1: {
                        this.drawRegion(g, 48, 857 - this.cameraY, this.personImage, 51, 26, 7, 14, 16 | 4);
                        ++this.walkFrame;
                        break;
                    }
                    case 2: {
                        this.drawRegion(g, 50, 860 - this.cameraY, this.personImage, 46, 43, 6, 11, 16 | 4);
                        this.walkFrame = 0;
                    }
                    }
                }
                // Shows the idle pose until firing, then one frame of the firing pose. After that,
                // step 2 holds the idle pose.
                if(this.showIdler) {
                    switch(this.idleFrame) {
                    case 0: {
                        this.drawRegion(g, 18, 853 - this.cameraY, this.personImage, 0, 0, 37, 27, 16 | 4);
                        if(!this.fireRequested) break; //【没有按5(即发射)键时跳出分支.】
                        ++this.idleFrame;
                        break;
                    }
                    case 1: {
                        this.drawRegion(g, 18, 856 - this.cameraY, this.personImage, 0, 28, 38, 26, 16 | 4);
                        this.idleFrame = 2;
                        break;
                    }
                    case 2: {
                        this.drawRegion(g, 18, 853 - this.cameraY, this.personImage, 0, 0, 37, 27, 16 | 4);
                    }
                    }
                }
                // Example starting from 460: at 17 per frame the camera reaches 766 after 18
                // frames, and the next frame snaps it to 768 and enables the cannon.
                if(this.riseGround) { //镜头移到地面.
                    if(this.cameraY < 765) {
                        this.cameraY += 17;
                        this.cannonReady = false;
                    } else {
                        this.cameraY = 768;
                        this.cannonReady = true;
                        this.riseGround = false;
                    }
                }
                if(this.pickLayout) { //随机选择金币布局(A,B,C三选一).
                    // abs of the remainder gives 0, 1 or 2, and the layout is picked once per
                    // shot.
                    this.layoutChoice = Math.abs(this.layoutRandom.nextInt() % 3);
                    if(this.layoutChoice == 0) {
                        this.currentLayout = this.layoutA;
                    } else
                    if(this.layoutChoice == 1) {
                        this.currentLayout = this.layoutB;
                    } else {
                        this.currentLayout = this.layoutC;
                    }
                    System.out.println(this.layoutChoice);
                    this.pickLayout = false;
                }
                // Uncollected coins draw whole. Collected ones play pop frames 0 to 2, then frame
                // 3 paints a sky-colored box over the spot on every frame.
                for(i = 0; i < this.currentLayout.length; ++i) { //画金币.
                    if(this.currentLayout[i][2] == 0) {
                        this.drawRegion(g, this.currentLayout[i][0], this.currentLayout[i][1] - this.cameraY, this.coinImage, 0, 0, 13, 14, 16 | 4);
                    }
                    if(this.currentLayout[i][2] != 1) continue;
                    switch(this.currentLayout[i][3]) {
                    case 0: {
                        this.drawRegion(g, this.currentLayout[i][0], this.currentLayout[i][1] - this.cameraY, this.coinImage, 14, 0, 12, 5, 16 | 4);
                        ++this.currentLayout[i][3];
                        break;
                    }
                    case 1: {
                        this.drawRegion(g, this.currentLayout[i][0], this.currentLayout[i][1] - this.cameraY, this.coinImage, 27, 2, 5, 1, 16 | 4);
                        ++this.currentLayout[i][3];
                        break;
                    }
                    case 2: {
                        this.drawRegion(g, this.currentLayout[i][0], this.currentLayout[i][1] - this.cameraY, this.coinImage, 51, 0, 16, 13, 16 | 4);
                        ++this.currentLayout[i][3];
                        break;
                    }
                    case 3: {
                        g.setColor(28, 147, 253);
                        g.fillRect(this.currentLayout[i][0], this.currentLayout[i][1] - this.cameraY, 16, 13);
                    }
                    }
                }
                // Decorations at fixed world heights that scroll with the camera.
                this.drawRegion(g, 99, 788 - this.cameraY, this.backImage, 0, 0, 14, 18, 16 | 4);
                this.drawRegion(g, 64, 628 - this.cameraY, this.backImage, 47, 0, 34, 18, 16 | 4);
                this.drawRegion(g, 72, 520 - this.cameraY, this.backImage, 47, 0, 34, 18, 16 | 4);
                this.drawRegion(g, 24, 428 - this.cameraY, this.backImage, 47, 0, 34, 18, 16 | 4);
                this.drawRegion(g, 64, 328 - this.cameraY, this.backImage, 47, 0, 34, 18, 16 | 4);
                this.drawRegion(g, 72, 220 - this.cameraY, this.backImage, 47, 0, 34, 18, 16 | 4);
                this.drawRegion(g, 24, 128 - this.cameraY, this.backImage, 47, 0, 34, 18, 16 | 4);
                // While the cannon swings, currentCharacter is the shot angle and steps by one
                // each frame until key 5 fires. Case 0 forces cycleForward true and case 6 forces it
                // false, so the angle runs 0, 1, …, 6, 5, …, 0, 1.
                if(this.cannonPrepared) { //炮筒摆动, 选择发射角度.
                    // The swing sound plays on every swing frame.
                    if(this.soundOnMode0 && this.soundOnMode2) {
                        this.playSound(1);
                    }
                    switch(this.currentCharacter) {
                    case 0: {
                        this.drawMirrored(g, 43, 70, this.chizoImage, 8192);
                        this.drawMirrored(g, 51, 84, this.paoA1, 8192);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        this.cycleForward = true;
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                        break;
                    }
                    case 1: {
                        this.drawMirrored(g, 50, 66, this.renImage1, 8192);
                        this.drawMirrored(g, 56, 83, this.paoB1, 8192);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                        break;
                    }
                    case 2: {
                        this.drawMirrored(g, 54, 67, this.renImage2, 8192);
                        this.drawMirrored(g, 57, 83, this.paoC1, 8192);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                        break;
                    }
                    case 3: {
                        g.drawImage(this.renImage3, 58, 67, 16 | 4);
                        this.drawRegion(g, 58, 82, this.cannonImage, 0, 31, 24, 32, 16 | 4);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                        break;
                    }
                    case 4: {
                        g.drawImage(this.renImage2, 65, 67, 16 | 4);
                        g.drawImage(this.paoC1, 59, 82, 16 | 4);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                        break;
                    }
                    case 5: {
                        g.drawImage(this.renImage1, 68, 68, 16 | 4);
                        g.drawImage(this.paoB1, 58, 84, 16 | 4);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                        break;
                    }
                    case 6: {
                        g.drawImage(this.chizoImage, 80, 71, 16 | 4);
                        g.drawImage(this.paoA1, 58, 85, 16 | 4);
                        if(this.fireRequested) {
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(4);
                            }
                            this.flightStarted = true;
                            this.cannonPrepared = false;
                            break;
                        }
                        this.cycleForward = false; //到最后一个角度后反向摆动.
                        if(this.cycleForward) {
                            ++this.currentCharacter;
                            break;
                        }
                        --this.currentCharacter;
                    }
                    }

                }
                // Until key 5 clears newRound, the budget follows the angle shown on each frame,
                // so the firing angle sets it: 450 at the outer angles, 700 straight up.
                if(this.newRound) { //按发射角度设定飞行时间.
                    switch(this.currentCharacter) {
                    case 0: 
                    case 6: {
                        this.flightTimer = 450;
                        break;
                    }
                    case 1: 
                    case 5: {
                        this.flightTimer = 550;
                        break;
                    }
                    case 2: 
                    case 4: {
                        this.flightTimer = 600;
                        break;
                    }
                    case 3: {
                        this.flightTimer = 700;
                    }
                    }
                }
                // The launch plays stepCounter frames 0, 1 and 2 and then stays at 2. Setting
                // inFlight on that frame hands the flyer to updateFlight.
                if(this.flightStarted) { //发射动画.
                    this.cannonReady = false;
                    switch(this.currentCharacter) {
                    case 0: {
                        switch(this.stepCounter) {
                        case 0: {
                            this.drawMirrored(g, this.positions[0][0], 70, this.chizoImage, 8192);
                            this.drawMirrored(g, 51, 84, this.paoA1, 8192);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            this.drawMirrored(g, 45, 74, this.chizoImage, 8192);
                            this.drawMirrored(g, 54, 88, this.paoA2, 8192);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            this.drawMirrored(g, this.positions[0][0], this.positions[0][1], this.chizoImage, 8192);
                            this.drawMirrored(g, 51, 852 - this.cameraY, this.paoA1, 8192);
                            this.inFlight = true;
                            if(this.showFlyB) {
                                // With showFlyB set, as resetGame leaves it, the left-tilted
                                // angles 0 to 2 start the flyer moving left. Angles 4 to 6 below
                                // start it moving right.
                                this.movingRight = false;
                            }
                            this.showFlyA = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    case 1: {
                        switch(this.stepCounter) {
                        case 0: {
                            this.drawMirrored(g, this.positions[1][0], 66, this.renImage1, 8192);
                            this.drawMirrored(g, 56, 83, this.paoB1, 8192);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            this.drawMirrored(g, 52, 72, this.renImage1, 8192);
                            this.drawMirrored(g, 57, 89, this.paoB2, 8192);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            this.drawMirrored(g, this.positions[1][0], this.positions[1][1], this.renImage1, 8192);
                            this.drawMirrored(g, 56, 851 - this.cameraY, this.paoB1, 8192);
                            this.inFlight = true;
                            if(this.showFlyB) {
                                this.movingRight = false;
                            }
                            this.showFlyA = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    case 2: {
                        switch(this.stepCounter) {
                        case 0: {
                            this.drawMirrored(g, this.positions[2][0], 67, this.renImage2, 8192);
                            this.drawMirrored(g, 57, 83, this.paoC1, 8192);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            this.drawMirrored(g, 55, 75, this.renImage2, 8192);
                            this.drawMirrored(g, 55, 90, this.paoC2, 8192);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            this.drawMirrored(g, this.positions[2][0], this.positions[2][1], this.renImage2, 8192);
                            this.drawMirrored(g, 57, 851 - this.cameraY, this.paoC1, 8192);
                            this.inFlight = true;
                            if(this.showFlyB) {
                                this.movingRight = false;
                            }
                            this.showFlyA = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    // The straight shot sets lockedFly and stops sideways motion, so the flyer
                    // climbs with x fixed at 58.
                    case 3: { //垂直发射.
                        switch(this.stepCounter) {
                        case 0: {
                            g.drawImage(this.renImage3, this.positions[3][0], 67, 16 | 4);
                            this.drawRegion(g, 58, 82, this.cannonImage, 0, 31, 24, 32, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            g.drawImage(this.renImage3, 58, 71, 16 | 4);
                            this.drawRegion(g, 55, 86, this.cannonImage, 25, 31, 30, 31, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            g.drawImage(this.renImage3, 58, this.positions[3][1], 16 | 4);
                            this.drawRegion(g, 58, 850 - this.cameraY, this.cannonImage, 0, 31, 24, 32, 16 | 4);
                            this.inFlight = true;
                            this.showRen = true;
                            this.lockedFly = true;
                            this.showFlyA = false;
                            this.showFlyB = false;
                            this.horizontalMove = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    case 4: {
                        switch(this.stepCounter) {
                        case 0: {
                            g.drawImage(this.renImage2, this.positions[4][0], 67, 16 | 4);
                            g.drawImage(this.paoC1, 58, 82, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            g.drawImage(this.renImage2, 61, 73, 16 | 4);
                            g.drawImage(this.paoC1, 55, 88, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            g.drawImage(this.renImage2, this.positions[4][0], this.positions[4][1], 16 | 4);
                            g.drawImage(this.paoC1, 58, 850 - this.cameraY, 16 | 4);
                            this.inFlight = true;
                            if(this.showFlyA) {
                                this.movingRight = true;
                            }
                            this.showFlyB = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    case 5: {
                        switch(this.stepCounter) {
                        case 0: {
                            g.drawImage(this.renImage1, this.positions[5][0], 68, 16 | 4);
                            g.drawImage(this.paoB1, 58, 84, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            g.drawImage(this.renImage1, 68, 75, 16 | 4);
                            g.drawImage(this.paoB1, 56, 88, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            g.drawImage(this.renImage1, this.positions[5][0], this.positions[5][1], 16 | 4);
                            g.drawImage(this.paoB1, 58, 852 - this.cameraY, 16 | 4);
                            this.inFlight = true;
                            if(this.showFlyA) {
                                this.movingRight = true;
                            }
                            this.showFlyB = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    case 6: {
                        switch(this.stepCounter) {
                        case 0: {
                            g.drawImage(this.chizoImage, this.positions[6][0], 71, 16 | 4);
                            g.drawImage(this.paoA1, 58, 85, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 1: {
                            g.drawImage(this.chizoImage, 75, 76, 16 | 4);
                            g.drawImage(this.paoA1, 57, 89, 16 | 4);
                            ++this.stepCounter;
                            break;
                        }
                        case 2: {
                            g.drawImage(this.chizoImage, this.positions[6][0], this.positions[6][1], 16 | 4);
                            g.drawImage(this.paoA1, 58, 853 - this.cameraY, 16 | 4);
                            this.inFlight = true;
                            if(this.showFlyA) {
                                this.movingRight = true;
                            }
                            this.showFlyB = false;
                            if(this.soundOnMode0 && this.soundOnMode2) {
                                this.playSound(2);
                            }
                        }
                        }
                        break;
                    }
                    }
                }
                // The bottom bar at world 877 shows the last total at x 35 and the best score at x
                // 96.
                this.drawRegion(g, 0, 877 - this.cameraY, this.qiangImage, 0, 25, 128, 19, 16 | 4);
                this.drawNumber(g, this.roundTotal, 35, 885 - this.cameraY, 3);
                this.drawNumber(g, this.score, 96, 884 - this.cameraY, 3);
                // Runs last, so the flyer and the result panel draw over the scene.
                this.drawResults(g);
                break;
            }
            case 1: { //Parasmash
                // Each Parasmash frame drops the Cannonwham set and loads its own set where
                // needed.
                this.releaseCannonwhamImages();
                this.clearScreen(g);
                this.loadParasmashImages();
                this.drawGameScene(g);
                this.backToGameMenu = false;
            }
            }
            break;
        }
        case screenSettings: { //设置画面(带返回).
            this.backCommand = new Command("Back", 2, 2);
            this.settingsMenu = new List("Settings", List.IMPLICIT, this.settingsItems, null); //只有声音设置.
            this.settingsMenu.setCommandListener(this);
            this.settingsMenu.addCommand(this.backCommand);
            this.settingsMenu.setCommandListener(this);
            // The list opens on the current setting of the active mode's sound flag.
            switch(this.gameMode) {
            default:
                break;
            case 0: {
                if(this.soundOnMode0) {
                    this.settingsMenu.setSelectedIndex(0, true);
                } else {
                    this.settingsMenu.setSelectedIndex(1, true);
                }
                this.display.setCurrent(this.settingsMenu);
                break;
            }
            case 1: {
                if(this.soundOnMode1) {
                    this.settingsMenu.setSelectedIndex(0, true);
                } else {
                    this.settingsMenu.setSelectedIndex(1, true);
                }
                this.display.setCurrent(this.settingsMenu);
                break;
            }
            case 2: {
                if(this.soundOnMode2) {
                    this.settingsMenu.setSelectedIndex(0, true);
                } else {
                    this.settingsMenu.setSelectedIndex(1, true);
                }
                this.display.setCurrent(this.settingsMenu);
            }
            }
            break;
        }
        case screenHelp: { //帮助菜单.
            this.backCommand = new Command("Back", 2, 2);
            this.helpMenu = new List("Help", List.IMPLICIT, this.helpMenuItems, null);
            this.helpMenu.setSelectedIndex(this.helpSelection, true);
            this.helpMenu.setCommandListener(this);
            this.helpMenu.addCommand(this.backCommand);
            this.helpMenu.setCommandListener(this);
            this.display.setCurrent(this.helpMenu);
            break;
        }
        case screenHighScores: { //得分榜单画面(Cannonwham或Parasmash).
            switch(this.gameMode) {
            default:
                break;
            case 0: {
                this.highScoreForm = new Form("High Score");
                StringBuffer sb = new StringBuffer();
                this.highScoreForm.append(sb.append("Rank  1：").append(this.highScores[0]).append("\n").toString());
                sb = new StringBuffer();
                this.highScoreForm.append(sb.append("Rank  2：").append(this.highScores[1]).append("\n").toString());
                sb = new StringBuffer();
                this.highScoreForm.append(sb.append("Rank  3：").append(this.highScores[2]).append("\n").toString());
                this.highScoreBack = new Command("Back", 2, 1);
                this.highScoreForm.addCommand(this.highScoreBack);
                this.highScoreForm.setCommandListener(this);
                this.display.setCurrent(this.highScoreForm);
                break;
            }
            case 1: {
                this.highScoreFormB = new Form("High Score");
                StringBuffer sb = new StringBuffer();
                // Each entry is shown as score.height, for example "Rank  1：8.7".
                this.highScoreFormB.append(sb.append("Rank  1：").append(this.rankScores[0]).append(".").append(this.rankHeights[0]).append("\n").toString());
                sb = new StringBuffer();
                this.highScoreFormB.append(sb.append("Rank  2：").append(this.rankScores[1]).append(".").append(this.rankHeights[1]).append("\n").toString());
                sb = new StringBuffer();
                this.highScoreFormB.append(sb.append("Rank  3：").append(this.rankScores[2]).append(".").append(this.rankHeights[2]).append("\n").toString());
                this.highScoreBack = new Command("Back", 2, 1);
                this.highScoreFormB.addCommand(this.highScoreBack);
                this.highScoreFormB.setCommandListener(this);
                this.display.setCurrent(this.highScoreFormB);
            }
            }
            break;
        }
        case screenAbout: { //关于.
            this.aboutForm = new Form("About");
            this.aboutForm.append("Developer: \nGamesoft.example \n\nProducer: \nGamesoft.example");
            this.aboutCommand = new Command("Back", 2, 1);
            this.aboutForm.addCommand(this.aboutCommand);
            this.aboutForm.setCommandListener(this);
            this.display.setCurrent(this.aboutForm);
            break;
        }
        case screenSplashImage: { //第二个启动画面.
            // Uses the same timing as the first splash, then goes to the main menu.
            if(this.splashTime == 0) {
                this.clearScreen(g);
                g.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 1 | 2);
                this.splashTime = System.currentTimeMillis();
            }
            if(System.currentTimeMillis() - this.splashTime > 3000) {
                this.splashTime = 0;
                this.screenState = this.screenMainMenu; //主菜单(Main Menu)
            }
            break;
        }
        case screenHelpForm: { //帮助画面.
            // Builds the help form for the active mode. Its Back returns to the help list.
            switch(this.gameMode) {
            default:
                break;
            case 0: {
                this.helpFormA = new Form("Help");
                this.helpFormA.append("We find the president parachuting peacefully until an agry ram clubs him. Get more points by hitting the president close to the bull's eye.");
                this.helpBack = new Command("Back", 2, 1);
                this.helpFormA.addCommand(this.helpBack);
                this.helpFormA.setCommandListener(this);
                this.display.setCurrent(this.helpFormA);
                break;
            }
            case 1: {
                this.helpFormB = new Form("Help");
                this.helpFormB.append("The sadistic ram is at it again, waiting for your orders to fire the cannon with the president as ammunition. Fire at an angle where the president could hits coins and reach a high altitude. Getting more coins and reaching a higher altitude will translate to having a higher score.");
                this.helpBack = new Command("Back", 2, 1);
                this.helpFormB.addCommand(this.helpBack);
                this.helpFormB.setCommandListener(this);
                this.display.setCurrent(this.helpFormB);
            }
            }
            break;
        }
        case screenGamePlayForm: { //玩法说明.
            // Builds the game-play text for the active mode, with Back returning to the help list.
            switch(this.gameMode) {
            default:
                break;
            case 0: {
                this.gamePlayFormA = new Form("Game Play");
                this.gamePlayFormA.append("The sadistic ram is at it again. Turn the president into a human cannoball. Press key 1 to prepare the cannon. Press Key 5 to fire away and shoot the hapless president out of the cannon. Control the angle of fire - the higher the president flies the higher you will score. Hit coins for additional points.");
                this.helpBack = new Command("Back", 2, 1);
                this.gamePlayFormA.addCommand(this.helpBack);
                this.gamePlayFormA.setCommandListener(this);
                this.display.setCurrent(this.gamePlayFormA);
                break;
            }
            case 1: {
                this.gamePlayForm = new Form("Game Play");
                this.gamePlayForm.append("Command an angry ram to club the parachuting president. Time the hit well so that the president strikes a high scoring area. Scores depend on what part of the target the president hits - the closer he hits the bull’s eye, the higher the points.");
                this.helpBack = new Command("Back", 2, 1);
                this.gamePlayForm.addCommand(this.helpBack);
                this.gamePlayForm.setCommandListener(this);
                this.display.setCurrent(this.gamePlayForm);
            }
            }
            break;
        }
        case screenKeyInfo: { //按键说明(Key Info).
            // Builds the key help for the active mode, with Back returning to the help list.
            switch(this.gameMode) {
            default:
                break;
            case 0: {
                this.keyInfoForm = new Form("Key Info");
                this.keyInfoForm.append("Key 1: Prepare cannon\nKey 5: Fire away\nRight Soft Key: Pause/Return\nLeft Soft Key: Confirm/Menu");
                this.helpBack = new Command("Back", 2, 1);
                this.keyInfoForm.addCommand(this.helpBack);
                this.keyInfoForm.setCommandListener(this);
                this.display.setCurrent(this.keyInfoForm);
                break;
            }
            case 1: {
                this.keyInfoFormB = new Form("Key Info");
                this.keyInfoFormB.append("Key 1: President parachutes \nKey 5: Throw club \nRight Soft Key: Pause/Return \nLeft Soft Key: Confirm/Menu");
                this.helpBack = new Command("Back", 2, 1);
                this.keyInfoFormB.addCommand(this.helpBack);
                this.keyInfoFormB.setCommandListener(this);
                this.display.setCurrent(this.keyInfoFormB);
            }
            }
            break;
        }
        case screenAboutForm: { //关于.
            this.aboutForm = new Form("About");
            this.aboutForm.append("Developer: \nGamesoft.example \n\nProducer: \nGamesoft.example");
            this.aboutCommand = new Command("Back", 2, 1);
            this.aboutForm.addCommand(this.aboutCommand);
            this.aboutForm.setCommandListener(this);
            this.display.setCurrent(this.aboutForm);
            break;
        }
        case screenGameMenuList: { //游戏内菜单.
            // The title follows the mode. The selection restarts at 0 each time play opens this
            // menu.
            if(this.gameMode == 0) {
                this.gameMenuList = new List("Cannonwham Game Menu", List.IMPLICIT, this.pauseMenuItems, null);
            } else {
                this.gameMenuList = new List("Parasmash Game Menu", List.IMPLICIT, this.pauseMenuItems, null);
            }
            this.gameMenuList.setSelectedIndex(this.gameMenuSelection, true);
            this.gameMenuList.setCommandListener(this);
            this.display.setCurrent(this.gameMenuList);
            break;
        }
        case screenPause: { //Pause Screen
            // Only the message box is drawn, over whatever the canvas last showed.
            g.setColor(0xFFFFFF);
            g.fillRect(39, 30, 48, 17);
            this.drawShadowText(g, "PAUSE", 64, 31);
            break;
        }
        case screenNetMenu: {
            // Offers upload, local save or return. commandAction handles the choice.
            this.netMenu = new List("Net Menu", List.IMPLICIT, this.netMenuItems, null);
            this.netMenu.setCommandListener(this);
            this.display.setCurrent(this.netMenu);
            break;
        }
        case screenPrizes: { //获奖说明.
            this.prizesForm = new Form("Get Prizes");
            this.prizesForm.append("Here's your chance to get a little piece of gaming immortality. Keep playing Gamesoft mobile games, upload your game scores and win great prizes. New cool contests every month! For more details visit http://www.gamesoft.example \n\nAbout: \nDeveloper: \nGamesoft.example \n\nProducer: \nGamesoft.example");
            this.prizesBack = new Command("Back", 2, 1);
            this.prizesForm.addCommand(this.prizesBack);
            this.prizesForm.setCommandListener(this);
            this.display.setCurrent(this.prizesForm);
            break;
        }
        case screenUpload: {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 128, 128);
            g.setColor(0);
            g.drawString("uploading...", 64, 64, 16 | 1);
            if(this.uploadPending) {
                // A name such as "player one" with a score of 379 gives
                // PlayerName=player+one&Score=379. Cannonwham sends score and Parasmash sends
                // bestRound. sendRequest runs inside this paint call, so the frame waits for the
                // reply.
                StringBuffer sb = new StringBuffer().append("GameName=BuShi&PlayerName=").append(this.playerName).append("&Score=").append(this.gameMode == 0 ? this.score : this.bestRound);
                this.sendRequest(sb.toString());
                this.uploadPending = false;
            }
            ++this.uploadFrames;
            // After more than 100 paints the result screen takes over, and uploadPending is set
            // again.
            if(this.uploadFrames <= 100) break;
            this.uploadPending = true;
            this.screenState = this.screenUploadResult;
            break;
        }
        case screenUploadResult: {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 128, 128);
            g.setColor(0xFF000000);
            g.drawString("uploading...", 64, 64, 16 | 1);
            // Only the exact text "OK" counts as success. "ERROR!" and any other reply go to the
            // failure screen.
            if(this.response.equals("OK")) {
                this.screenState = this.screenGameMenu;
                break;
            }
            this.screenState = this.screenUploadFail;
            break;
        }
        case screenUploadFail: {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 128, 128);
            g.setColor(0xFF000000);
            g.drawString("faliure", 64, 64, 16 | 1);
            // The failure message draws once, and the repaint moves straight on to the game menu.
            this.screenState = this.screenGameMenu;
            this.display.setCurrent(this);
            this.repaint();
            break;
        }
        case screenSaveRank: { //保存结果界面(Cannonwham).
            if(this.saveCheckA) {
                this.saveCheckA = false;
                // Only a score above third place is inserted. For example, the table {500, 300,
                // 200} with a score of 250 becomes {500, 300, 250}.
                if(this.score > this.highScores[2]) { //高于榜单第三名.
                    this.saveHighScore(); //保存最新高分榜单.
                    int i;
                    for(i = 0; i < this.highScores.length; ++i) {
                        System.out.println("33333" + this.highScores[i]);
                    }
                    this.highScoreForm = new Form("Save Scores");
                    this.highScoreForm.append("Congratulations! Your score has been kept in the rank.");
                    this.highScoreBack = new Command("Back", 2, 1);
                    this.highScoreForm.addCommand(this.highScoreBack);
                    this.highScoreForm.setCommandListener(this);
                    this.display.setCurrent(this.highScoreForm);
                    break;
                }
                //不需要保存
                this.highScoreForm = new Form("Save Scores");
                this.highScoreForm.append("Your score is too low to be kept in the rank.");
                this.highScoreBack = new Command("Back", 2, 1);
                this.highScoreForm.addCommand(this.highScoreBack);
                this.highScoreForm.setCommandListener(this);
                this.display.setCurrent(this.highScoreForm);
            }
            break;
        }
        case screenSaveRank2: { //【保存结果界面(Parasmash)】
            if(this.saveCheckB) {
                this.saveCheckB = false;
                // A 10 is kept without a decimal, so its height is stored as 0.
                if(this.bestRound == 10) {
                    this.bestHeight = 0;
                }
                // Qualifies by beating third place on score, or by tying it with a higher decimal.
                boolean qualifies = this.bestRound > this.rankScores[2] || this.bestRound == this.rankScores[2] && this.bestHeight > this.rankHeights[2];
                if(qualifies) { //高于榜单第三名.
                    this.saveRankScore(); //【保存最新排行榜单.】
                    this.highScoreForm = new Form("Save Scores");
                    this.highScoreForm.append("Congratulations! Your score has been kept in the rank.");
                    this.highScoreBack = new Command("Back", 2, 1);
                    this.highScoreForm.addCommand(this.highScoreBack);
                    this.highScoreForm.setCommandListener(this);
                    this.display.setCurrent(this.highScoreForm);
                }
                else { //不需要保存
                    this.highScoreForm = new Form("Save Scores");
                    this.highScoreForm.append("Your score is too low to be kept in the rank.");
                    this.highScoreBack = new Command("Back", 2, 1);
                    this.highScoreForm.addCommand(this.highScoreBack);
                    this.highScoreForm.setCommandListener(this);
                    this.display.setCurrent(this.highScoreForm);
                }
            }
            break;
        }
        case screenPlayerName: { //输入玩家名字.
            this.nameForm = new Form("Upload Score");
            // Names are limited to 16 characters of any kind.
            this.nameField = new TextField("Your name:", "", 16, TextField.ANY);
            this.nameForm.append(this.nameField);
            this.startCommand = new Command("OK", 4, 1);
            this.nameForm.addCommand(this.startCommand);
            this.nameForm.setCommandListener(this);
            this.display.setCurrent(this.nameForm);
            break;
        }
        case screenZeroScore: { //得分为0不能上传.
            // Shown when upload is chosen with nothing to send.
            this.zeroScoreForm = new Form("High Score");
            this.zeroScoreForm.append("score 0 can not upload!press key right to return");
            this.zeroBack = new Command("back", 2, 1);
            this.zeroScoreForm.addCommand(this.zeroBack);
            this.zeroScoreForm.setCommandListener(this);
            this.display.setCurrent(this.zeroScoreForm);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Plays one of seven built-in tone sequences at gain 128, chosen by x: 1 for the swing, 2 for
     * leaving the cannon, 3 for wall contact, 4 for firing, 5 for a Parasmash hit and 6 for round
     * start. Any exception from the sound API is ignored, so a failed sound does not stop the
     * game. Cases 4 and 6 carry the same bytes.
     */
    public void playSound(int x) {
        try {
            switch(x) { //选择音效.
            case 0: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 19, 24, 0xFFFFFF83, 12, 73, 54, 19, 97, 6, 32, 0xFFFFFFC1, 0, 0};
                // play(1) plays the clip once.
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
                break;
            }
            case 1: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 27, 24, 70, 0xFFFFFF84, 32, 66, 0xFFFFFF88, 49, 66, 12, 73, 26, 16, 0xFFFFFF81, 10, 32, 0xFFFFFFC5, 0, 0};
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
                break;
            }
            case 2: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 9, 24, 0xFFFFFF83, 21, 57, 0, 0};
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
                break;
            }
            case 3: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 7, 24, 0xFFFFFF82, 48, 0};
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
                break;
            }
            case 4: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 11, 24, 0xFFFFFF82, 52, 33, 66, 36, 0};
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
                break;
            }
            case 5: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 7, 24, 0xFFFFFF83, 0xFFFFFF95, 0};
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
                break;
            }
            case 6: {
                byte[] data = new byte[]{2, 74, 58, 64, 4, 0, 11, 24, 0xFFFFFF82, 52, 33, 66, 36, 0};
                Sound sound = new Sound(data, Sound.FORMAT_TONE);
                sound.setGain(128);
                sound.play(1);
            }
            }
        }
        catch (Exception e) {
        }
    }


    /**
     * Sends param appended to serverUrl and stores the reply body in response, so the caller must
     * supply the query already in URL form. With a known length, it reads that many bytes and
     * appends nothing for reads past the end of the stream. Otherwise it reads to the end. Each
     * byte becomes one char with no charset decoding. Any exception replaces the body with
     * "ERROR!", and the finally block closes the connection and the stream.
     */
    public void sendRequest(String param) {
        String url = this.serverUrl + param;
        System.out.println("URL : " + url);

        StringBuffer s = new StringBuffer();
        HttpConnection connection = null;
        DataInputStream input = null;

        try {
            connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
            input = new DataInputStream(connection.openDataInputStream());
            long len = connection.getLength();
            System.out.println("len:" + len);
            // getLength returns -1 when the server sends no length.
            if (len != -1) {
                for (int i = 0; i < len; i++) {
                    int ch;
                    if ((ch = input.read()) != -1) {
                        s.append((char) ch);
                    }
                }
            } else {
                int ch;
                while ((ch = input.read()) != -1) {
                    s.append((char) ch);
                }
            }
            input.close();
        } catch (Exception e) {
            s = new StringBuffer("ERROR!");
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
        response = s.toString();
    }

    /**
     * Draws the rw × rh part of img whose top-left corner is (rx, ry), placing it at (x, y). The
     * clip bounds the part, and the image is shifted by (−rx, −ry) with a top-left anchor. For
     * example, digit 7 at size 2 uses rx 42, so the image is drawn 42 pixels to the left and only
     * that cell shows. The clip is then reset to the whole canvas.
     */
    private void drawRegion(Graphics g, int x, int y, Image img, int rx, int ry, int rw, int rh, int anchor) {
        g.setClip(x, y, rw, rh);
        g.drawImage(img, x - rx, y - ry, anchor);
        g.setClip(0, 0, canvasWidth, canvasHeight);
    }

    /**
     * Clips to the target rectangle, then passes the whole image to drawMirrored in horizontal
     * mode. The image is offset by the region's distance from its right and bottom edges.
     */
    private void drawSprite(Graphics g, int x, int y, Image img, int rx, int ry, int rw, int rh, int anchor) {
        g.setClip(x, y, rw, rh);
        this.drawMirrored(g, x - (img.getWidth() - rx - rw), y - (img.getHeight() - ry - rh), img, 8192);
    }

    /**
     * Skips entries strictly above score, so a tie goes ahead of the equal entry. Lower entries
     * shift down and the last one drops out. For example, {500, 300, 200} with 300 gives {500,
     * 300, 300}, and a score below all three changes nothing.
     */
    public void insertScore() {
        int i;
        for(i = 0; i < this.highScores.length && this.highScores[i] > this.score; ++i) {
        }
        if(i < 3) {
            for(int j = this.highScores.length - 1; j > i; --j) {
                this.highScores[j] = this.highScores[j - 1];
            }
            this.highScores[i] = this.score;
        }
    }

    /**
     * Places bestRound the way insertScore places score, then puts bestHeight into rankHeights
     * according to which slot now holds bestRound. For example, scores {9, 8, 5}, heights {3, 6,
     * 2} and a round of 8.7 make the scores {9, 8, 8}. Slots 1 and 2 then tie and 7 > 6, so the
     * heights become {3, 7, 6}.
     */
    public void insertRank() {
        int i;
        for(i = 0; i < this.rankScores.length && this.rankScores[i] > this.bestRound; ++i) {
        }
        if(i < 3) {
            for(int j = this.rankScores.length - 1; j > i; --j) {
                this.rankScores[j] = this.rankScores[j - 1];
            }
            this.rankScores[i] = this.bestRound;
        }
        if(this.rankScores[0] == this.bestRound) {
            if(this.rankScores[0] == this.rankScores[1]) {
                if(this.bestHeight > this.rankHeights[0]) {
                    this.rankHeights[2] = this.rankHeights[1];
                    this.rankHeights[1] = this.rankHeights[0];
                    this.rankHeights[0] = this.bestHeight;
                }
                else {
                    this.rankHeights[2] = this.rankHeights[1];
                    this.rankHeights[1] = this.bestHeight;
                }
            }
            else {
                this.rankHeights[2] = this.rankHeights[1];
                this.rankHeights[1] = this.rankHeights[0];
                this.rankHeights[0] = this.bestHeight;
            }
        }
        else if(this.rankScores[1] == this.bestRound) {
            if(this.rankScores[1] == this.rankScores[2]) {
                if(this.bestHeight > this.rankHeights[1]) {
                    this.rankHeights[2] = this.rankHeights[1];
                    this.rankHeights[1] = this.bestHeight;
                }
                else {
                    this.rankHeights[2] = this.bestHeight;
                }
            }
            else {
                this.rankHeights[2] = this.rankHeights[1];
                this.rankHeights[1] = this.bestHeight;
            }
        }
        else {
            this.rankHeights[2] = this.bestHeight;
        }
        // When all three scores are equal, the heights are re-sorted in descending order.
        if(this.rankScores[0] == this.rankScores[1] && this.rankScores[1] == this.rankScores[2]) {
            this.sortRanks();
        }
    }

    //按高度降序排序.
    public void sortRanks() {
        // Compares each pair of heights and swaps them when the later one is larger. For example,
        // {2, 5, 4} becomes {5, 2, 4}, then {5, 4, 2}.
        for(int i = 0; i < 2; ++i) {
            int j;
            for(j = i + 1; j < 3; ++j) {
                if(this.rankHeights[i] >= this.rankHeights[j]) continue;
                int tmp = this.rankHeights[i];
                this.rankHeights[i] = this.rankHeights[j];
                this.rankHeights[j] = tmp;
            }
        }
    }

}
