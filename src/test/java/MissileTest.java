/*
 * Drives the Missile MIDlet under MicroEmulator's headless runner, which is launched once for the
 * whole class and shared through the static field m. Tests either work the MIDlet's commands and
 * the canvas's keys, or pause a round and set fields of the meteor, missile and explosion sets
 * directly, then check fields, command labels, form lines and single pixels. launch saves the
 * eleven top-ten records, and endRound puts them back, ends any live round and returns to the
 * menu, so each test starts from the menu with the default table. Tests that change sets by hand
 * call pausedRound first, so the worker threads only poll while the test edits their data.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Plays the MIDlet in MicroEmulator's headless mode, through its commands and the canvas's keys.
 * The canvas is 176x176; colours are those of the placeholder art.
 */
public class MissileTest {
    /**
     * These are compared with pixel(), which drops the alpha byte, so they are plain 24-bit RGB
     * values.
     */
    static final int BACKGROUND = 0x101030, TRUCK = 0x608000, TOWER = 0xa0a0a0, WHITE = 0xffffff, RED = 0xff0000;
    /**
     * Shared by every test; launch and ExitTest both assign it from start().
     */
    static Missile m;
    /**
     * Copies of records 1 to 11 of the top-ten store, so tests that enter scores do not change the
     * ranks the next test sees.
     */
    static byte[][] table = new byte[11][];

    /**
     * Returns only once the emulator reports a Missile as its current MIDlet, rather than assuming
     * it exists when main returns.
     */
    static Missile start() {
        // Set before Headless.main so that AWT runs without a display.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "Missile"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Missile);
        return (Missile) MIDletBridge.getCurrentMIDlet();
    }

    @BeforeClass
    public static void launch() throws Exception {
        // Runs once per class, so all tests share one MIDlet and its threads.
        m = start();
        // The first use of the table fills it with the defaults; each test gets them back.
        m.cnv.Top10.checkIfTopTenScore();
        // Record ids start at 1, so array slot i holds record i + 1.
        for (int i = 0; i < 11; i++)
            table[i] = m.cnv.Top10.toptenScores.getRecord(i + 1);
    }

    @After
    public void endRound() throws Exception {
        // A paused round is resumed first, so that loseWith's wait for the round's end can finish.
        if (m.paused)
            m.commandAction(m.cont, m.cnv);
        // A live thread in m.t means a round is still running; losing it with 0 points keeps it
        // out of the table, whose lowest default is 100.
        if (m.t != null && m.t.isAlive())
            loseWith(0);
        for (int i = 0; i < 11; i++)
            m.cnv.Top10.toptenScores.setRecord(i + 1, table[i], 0, table[i].length);
        // Leaves the MIDlet on its menu, where the next test's menu() or play() expects to find
        // it.
        m.tothemenu();
    }

    /**
     * Polls every 5 ms for up to 15 seconds, then fails with "timed out"; an interrupt also
     * becomes a failure.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void still(int millis) throws InterruptedException {
        Thread.sleep(millis); // only to show that nothing moves meanwhile
    }

    static Displayable current() {
        return Display.getDisplay(m).getCurrent();
    }

    /** The display changes screens on the emulator's event thread. */
    static void shows(Displayable screen) {
        // Without this check, a null screen would match a null current display and pass at once.
        assertNotNull(screen);
        waitFor(() -> current() == screen);
    }

    static String commands(Displayable d) throws Exception {
        // Displayable has no public way to list its commands, so the emulator's non-public
        // getCommands is called by reflection; its result is cast to a Vector.
        Method get = Displayable.class.getDeclaredMethod("getCommands");
        get.setAccessible(true);
        // Each label is followed by a comma, e.g. "Pause,Exit,"; a screen with no commands gives
        // "".
        String labels = "";
        for (Object c : (Vector<?>) get.invoke(d))
            labels += ((Command) c).getLabel() + ",";
        return labels;
    }

