/*
 * Tests the graphical listener on one 8x8 training image, black on the left half and white on the
 * right, which setUp saves to a temporary folder before each test. One test runs a short real
 * evolution of WhiteProblem and opens the summary and image windows from the menus. Another feeds
 * endGeneration by hand with fixed trees from brighterThan, to show when a summary row is added
 * and when the output is redrawn. A third checks the grey stretch done by getOutput. Swing work
 * goes through onEventThread, and tearDown disposes the window after every test.
 */
package ac.essex.gp.interfaces.graphical;

import static org.junit.Assert.*;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.imaging.texture.Mean;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.training.TrainingImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphicalListenerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    TrainingImage image;
    GraphicalListener listener;

    /** An 8x8 image, left half black, right half white, as the only training image. */
    @Before
    public void setUp() throws Exception {
        // A new TYPE_INT_RGB image starts all black, so only columns 4 to 7 need setting to white.
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 4; x < 8; x++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        File file = folder.newFile("half.png");
        ImageIO.write(img, "png", file);
        image = new TrainingImage(file);
        Vector<TrainingImage> images = new Vector<TrainingImage>();
        images.add(image);
        listener = new GraphicalListener(images);
    }

    @After
    public void tearDown() throws Exception {
        // invokeAndWait makes tearDown wait until the window has been disposed on the event
        // thread, so no window is left over for the next test.
        onEventThread(() -> listener.window.dispose());
    }

    static void onEventThread(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run after every event queued before it, so an empty
        // Runnable serves as a wait for earlier redraws to finish.
        SwingUtilities.invokeAndWait(r);
    }

    /** Finds the white pixels: fitness is the wrong pixels. */
    class WhiteProblem extends Problem {
        public String getName() { return "White"; }

        public void initialise(Evolve evolve, GPParams params) {
            params.registerNode(new Mean());
            params.registerNode(new More());
            params.registerNode(new SmallIntERC());
            params.setReturnType(3);
        }

        public void customiseParameters(GPParams params) {
            params.setPopulationSize(30);
            params.setGenerations(5);
        }

        /**
         * Checks all 64 pixels. A pixel is wrong when "the program returned 1" disagrees with
         * "grey above 128", so fitness 0 is a perfect mask and hits count the right pixels.
         */
        public void evaluate(Individual individual, DataStack data, Evolve evolve) {
            data.setImage(image);
            int wrong = 0;
            // The stack's own x and y fields are the loop counters, so the terminals read the
            // current pixel position straight from the stack.
            for (data.y = 0; data.y < 8; data.y++) {
                for (data.x = 0; data.x < 8; data.x++) {
                    boolean white = image.getGreyValue(data.x, data.y) > 128;
                    if ((individual.execute(data) == 1) != white) wrong++;
                }
            }
            individual.setKozaFitness(wrong);
            individual.setHits(64 - wrong);
        }
    }

    /** More(3x3 mean, value): true where the mean grey is above the value. */
    static Individual brighterThan(int value, double fitness, int hits) {
        // The tree is More(Mean, constant), three nodes in all, which is why the summary rows
        // later show size 3.
        More more = new More();
        more.child[0] = new Mean();
        SmallIntERC erc = new SmallIntERC();
        erc.setValue(value);
        more.child[1] = erc;
        Individual individual = new Individual(more);
        // Fitness and hits are set directly, so the listener can be fed these individuals without
        // any evaluation.
        individual.setKozaFitness(fitness);
        individual.setHits(hits);
        return individual;
    }

    @Test
    public void runShowsSummaryAndOutput() throws Exception {
        Evolve evolve = new Evolve(new WhiteProblem(), listener);
        // Evolve is a thread; join waits for all 5 generations to end before anything is checked.
        evolve.start();
        evolve.join();
        onEventThread(() -> {
            listener.window.mnuGpSummary.doClick();
            listener.window.mnuDisplayImage.doClick();
        });
        // Generation 0 produces a result too, so the last generation number plus one gives the
        // count.
        assertEquals(listener.getGeneration() + 1, listener.results.size());
        String[] rows = listener.window.summary.area.getText().split("\n");
        assertEquals(GenerationResult.getCSVHeader(), rows[0]);
        Individual best = listener.getBestIndividual();
        // The last summary row must end with the best individual's hits and tree size.
        assertTrue(rows[rows.length - 1].endsWith(", " + best.getHits() + ", " + best.getTreeSize()));
        ImageIcon icon = (ImageIcon) listener.window.imageWindow.image.getIcon();
        // The output window shows an image as wide as the 8-pixel training image.
        assertEquals(8, icon.getIconWidth());
    }

    /**
     * The summary lists a row where the hits change; the output is redrawn where the fitness
     * changes, and when an image is chosen.
     */
    @Test
    public void summaryAndRedrawFollowChanges() throws Exception {
        // Fitness 5 and hits 3 at generation 0 give the first row and the first output to draw.
        listener.endGeneration(0, brighterThan(100, 5, 3), 1);
        onEventThread(() -> {
            listener.window.mnuGpSummary.doClick();
            listener.window.mnuDisplayImage.doClick();
        });
        JLabel output = listener.window.imageWindow.image;
        assertNotNull(output.getIcon());
        // Clearing the icon lets the checks below tell whether a redraw has happened since.
        output.setIcon(null);
        // Same fitness and hits as before, so neither a new row nor a redraw should follow.
        listener.endGeneration(1, brighterThan(100, 5, 3), 1);
        onEventThread(() -> {});
        assertNull(output.getIcon());
        // Picking the first item of the second menu chooses an image, which redraws even though
        // the fitness did not change.
        onEventThread(() -> listener.window.getJMenuBar().getMenu(1).getItem(0).doClick());
        onEventThread(() -> {});
        assertNotNull(output.getIcon());
        output.setIcon(null);
        // Fitness 5 to 3 and hits 3 to 5 both change, so the output is redrawn and a row for
        // generation 2 is added.
        listener.endGeneration(2, brighterThan(100, 3, 5), 1);
        onEventThread(() -> {});
        assertNotNull(output.getIcon());
        assertEquals("Generation, Fitness, Hits, Size\n0, 5.0, 3, 3\n2, 3.0, 5, 3\n", listener.window.summary.area.getText());
    }

    /** Outputs are stretched to grey: the lowest black, the highest white. */
    @Test
    public void outputIsStretchedToGrey() {
        // With threshold 100, the 3x3 mean at (0, 0) is 0 and gives false, while at (7, 0) it is
        // 255 and gives true; the stretch maps these two ends to black and white.
        BufferedImage output = listener.getOutput(brighterThan(100, 0, 0), image);
        // The mask drops the alpha byte so that only the colour is compared.
        assertEquals(0x000000, output.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0xFFFFFF, output.getRGB(7, 0) & 0xFFFFFF);
    }
}
