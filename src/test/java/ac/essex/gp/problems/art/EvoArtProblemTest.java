/*
 * Tests the interactive EvoArt problem, its example pictures, its HTML index and several art
 * nodes. In the interactive tests, evaluation runs on another thread. asked notices each new time
 * that thread waits on the problem for a choice, and the test answers by setting
 * window.chosenImage and calling submitValue. folder records what an output folder held
 * beforehand, and added lists only files created since then. After each test, tidy disposes every
 * frame and deletes either those new files or the outermost folder the test created.
 */
package ac.essex.gp.problems.art;

import static org.junit.Assert.*;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.ercs.LargeIntERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.art.examples.*;
import ac.essex.gp.problems.examples.art.nodes.*;
import ac.essex.gp.problems.examples.art.nodes.colour.*;
import ac.essex.gp.problems.examples.art.nodes.coordinates.*;
import ac.essex.gp.problems.examples.art.nodes.imaging.Blur;
import ac.essex.gp.tree.Node;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.management.*;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import javax.imageio.ImageIO;
import javax.swing.*;
import javax.tools.ToolProvider;

import org.junit.*;

public class EvoArtProblemTest {

    /**
     * dir is the output folder. made is the outermost ancestor that did not exist before, or null
     * when dir already existed.
     */
    File dir, made;
    List<String> before;
    /**
     * waited holds the last wait count answered, so asked never takes one wait twice. Starting at
     * -1 lets the first wait, with a count of 0 or more, count as new.
     */
    long waited = -1;

    /** Makes the folder if absent; what the test adds, or the folder it made, goes afterwards. */
    void folder(String path) {
        dir = new File(path);
        // The loop climbs until it reaches an existing folder, leaving made as the highest folder
        // that mkdirs will create.
        for (File f = dir; !f.exists(); f = f.getParentFile()) {
            made = f;
        }
        dir.mkdirs();
        before = Arrays.asList(dir.list());
    }

    List<File> added(String ending) {
        List<File> files = new ArrayList<>();
        for (File f : dir.listFiles()) {
            // An ending of "" matches every new file.
            if (!before.contains(f.getName()) && f.getName().endsWith(ending)) {
                files.add(f);
            }
        }
        return files;
    }