    static String line(Form f, int i) {
        // Throws ClassCastException if item i is not a StringItem.
        return ((StringItem) f.get(i)).getText();
    }

    static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        // Masks off alpha, e.g. 0xff608000 becomes 0x608000, to match the colour constants.
        return argb[0] & 0xffffff;
    }

    static void press(int action) {
        // Calls the canvas's handler directly on the test thread with the key code the canvas maps
        // to this game action, rather than queueing an emulator key event.
        m.cnv.keyPressed(m.cnv.getKeyCode(action));
    }

    static void release(int action) {
        m.cnv.keyReleased(m.cnv.getKeyCode(action));
    }

    static void key(int code) {
        m.cnv.keyPressed(code);
        m.cnv.keyReleased(code);
    }

    static void menu() {
        shows(m.Menu);
        // Showing the menu is not enough: test 2 sees Start at height 40 right after the return
        // and 176 only once state reaches 2.
        waitFor(() -> m.Menu.state == 2);
    }

    static void play() {
        menu();
        m.commandAction(m.StartEasy, m.Menu);
        shows(m.cnv);
    }

    /** Pauses the round and waits until every worker has left its sleep and only polls. */
    static void pause() {
        m.commandAction(m.pause, m.cnv);
        // Captured when the round is paused; any state other than TIMED_WAITING counts as settled.
        Thread[] workers = {m.t, m.mets, m.miss, m.xx, m.GBT};
        waitFor(() -> {
            for (Thread w : workers)
                if (w.getState() == Thread.State.TIMED_WAITING)
                    return false;
            return true;
        });
    }

    /** A new round, paused, with its meteors cleared away. */
    static void pausedRound() {
        play();
        pause();
        // With the count at zero, no meteor counts as present, so each test places only its own.
        m.MeS.left = 0;
    }

    /** Ends the round by the truck's loss with these points, and presses a key once the banner shows. */
    static void loseWith(int points) {
        // The points are set before the loss so the score is in place when the round ends.
        m.MeS.userpoints = points;
        m.cnv.trucklife = 0;
        waitFor(() -> !m.GB.running);
        // Any key dismisses the banner; with a top-ten score the entry form follows, as test 13
        // shows, otherwise the menu does.
        key(Canvas.KEY_NUM0);
    }

    static void resume() {
        m.commandAction(m.cont, m.cnv);
    }

    /** A meteor at real coordinates (origin bottom centre, y upward), falling ystep a tick. */
    static S_OBJECT meteor(int x, int y, int vsize, int ystep) {
        // A meteor at (0, 88) sits at the target a missile fired from the start position gets, the
        // Des_X 0 and Des_Y 88 that test 7 checks.
        S_OBJECT o = new S_OBJECT(176, 176, 0, 0, 0, 0, 0);
        o.alive = true;
        o.Loc_X = x;
        o.Loc_Y = y;
        o.vsize = vsize;
        // 0 keeps the meteor still; negative steps make it fall, as test 10 uses -3.
        o.Ystep = ystep;
        // Registering it raises MeS.left, so the sets see it.
        m.MeS.addmeteor(o);
        return o;
    }

    /** Resumes the round, fires at a still meteor under the crosshair and waits until it is hit. */
    static void shootTheMeteorAtTheCrosshair() {
        S_OBJECT target = meteor(0, 88, 1, 0);
        // The round is paused, so it must run again before the missile can fly and burst.
        resume();
        press(Canvas.FIRE);
        waitFor(() -> !target.alive);
    }

    static void blast(int x, int y, int state) {
        explosion e = new explosion(x, y, 30);
        e.alive = true;
        e.state = state;
        // Overwrites slot 0 and sets the count to 1, so only this explosion counts.
        m.XX.base[0] = e;
        m.XX.left = 1;
    }

    // 1
    @Test
    public void launchLinksTheSetsAndFadesIntoTheMenu() throws Exception {
        // The sets must be the same instances everywhere, or a change made through one field would
        // not be seen through another.
        assertSame(m.GB, m.cnv.GB);
        assertSame(m.MS, m.cnv.MS);
        assertSame(m.XX, m.MS.XX);
        assertSame(m.XX, m.MeS.XX);
        assertSame(m.MeS, m.XX.MeS);
        assertSame(m.MS, m.XX.MS);
        assertSame(m.cnv, m.XX.cnv);
        assertSame(m.MS, m.GB.MS);
        assertSame(m.MeS, m.GB.MeS);
        assertSame(m.XX, m.GB.XX);
        menu();
        assertEquals(255, m.Menu.anim);
        assertEquals(176, m.Menu.Start.getHeight());
        assertEquals("Start,Top 10,About,Exit,", commands(m.Menu));
    }

    // 2
    @Test
    public void aboutShowsTheHelpAndOkFadesBackIntoTheMenu() throws Exception {
        menu();
        m.commandAction(m.Help, m.Menu);
        Form help = m.HelpScreen;
        shows(help);
        assertEquals(5, help.size());
        assertEquals("Ok,", commands(help));
        m.commandAction(m.OK, help);
        shows(m.Menu);
        // Returning from About restarts the fade: the image is 40 high at first and 176 once the
        // menu reaches state 2.
        assertEquals(40, m.Menu.Start.getHeight());
        waitFor(() -> m.Menu.state == 2);
        assertEquals(176, m.Menu.Start.getHeight());
    }

    // 3
    @Test
    public void topTenShowsTheRankedTable() throws Exception {
        menu();
        m.commandAction(m.Top, m.Menu);
        Form top = m.cnv.Top10.toptenScreen;
        shows(top);
        assertEquals(10, top.size());
        // Each line has the form "rank. score - name" ending in a newline.
        assertEquals("1. 7000 - General\n", line(top, 0));
        assertEquals("4. 4000 - 1000Basi,\n", line(top, 3));
        assertEquals("10. 100 - Bedelli\n", line(top, 9));
        m.commandAction(m.TopTenSCOK, top);
        shows(m.Menu);
    }

    // 4
    @Test
    public void startBeginsARoundWithFallingMeteorsAndADrawnScene() throws Exception {
        play();
        assertEquals("Pause,Exit,", commands(m.cnv));
        // A meteor must first appear; its Loc_Y then shrinks because y grows upward.
        waitFor(() -> m.MeS.left > 0);
        S_OBJECT first = m.MeS.base[0];
        int y = first.Loc_Y;
        waitFor(() -> first.Loc_Y < y);
        waitFor(() -> pixel(m.GB.BACKGROUND, 88, 170) == TRUCK);
        // The round is paused, so the frame drawn by painter() holds only the objects placed
        // below.
        pause();
        m.MeS.left = 0;
        meteor(42, 116, 2, -1);
        S_OBJECT rocket = new S_OBJECT(176, 176, 88, 120, 88, 88, 3);
        rocket.alive = true;
        m.MS.addrocket(rocket);
        blast(-48, 76, 10);
        m.GB.painter();
        Image frame = m.GB.BACKGROUND;
        assertEquals(BACKGROUND, pixel(frame, 88, 140));
        assertEquals(TRUCK, pixel(frame, 88, 170));
        assertEquals(TOWER, pixel(frame, 10, 160));
        assertEquals(TOWER, pixel(frame, 166, 160));
        assertEquals(WHITE, pixel(frame, 23, 152));
        assertEquals(0x00c800, pixel(frame, 24, 160));
        assertEquals(0xa05014, pixel(frame, 130, 60));
        assertEquals(0xffff00, pixel(frame, 88, 121));
        assertEquals(0xfa9600, pixel(frame, 40, 100));
        // The red mark sits at the panel's left slot for type 0; test 6 sees it move to x 35 for
        // type 1.
        assertEquals(RED, pixel(m.GB.Pannel, 1, 1));
        assertEquals(RED, pixel(frame, 1, 1));
    }

    // 5
    @Test
    public void directionKeysMoveTheCrosshairOnOneAxisInsideTheScreen() throws Exception {
        play();
        int[] crosshair = m.cnv.crosshair;
        press(Canvas.UP);
        // UP stops at y 12 and leaves x at 88.
        waitFor(() -> crosshair[1] == 12);
        assertEquals(88, crosshair[0]);
        press(Canvas.LEFT);
        // UP is still held, yet y stays at 12 while LEFT moves x to 0: only one axis moves at a
        // time.
        waitFor(() -> crosshair[0] == 0);
        assertEquals(12, crosshair[1]);
        release(Canvas.LEFT);
        press(Canvas.DOWN);
        waitFor(() -> crosshair[1] > 30);
        release(Canvas.DOWN);
        int y = crosshair[1];
        // With every key released, the crosshair must stay where it is.
        still(200);
        assertEquals(y, crosshair[1]);
        assertEquals(0, crosshair[0]);
    }

    @Test
    public void crosshairStopsAtTheBottomAndRightEdges() {
        play();
        int[] crosshair = m.cnv.crosshair;
        press(Canvas.DOWN);
        // The lower limit is 176 - 20 = 156 and the right one is 176, against 12 at the top and 0
        // at the left.
        waitFor(() -> crosshair[1] == 176 - 20);
        press(Canvas.RIGHT);
        waitFor(() -> crosshair[0] == 176);
    }

    // 6
    @Test
    public void sevenAndNineChangeTheMissileTypeWithWrapping() {
        play();
        // Going back from type 0 wraps to 2; NUM9 then wraps 2 forward to 0, while NUM3 and NUM1
        // step forward and back.
        key(Canvas.KEY_NUM7);
        assertEquals(2, m.cnv.rtype);
        assertEquals(2, m.GB.rtype);
        key(Canvas.KEY_NUM9);
        assertEquals(0, m.cnv.rtype);
        key(Canvas.KEY_NUM3);
        assertEquals(1, m.cnv.rtype);
        key(Canvas.KEY_NUM1);
        assertEquals(0, m.cnv.rtype);
        key(Canvas.KEY_NUM9);
        assertEquals(1, m.GB.rtype);
        Image screen = Image.createImage(176, 176);
        m.cnv.paint(screen.getGraphics());
        // The crosshair is drawn green at the screen's centre by paint.
        assertEquals(0x00ff00, pixel(screen, 88, 88));
        waitFor(() -> pixel(m.GB.Pannel, 35, 1) == RED && pixel(m.GB.Pannel, 1, 1) != RED);
    }

    // 7
    @Test
    public void fireLaunchesAMissileFromTheBottomCentreTowardTheCrosshair() {
        play();
        press(Canvas.FIRE);
        assertEquals(1, m.MS.left);
        // Type 0's stock falls from 20 to 19 with the launch.
        assertEquals(19, m.MS.RTypes[0]);
        S_OBJECT rocket = m.MS.base[0];
        assertEquals(3, rocket.Speed);
        assertEquals(0, rocket.Loc_X);
        assertEquals(0, rocket.Des_X);
        assertEquals(88, rocket.Des_Y);
        // The target is straight above the start, so Loc_X stays 0 while the missile climbs.
        waitFor(() -> rocket.Loc_Y > 40);
        assertEquals(0, rocket.Loc_X);
    }

    @Test
    public void tenMissilesFlyAtMostAndAnEmptyTypeIsSkipped() {
        play();
        for (int i = 0; i < 12; i++)
            press(Canvas.FIRE);
        // Twelve presses launch only ten missiles, and the stock falls from 20 to 10.
        assertEquals(10, m.MS.left);
        assertEquals(10, m.MS.RTypes[0]);
        waitFor(() -> m.MS.left == 0);
        m.MS.RTypes[0] = 0;
        m.MS.RTypes[1] = 0;
        // With types 0 and 1 empty, FIRE launches nothing: pressing moves rtype on to 1 and
        // releasing moves it to 2, the first type with stock.
        press(Canvas.FIRE);
        assertEquals(0, m.MS.left);
        assertEquals(1, m.cnv.rtype);
        release(Canvas.FIRE);
        assertEquals(2, m.cnv.rtype);
        assertEquals(2, m.GB.rtype);
    }

    // 8
    @Test
    public void aMissileBurstsAtItsTargetAndShootsTheMeteorThere() {
        pausedRound();
        shootTheMeteorAtTheCrosshair();
        // At level 0 a hit takes the level's count from 20 to 19 and scores 1.
        assertEquals(19, m.MeS.Mleft);
        assertEquals(1, m.MeS.userpoints);
    }

    @Test
    public void aBlastReachesMeteorsWithinItsRadiusPlusTheirSize() {
        pausedRound();
        // state 10 reaches squareRoot(200) = 14 pixels, plus the meteor's size
        S_OBJECT far = meteor(0, 100 - 15, 1, 0);
        S_OBJECT near = meteor(0, 100 + 14, 1, 0);
        blast(0, 100, 10);
        m.XX.chkexplosion();
        assertFalse(near.alive);
        assertTrue(far.alive);
    }

    @Test
    public void shotMeteorsScoreByLevelAndGroundedOnesScoreNothing() {
        pausedRound();
        m.MeS.level = 2;
        // At height 6 the meteor is shot and scores 5 at level 2; at height 5 it counts as
        // grounded, scoring nothing and leaving Mleft at 19, yet both kills add an explosion.
        meteor(0, 6, 0, 0);
        m.MeS.killmeteor(0);
        assertEquals(5, m.MeS.userpoints);
        assertEquals(19, m.MeS.Mleft);
        meteor(0, 5, 0, 0);
        m.MeS.killmeteor(0);
        assertEquals(5, m.MeS.userpoints);
        assertEquals(19, m.MeS.Mleft);
        assertEquals(2, m.XX.left);
    }

    @Test
    public void aSizeFourMeteorShotDownClearsTheScreen() {
        pausedRound();
        meteor(-40, 90, 0, 0);
        meteor(40, 90, 4, 0);
        meteor(0, 6, 4, 0);
        // Killing the third meteor leaves two; killing the size-4 one at height 90 removes both
        // that remain, one point for each of the three kills.
        m.MeS.killmeteor(2);
        assertEquals(2, m.MeS.left);
        m.MeS.killmeteor(1);
        assertEquals(0, m.MeS.left);
        assertEquals(3, m.MeS.userpoints);
    }

    // 9
    @Test
    public void theLastMeteorOfALevelBringsTheNextLevel() {
        pausedRound();
        // One meteor left, so the next hit ends the level.
        m.MeS.Mleft = 1;
        m.cnv.trucklife = 95;
        shootTheMeteorAtTheCrosshair();
        assertEquals(1, m.MeS.level);
        assertEquals(20, m.MeS.Mleft);
        assertEquals(175, m.MeS.metspeed);
        assertEquals(11, m.MeS.size);
        assertArrayEquals(new int[] {22, 22, 21}, m.MS.RTypes);
        // The truck's life goes from 95 to 100 at the new level.
        assertEquals(100, m.cnv.trucklife);
        // A banner appears at (60, 80) and then goes before levelup returns to 0.
        waitFor(() -> pixel(m.GB.BACKGROUND, 60, 80) == 0x00c8c8);
        waitFor(() -> pixel(m.GB.BACKGROUND, 60, 80) != 0x00c8c8);
        waitFor(() -> m.MeS.levelup == 0);
    }

    @Test
    public void levelTwoNeedsMoreMeteorsAndGivesTheTruckTen() {
        pausedRound();
        m.MeS.level = 1;
        m.MeS.Mleft = 1;
        m.cnv.trucklife = 50;
        meteor(0, 88, 0, 0);
        m.MeS.killmeteor(0);
        assertEquals(2, m.MeS.level);
        assertEquals(25, m.MeS.Mleft);
        assertEquals(10, m.MeS.size);
        assertArrayEquals(new int[] {24, 24, 23}, m.MS.RTypes);
        // Level two adds 10 to the truck's life, from 50 to 60.
        assertEquals(60, m.cnv.trucklife);
    }

    @Test
    public void meteorsKeepComingFromLevelTwenty() {
        pausedRound();
        m.MeS.level = 20;
        resume();
        // At level 20 new meteors still spawn, at least two at once.
        waitFor(() -> m.MeS.left >= 2);
    }

    // 10
    @Test
    public void meteorsReachingTheGroundHurtTheTruckAndRuinATower() {
        pausedRound();
        // Starting at 3, the left tower is ruined by one hit, while the meteor at x 0 hits the
        // truck.
        m.cnv.tower1 = 3;
        meteor(0, 8, 0, -3);
        meteor(-88, 8, 0, -3);
        resume();
        waitFor(() -> m.cnv.trucklife < 100 && m.cnv.tower1 <= 0);
        assertEquals(100, m.cnv.tower2);
        waitFor(() -> pixel(m.GB.BACKGROUND, 23, 152) != WHITE);
        assertEquals(WHITE, pixel(m.GB.BACKGROUND, 149, 152));
        // Losing one tower does not end the round.
        assertTrue(m.GB.running);
    }

    @Test
    public void aBlastAtTheRightCornerCutsOnlyTheRightTower() {
        pausedRound();
        // At the right corner, state 5 takes the right tower from 100 to 97 and spares the left
        // tower and the truck.
        blast(88, 5, 5);
        m.XX.chkexplosion();
        assertEquals(97, m.cnv.tower2);
        assertEquals(100, m.cnv.tower1);
        assertEquals(100, m.cnv.trucklife);
    }

    // 11
    @Test
    public void pauseStopsEverythingAndResumeGoesOn() throws Exception {
        play();
        press(Canvas.UP);
        press(Canvas.FIRE);
        S_OBJECT rocket = m.MS.base[0];
        pause();
        assertEquals("Resume,Exit,", commands(m.cnv));
        int y = m.cnv.crosshair[1], rocketY = rocket.Loc_Y;
        // FIRE while paused launches nothing, so the count stays at 1.
        press(Canvas.FIRE);
        still(3000);
        assertEquals(y, m.cnv.crosshair[1]);
        assertEquals(rocketY, rocket.Loc_Y);
        assertEquals(1, m.MS.left);
        resume();
        assertEquals("Pause,Exit,", commands(m.cnv));
        waitFor(() -> m.cnv.crosshair[1] < y && rocket.Loc_Y > rocketY);
    }

    // 12
    @Test
    public void gameOverShowsTheScoreThenAKeyGoesToTheMenuAndANewRoundPlays() {
        play();
        Thread crosshairThread = m.t;
        m.cnv.trucklife = 0;
        waitFor(() -> !m.GB.running);
        // The round's end stops every set, not only the flag waited on above.
        assertFalse(m.XX.running || m.MS.running || m.MeS.running);
        assertEquals(0xc80000, pixel(m.GB.BACKGROUND, 50, 80));
        key(Canvas.KEY_NUM0);
        shows(m.Menu);
        // The previous round's thread must end before a new round starts, or two would run.
        waitFor(() -> !crosshairThread.isAlive());
        play();
        assertEquals(100, m.cnv.trucklife);
        press(Canvas.FIRE);
        // The new round launches at once, so the previous one left no block behind.
        assertEquals(1, m.MS.left);
        waitFor(() -> m.MeS.left > 0);
        S_OBJECT first = m.MeS.base[0];
        int y = first.Loc_Y;
        waitFor(() -> first.Loc_Y < y);
    }

    @Test
    public void bothTowersDownEndTheRound() {
        play();
        m.cnv.tower1 = 0;
        m.cnv.tower2 = 0;
        waitFor(() -> !m.GB.running);
        key(Canvas.KEY_NUM0);
        shows(m.Menu);
    }

    // 13
    @Test
    public void aTopScoreIsEnteredAtItsRankUnderTheGivenName() throws Exception {
        play();
        loseWith(4500);
        Form entry = m.cnv.Top10.toptenForm;
        shows(entry);
        // The entry form starts with an empty name the first time.
        assertEquals("", m.cnv.Top10.nickInput.getString());
        m.cnv.Top10.nickInput.setString("Ali");
        m.commandAction(m.TopTenOK, entry);
        Form top = m.cnv.Top10.toptenScreen;
        shows(top);
        assertEquals("3. 5000 - Yarbay\n", line(top, 2));
        assertEquals("4. 4500 - Ali\n", line(top, 3));
        assertEquals("5. 4000 - 1000Basi,\n", line(top, 4));
        // The new score pushes every lower rank down, and the old tenth score of 100 drops out.
        assertEquals("10. 250 - Kisa Donem Er\n", line(top, 9));
        RecordStore store = RecordStore.openRecordStore("TOPTEN_UzaySavascisi2", false);
        // Records are stored as "score:name" bytes, with rank 4 in record 4.
        assertEquals("4500:Ali", new String(store.getRecord(4)));
        m.commandAction(m.TopTenSCOK, top);
        shows(m.Menu);
        hlpvs next = m.cnv.Top10;
        next.score = 5000;
        assertTrue(next.checkIfTopTenScore());
        next.showTopTenForm();
        // The last name entered fills the next entry form.
        assertEquals("Ali", next.nickInput.getString());
    }

    static String rank(int i) throws Exception {
        return new String(m.cnv.Top10.toptenScores.getRecord(i));
    }

    static void enter(int score, String name) {
        // setRecord is called directly, without the entry form.
        m.cnv.Top10.score = score;
        m.cnv.Top10.setRecord(name);
    }

    @Test
    public void topScoresGoFirstAndTiesGoBelow() throws Exception {
        enter(8000, "Top");
        assertEquals("8000:Top", rank(1));
        assertEquals("7000:General", rank(2));
        assertEquals("250:Kisa Donem Er", rank(10));
        enter(7000, "Tie");
        // A tie goes below the score already there.
        assertEquals("7000:General", rank(2));
        assertEquals("7000:Tie", rank(3));
        assertEquals("6000:Albay", rank(4));
        enter(500, "Last");
        assertEquals("1000:Astegmen", rank(9));
        // 500 replaces the tenth rank, 250.
        assertEquals("500:Last", rank(10));
    }

    @Test
    public void anEmptyNameBecomesOyuncuAndALongOneIsCut() throws Exception {
        enter(6500, "");
        // An empty name is stored as OYUNCU, and names are cut to 15 characters.
        assertEquals("6500:OYUNCU", rank(2));
        enter(6500, "ABCDEFGHIJKLMNOPQ");
        assertEquals("6500:ABCDEFGHIJKLMNO", rank(3));
        // Record 11 holds the last name entered, not a rank.
        assertEquals("ABCDEFGHIJKLMNO", rank(11));
    }

    @Test
    public void aScoreEqualToTheTenthReachesTheTable() {
        hlpvs top = m.cnv.Top10;
        top.score = 100;
        // The tenth default score is 100: a score equal to it qualifies, one less does not.
        assertTrue(top.checkIfTopTenScore());
        top.score = 99;
        assertFalse(top.checkIfTopTenScore());
    }
}
