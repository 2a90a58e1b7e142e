/*
 * Drives the banner applet through the AppletViewer stub, which builds it from the compiled page
 * and starts it, and closes the window after each test so that stop() and destroy() run. The tests
 * poll the applet's position fields while its runner thread moves them, paint it into an
 * off-screen image to sample colours, and set the positions by hand to check that they wrap.
 */
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.*;

public class virtualbannerTest {
    AppletViewer viewer;
    virtualbanner banner;
    /**
     * Set from the runner thread's uncaught-exception handler and read by the test thread, so a
     * crash inside the thread fails the test instead of passing unseen.
     */
    Throwable died;

    @Before
    public void open() throws Exception {
        viewer = new AppletViewer("target/classes/virtualbanner.html");
        banner = (virtualbanner) viewer.applet;
    }

    @After
    public void close() {
        // The viewer's window listener calls stop() and destroy() and then disposes the frame, so
        // no runner thread outlives the test.
        viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 20 seconds, and fails with "timed out" once the deadline
        // passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    // within the JPEG's error
    static boolean near(int rgb, int expected) {
        // Compares only the blue, green and red bytes, so the alpha byte that getRGB sets is
        // ignored; for example, 0x102030 against 0x182030 differs by 8 in red and still counts as
        // near.
        for (int shift = 0; shift < 24; shift += 8)
            if (Math.abs((rgb >> shift & 255) - (expected >> shift & 255)) > 8) return false;
        return true;
    }

    @Test
    public void showsTheSceneMoving() throws Exception {
        await(() -> banner.x > 0);
        assertTrue(banner.x2 > -200 && banner.x1 < 0 && banner.x3 < 668);
        // Same height as the applet's frame.
        BufferedImage shot = new BufferedImage(468, 260, BufferedImage.TYPE_INT_RGB);
        // the images load in the background; the train, 200 wide, covers x 150 until x passes it
        await(() -> {
            banner.paint(shot.getGraphics());
            return near(shot.getRGB(400, 150), 0x4a7fc1) && near(shot.getRGB(234, 250), 0x8b4513)
                && near(shot.getRGB(150, 215), 0xd02020);
        });
    }

    @Test
    public void stopsAndRestartsWhereItStood() throws Exception {
        Thread first = banner.runner;
        // Registered before the calls below, so an exception thrown during stop() is recorded.
        first.setUncaughtExceptionHandler((thread, e) -> died = e);
        banner.start();
        assertSame(first, banner.runner);
        banner.stop();
        // A second stop() must leave runner null and throw nothing.
        banner.stop();
        assertNull(banner.runner);
        first.join(20000);
        assertNull(died);
        int x = banner.x;
        // While stopped, x must stay put for 200 ms.
        Thread.sleep(200);
        assertEquals(x, banner.x);
        banner.start();
        assertNotSame(first, banner.runner);
        await(() -> banner.x != x);
        assertTrue(banner.x > x && banner.x < x + 100);
    }

    @Test
    public void wrapsAtTheEdges() throws Exception {
        Thread first = banner.runner;
        banner.stop();
        first.join(20000);
        // Each position is set just past its wrap point while no thread is running, so the first
        // steps after start() must restart all four.
        banner.x = 469;
        banner.x1 = -1201;
        banner.x2 = 668;
        banner.x3 = -200;
        banner.start();
        await(() -> banner.x3 > 0);
        assertTrue("x restarts at -500", banner.x < -300);
        assertTrue("x1 restarts at the width", banner.x1 > 0);
        assertTrue("x2 restarts at -200", banner.x2 < 0);
        assertTrue("x3 restarts at 668", banner.x3 > 400);
    }
}