    @After
    public void tidy() throws IOException {
        Arrays.stream(Frame.getFrames()).forEach(Frame::dispose);
        // When folder was never called, nothing is deleted. Reverse order removes the files inside
        // a folder before the folder itself.
        for (File f : dir == null ? List.<File>of() : made != null ? List.of(made) : added("")) {
            Files.walk(f.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Waits until the thread waits anew on the problem for a choice; false once it has ended. */
    boolean asked(Thread t, Object problem) throws InterruptedException {
        while (t.isAlive()) {
            ThreadInfo i = ManagementFactory.getThreadMXBean().getThreadInfo(t.getId());
            // A new question is a WAITING state on the problem's own monitor, matched by identity
            // hash, with a wait count above the last one answered.
            if (i != null && i.getThreadState() == Thread.State.WAITING && i.getWaitedCount() > waited
                    && i.getLockInfo() != null && i.getLockInfo().getIdentityHashCode() == System.identityHashCode(problem)) {
                waited = i.getWaitedCount();
                return true;
            }
            Thread.sleep(2);
        }
        return false;
    }

    static Node node(Node n, Node... children) {
        // Children fill n.child from index 0, and any slots after them are left as they were.
        System.arraycopy(children, 0, n.child, 0, children.length);
        return n;
    }

    /**
     * This strikes off the class of every node in the tree, so the set ends with only the classes
     * not yet seen.
     */
    static void remove(Set<Class<?>> classes, Node n) {
        classes.remove(n.getClass());
        for (Node c : n.child) {
            remove(classes, c);
        }
    }

    static Node number(double v) {
        LargeIntERC erc = new LargeIntERC();
        erc.setValue(v);
        return erc;
    }

    /** Grey from the distance to (x, y). */
    static Individual grey(Node x, Node y) {
        // The same Dist node feeds all three channels, so the picture is grey.
        Node d = node(new Dist(), x, y);
        return new Individual(node(new RGBNode(), d, d, d));
    }

    @Test(timeout = 120000)
    public void evoArtShowsEachPairSavesAndBreeds() throws Exception {
        folder("/home/user/Desktop/art");
        EvoArtProblem problem = new EvoArtProblem();
        GPParams params = new GPParams();
        // Two generations, so asks counts questions for generation 0 at index 0 and generation 1
        // at index 1.
        params.setGenerations(2);
        Evolve evolve = new Evolve(problem, new ConsoleListener(ConsoleListener.SILENT), params);
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Console output is captured to compare against the comparisons the problem announces;
        // autoflush keeps each line in the buffer.
        System.setOut(new PrintStream(console, true));
        int[] asks = new int[3];
        try {
            evolve.start();
            // The loop ends when the evolution thread ends, and each pass answers exactly one
            // question.
            while (asked(evolve, problem)) {
                EvoArtProblem.ImageWindow w = problem.window;
                // Only at the first question are both save buttons, in the third content
                // component, clicked once each.
                if (asks[0] + asks[1] == 0) {
                    assertEquals("EvoArt 1.01 - Click on the best image", w.getTitle());
                    assertEquals(new Dimension(200, 200), w.imagePanel2.getPreferredSize());
                    Container saves = (Container) w.getContentPane().getComponent(2);
                    ((JButton) saves.getComponent(0)).doClick();
                    ((JButton) saves.getComponent(1)).doClick();
                }
                // The label "Generation N" gives the index into asks.
                asks[Integer.parseInt(w.generation.getText().replace("Generation ", ""))]++;
                w.chosenImage = 1;
                problem.submitValue();
            }
        } finally {
            System.setOut(out);
        }
        String told = "There are %d comparisons to be made.%n";
        // Each generation announces its number of comparisons once, and that number must match the
        // questions actually asked.
        assertEquals(String.format(told + told, asks[0], asks[1]), console.toString());
        assertTrue(asks[1] > 0);
        // The two save clicks leave two .java files and two .bmp files in the folder.
        assertEquals(2, added(".java").size());
        assertEquals(2, added(".bmp").size());
    }

    @Test
    public void savedProgramsOfEveryNodeCompile() throws Exception {
        folder("/home/user/Desktop/art");
        EvoArtProblem problem = new EvoArtProblem();
        GPParams params = new GPParams();
        problem.initialise(null, params);
        problem.customiseParameters(params);
        Set<Class<?>> unsaved = new HashSet<>();
        params.getNodes().forEach(n -> unsaved.add(n.getClass()));
        // Random trees are generated and saved until every registered node class has appeared in
        // at least one saved program.
        while (!unsaved.isEmpty()) {
            Individual ind = params.getTreeBuilder().generateIndividual(params);
            problem.save(ind);
            remove(unsaved, ind.getTree());
        }
        String[] files = added(".java").stream().map(File::getPath).toArray(String[]::new);
        // javac returns 0 only if every saved source compiles. With no output folder given, it
        // writes class files beside the sources, and tidy deletes them as new files.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, files));
    }

    @Test
    public void htmlListsEachImageWithItsJava() throws Exception {
        folder("/home/user/Desktop/art");
        // Empty files are enough, because the index is built from file names only.
        for (String name : List.of("one.bmp", "one.java", "two.png")) {
            new File(dir, name).createNewFile();
        }
        HTMLGenerator.main(null);
        String html = Files.readString(new File(dir, "index.html").toPath());
        // An image that has a .java file of the same base name gets a link to it, and an image
        // without one gets no link.
        assertTrue(html.contains("<p><img src='one.bmp' /><br /><a href='one.java'>one.java</a></p>"));
        assertTrue(html.contains("<p><img src='two.png' /></p>"));
    }

    @Test
    public void example1ShowsAndSavesItsPicture() throws Exception {
        folder("/home/artist/Desktop");
        Example1 art = new Example1();
        art.displayImage();
        Frame[] frames = Frame.getFrames();
        // The frame opened last is the picture's window.
        JFrame shown = (JFrame) frames[frames.length - 1];
        assertTrue(shown.isVisible());
        // The window shows 400x300, but the saved file is 1024 pixels high.
        assertEquals(new Dimension(400, 300), shown.getContentPane().getComponent(0).getPreferredSize());
        art.saveImage();
        BufferedImage image = ImageIO.read(added(".bmp").get(0));
        assertEquals(1024, image.getHeight());
        // The saved pixel at (640, 512) must have the colour evaluate(50, 50) gives, with the
        // alpha byte masked off.
        assertEquals((int) art.evaluate(50, 50) & 0xFFFFFF, image.getRGB(640, 512) & 0xFFFFFF);
    }

    @Test
    public void blurThresholdAndColourDoWhatTheirCommentsSay() {
        Node d = new DistFromTopLeft();
        PositionX.CURRENT_VALUE = 0;
        PositionY.CURRENT_VALUE = 0;
        // 4 (x * x + y * y) is 0 here, 4 or 8 around: blue 48 / 9 = 5
        Individual blur = new Individual(node(new Blur(), node(new Mul(), node(new Mul(), d, d), number(4))));
        assertEquals(new Color(0, 0, 5).getRGB(), blur.execute(new DataStack()), 0);
        // Blur moves the position to sample its neighbours and must put it back afterwards.
        assertEquals(0, PositionX.CURRENT_VALUE, 0);
        assertEquals(0, PositionY.CURRENT_VALUE, 0);
        // Each row is {a, b, result}: the result is 0 when a < b and otherwise a, so 5 with 7
        // gives 0, 7 with 5 gives 7, and 5 with 5 gives 5 because the test is strict.
        for (double[] c : new double[][]{{5, 7, 0}, {7, 5, 7}, {5, 5, 5}}) {
            Individual t = new Individual(node(new Threshold(), number(c[0]), number(c[1])));
            assertEquals(c[2], t.execute(new DataStack()), 0);
        }
        assertEquals("5.0 < 7.0 ? 0 : 5.0", node(new Threshold(), number(5), number(7)).toJava());
        ColourERC colour = new ColourERC();
        colour.setValue(new Color(100, 150, 250).getRGB());
        colour.jitter();
        Color jittered = new Color((int) colour.getValue());
        // After jitter, red and green must stay within about 11 percent of their values, and blue
        // within 30 of 255.
        assertEquals(1, jittered.getRed() / 100.0, 0.11);
        assertEquals(1, jittered.getGreen() / 150.0, 0.11);
        assertEquals(255, jittered.getBlue(), 30);
    }

    @Test(timeout = 60000)
    public void uselessProgramsGoAndEachPairIsJudgedOnce() throws Exception {
        EvoArtProblem problem = new EvoArtProblem();
        GPParams params = new GPParams();
        problem.initialise(null, params);
        // Randomiser ignores the position, so a picture built from it counts as not using the
        // position.
        Node noise = node(new Randomiser(), number(200));
        // useful, blank (distance 0 everywhere), useful, not using the position, useful
        Vector<Individual> pop = new Vector<>(List.of(grey(new FixedXPoint(), new FixedYPoint()),
                grey(new PositionX(), new PositionY()), grey(new PositionX(), new FixedYPoint()),
                new Individual(node(new RGBNode(), noise, noise, noise)), grey(new FixedXPoint(), new PositionY())));
        // Keeping the old objects shows which individuals evaluation replaced.
        List<Individual> old = new ArrayList<>(pop);
        int[] pairs = new int[1];
        // Evaluation blocks at every question, so it runs on its own thread and stores how many
        // pairs it showed.
        Thread t = new Thread(() -> pairs[0] = problem.evaluateIndividuals(pop, null, params, null));
        t.start();
        while (asked(t, problem)) {
            problem.window.chosenImage = 1;
            problem.submitValue();
        }
        // Three useful individuals give 3 pairs, each judged once.
        assertEquals(3, pairs[0]);
        for (int i = 0; i < 5; i++) {
            // The useful individuals at even indices are kept as the same objects, while the two
            // useless ones are replaced.
            assertEquals(i % 2 == 0, pop.get(i) == old.get(i));
            // pop.size() + 1, less one per win: the first of (0, 1), (0, 2), (1, 2) is chosen
            assertEquals(new double[]{4, 6, 5, 6, 6}[i], pop.get(i).getKozaFitness(), 0);
        }
    }

    /** While the next pair renders, Save still has the pair on screen and other renders wait. */
    @Test(timeout = 60000)
    public void theShownPairStaysWhileTheNextRenders() throws Exception {
        EvoArtProblem problem = new EvoArtProblem();
        // rendering tells the test that the slow node has been reached, and go lets it continue.
        CountDownLatch rendering = new CountDownLatch(1), go = new CountDownLatch(1);
        boolean[] hold = {false};
        Node slow = new FixedYPoint() {
            public double execute(DataStack data) {
                // The node stalls only once, and only after hold is set, so the first pair renders
                // without delay.
                if (hold[0] && rendering.getCount() > 0) {
                    rendering.countDown();
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                    }
                }
                return super.execute(data);
            }
        };
        Individual shown = grey(new PositionX(), new FixedYPoint());
        // The first pair shows shown second; the pair after that needs slow, so its render stalls.
        Vector<Individual> pop = new Vector<>(List.of(grey(new FixedXPoint(), new FixedYPoint()), shown,
                grey(new FixedXPoint(), slow)));
        Thread t = new Thread(() -> problem.evaluateIndividuals(pop, null, new GPParams(), null));
        t.start();
        assertTrue(asked(t, problem));
        // hold is set only after the first question, so the stall hits the render of the next
        // pair.
        hold[0] = true;
        problem.submitValue();
        rendering.await();
        // While the next pair is still rendering, ind2 still refers to the pair on screen.
        assertSame(shown, problem.ind2);
        Thread other = new Thread(() -> problem.render(4, 4, shown));
        other.start();
        // Polls until the other render is BLOCKED on a monitor or has ended, so the check below
        // tells the two apart.
        while (other.getState() != Thread.State.BLOCKED && other.isAlive()) {
            Thread.sleep(2);
        }
        assertEquals(Thread.State.BLOCKED, other.getState());
        // Releasing the stalled render lets evaluation go on; then every remaining question is
        // answered until the thread ends.
        go.countDown();
        while (asked(t, problem)) {
            problem.submitValue();
        }
    }

    @Test
    public void renderStretchesAllChannelsTogether() {
        Node d = new DistFromTopLeft();
        // red and green 0 at (0, 0) to 2 at (-2, -2), blue 1
        BufferedImage image = new EvoArtProblem().render(4, 4, new Individual(node(new RGBNode(), d, d, number(1))));
        // All three channels share one range from 0 to 2: 2 maps to 255, blue's constant 1 to 127,
        // and 0 to 0.
        assertEquals(new Color(255, 255, 127).getRGB(), image.getRGB(0, 0));
        assertEquals(new Color(0, 0, 127).getRGB(), image.getRGB(2, 2));
    }
}
