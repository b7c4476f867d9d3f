/*
 * Drives the start dialog's seed field on the Swing event thread: fill it, click Start, then check
 * the static Evolve.seed and whether the dialog was disposed. runWithSeed blocks on a latch that
 * its listener releases when evolution ends, so the best individual is read only after a finished
 * run.
 */
package ac.essex.gp.util;

import static org.junit.Assert.*;

import ac.essex.gp.Evolve;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.problems.examples.maths.MathsProblem;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class GPStartDialogTest {

    @After
    public void tearDown() {
        // Evolve.seed is static, so each test's value would otherwise carry into the next.
        Evolve.seed = -1;
    }

    /** Starts MathsProblem from the dialog with the seed; returns the best program. */
    static String runWithSeed(String seed) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ConsoleListener listener = new ConsoleListener(ConsoleListener.SILENT) {
            protected void onEndEvolution() {
                super.onEndEvolution();
                done.countDown();
            }
        };
        GPStartDialog dialog = new GPStartDialog(null, new MathsProblem(), listener);
        SwingUtilities.invokeAndWait(() -> {
            dialog.txtSeed.setText(seed);
            dialog.btnStart.doClick();
        });
        // await gives false after 60 seconds, which fails the test instead of letting it hang.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertFalse(dialog.isDisplayable());
        return listener.getBestIndividual().toString();
    }

    @Test
    public void sameSeedRepeatsTheRun() throws Exception {
        // The two strings match only when one seed reproduces the whole run.
        assertEquals(runWithSeed("42"), runWithSeed("42"));
        assertEquals(42, Evolve.seed);
    }

    @Test
    public void seedThatIsNotANumberStartsNothing() throws Exception {
        final String[] message = new String[1];
        // A known prior value shows that the rejected input left the seed untouched.
        Evolve.seed = 7;
        GPStartDialog dialog = new GPStartDialog(null, new MathsProblem(), new ConsoleListener(ConsoleListener.SILENT)) {
            protected void showError(String text) {
                message[0] = text;
            }
        };
        SwingUtilities.invokeAndWait(() -> {
            dialog.txtSeed.setText("abc");
            dialog.btnStart.doClick();
        });
        assertEquals("The seed must be a number.", message[0]);
        assertTrue(dialog.isDisplayable());
        assertEquals(7, Evolve.seed);
        dialog.dispose();
    }
}
