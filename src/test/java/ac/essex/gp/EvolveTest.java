/*
 * JUnit tests that drive whole runs and compare what they print. capture swaps System.out for a
 * buffer, and Counting is a problem that counts its evaluations and gives fixed scores. The tests
 * cover seeded repeatability, multi-run and batch output, meta-evolution scoring, meta ERC jitter,
 * listener resets between runs, and type and limit checks on built and bred trees. Evolve.seed is
 * static, so unseed clears it after every test to keep one test's seed from fixing the next test's
 * runs.
 */
package ac.essex.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.X;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.art.EvoArtProblem;
import ac.essex.gp.problems.examples.coevolve.RegularMathsProblem;
import ac.essex.gp.problems.examples.meta.MetaProblem;
import ac.essex.gp.problems.examples.meta.nodes.CrossoverProbability;
import ac.essex.gp.problems.examples.meta.nodes.End;
import ac.essex.gp.problems.examples.meta.nodes.PopulationSize;
import ac.essex.gp.tree.Node;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import static org.junit.Assert.*;

public class EvolveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void unseed() {
        Evolve.seed = -1;
    }

    /**
     * What a run prints on the console.
     */
    public static String capture(ConsoleRun run) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes sure every println reaches the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            run.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The real System.out is restored even when the run throws, so later tests still print
            // normally.
            System.setOut(out);
        }
        // Checked exceptions are wrapped, so the lambdas can call main methods and run() that
        // declare them.
        return buf.toString();
    }

    public interface ConsoleRun {
        void run() throws Exception;
    }

    /**
     * Counts its evaluations; every program scores 0 (ideal) or 1.
     */
    static class Counting extends Problem {
        /**
         * When true, every program scores 0, which is ideal. Otherwise every program scores 1, so
         * a run never stops early.
         */
        boolean ideal;
        int evaluations;

        public String getName() {
            return "Counting";
        }

        public void initialise(Evolve evolve, GPParams params) {
            params.registerNode(new Add());
            params.registerNode(new X());
        }

        public void customiseParameters(GPParams params) {
            // Ten programs over three generations gives 30 evaluations per run, which the listener
            // test expects.
            params.setPopulationSize(10);
            params.setGenerations(3);
        }

        public void evaluate(Individual individual, DataStack data, Evolve evolve) {
            evaluations++;
            individual.setKozaFitness(ideal ? 0 : 1);
        }
    }

    @Test
    public void regularMathsProblemRepeatsItsSeededRunAndStopsAtAnIdealProgram() {
        String run = capture(() -> RegularMathsProblem.main(null));
        // Running twice and comparing the output checks that the seeded run prints exactly the
        // same thing both times.
        assertEquals(run, capture(() -> RegularMathsProblem.main(null)));
        String[] lines = run.split("\n");
        // The second line is generation 0's row: a generation number, a fitness, a single-digit
        // count and a size.
        assertTrue(lines[1].matches("0, [0-9.E]+, \\d, \\d+"));
        // The ideal row is the third line from the end, just before the "Best program" line and
        // the trailing empty element.
        String last = lines[lines.length - 3];
        assertTrue(last, last.matches("\\d+, 0.0, 8, \\d+"));
        // The run must stop at an ideal program before generation 49.
        assertTrue(Integer.parseInt(last.split(",")[0]) < 49);
        assertTrue(lines[lines.length - 2].startsWith("Best program: "));
    }

    @Test
    public void multirunPrintsARowPerRunAndWritesEachRunToItsFile() throws Exception {
        File dir = tmp.newFolder();
        String out = capture(() -> new Multirun(dir, 3).run());
        Multirun.NUM_RUNS = 25;
        assertTrue(out.contains("Maths Problem\n\nRun, Generation"));
        for (int i = 0; i < 3; i++) {
            assertTrue(out.contains("\n" + i + ", "));
            // The first line of each run's file is a header, so its second line holds generation
            // 0.
            assertTrue(Files.readAllLines(new File(dir, "Run" + i + ".txt").toPath()).get(1).startsWith("0, "));
        }
        try {
            // A plain file in place of a directory must be rejected with exactly this message.
            new Multirun(tmp.newFile());
            fail();
        } catch (RuntimeException e) {
            assertEquals("This file is not a directory.", e.getMessage());
        }
    }

    @Test
    public void evolveBatchPrintsADotPerRunTheTableAndTheAverages() {
        String out = capture(() -> EvolveBatch.main(null));
        // Ten runs print ten dots, followed by a table whose rows run from 0 to 9.
        assertTrue(out, out.matches("(?s).*\n\\.{10}\nRun, Hits, Size, Total Time\n0, .*\n9, \\d, \\d+, \\d+\n.*"));
        assertTrue(out.matches("(?s).*\nAvg Hits, Hits Std Dev, Avg Size, Avg Time\n(, [0-9.]+){4}\n"));
    }

    @Test
    public void metaProblemScoresAChainByTheEvaluationsOfFiveRunsAndEndsWithTheBestChain() {
        Counting other = new Counting();
        MetaProblem meta = new MetaProblem(other);
        Node chain = new PopulationSize();
        chain.child[0] = new End();
        Individual individual = new Individual(chain);
        GPParams filled = new GPParams();
        DataStack data = new DataStack();
        data.add("params", filled);
        // Running the chain fills in the params, so filled holds the population size the chain
        // sets.
        individual.execute(data);

        for (boolean ideal : new boolean[]{true, false}) {
            other.ideal = ideal;
            other.evaluations = 0;
            capture(() -> meta.evaluate(individual, new DataStack(), null));
            // Each run's fitness equals the number of evaluations the other problem made, plus 500
            // when no run found an ideal program.
            assertEquals(other.evaluations + (ideal ? 0 : 500), individual.getKozaFitness(), 0);
        }
        // The last pass was not ideal, so the fitness is 500 plus five runs of 10 times the
        // chain's population size.
        assertEquals(5 * 10 * filled.getPopulationSize() + 500, individual.getKozaFitness(), 0);

        GPParams params = new GPParams();
        meta.initialise(null, params);
        meta.customiseParameters(params);
        params.setGenerations(2);
        params.setPopulationSize(3);
        // A small meta run of three chains over two generations must end by naming a best chain
        // that finishes with End.
        String out = capture(() -> new Evolve(meta, new ConsoleListener(), params).run());
        assertTrue(out, out.matches("(?s).*\nBest program: [^\n]*End\\)*\n.*"));
    }

    /** Jitter and ERC mutation change the value that a meta node sets, fractions kept. */
    @Test
    public void aMetaValueChangesByJitterAndMutation() {
        CrossoverProbability node = new CrossoverProbability();
        node.child[0] = new End();
        node.setValue(0.5);
        // Starting from 0.5, the jittered value is expected to stay within 0.5 to 0.8.
        node.jitter();
        GPParams params = new GPParams();
        DataStack data = new DataStack();
        data.add("params", params);
        node.execute(data);
        assertEquals(0.65, params.getCrossoverProbability(), 0.15);
        // Executing the node copies its value into the params unchanged, so the two must match
        // exactly.
        assertEquals(params.getCrossoverProbability(), node.getValue(), 0);
    }

    @Test
    public void aListenerRestartsItsFiguresForEachRun() {
        ConsoleListener listener = new ConsoleListener(ConsoleListener.SILENT);
        for (int run = 0; run < 2; run++) {
            // The same listener is reused. It must reset after each run, or the second run would
            // report 60 evaluations.
            new Evolve(new Counting(), listener).run();
            assertEquals(30, listener.getTotalIndividualsEvaluated());
            // Generation numbers start at 0, so three generations end at 2.
            assertEquals(2, listener.getGeneration());
            assertFalse(listener.bestIndividualWasIdeal());
        }
    }

    @Test
    public void builtAndBredTreesKeepTheirTypesAndLimits() {
        GPParams params = new GPParams();
        new EvoArtProblem().initialise(null, params);
        params.setTreeBuilder(3);
        params.setMaxTreeDepth(5);
        params.setDynamicSizeLimiting(true);
        Evolve evolve = new Evolve(null, null, params);
        Vector<Individual> population = new Vector<Individual>();
        for (int i = 0; i < 200; i++) {
            population.add(params.getTreeBuilder().generateIndividual(params));
            // Under dynamic limiting, the bred population's size limit starts at the largest
            // initial tree.
            evolve.sizeLimit = Math.max(evolve.sizeLimit, population.lastElement().getTreeSize());
        }
        for (int generation = 0; generation < 10; generation++) {
            for (Individual individual : population) {
                // 50 is the colour type, the root type that the art problem's params request.
                assertEquals(50, individual.getTree().getReturnType());
                assertTyped(individual.getTree());
                assertTrue(individual.getTree().getDepth() <= 5);
                // Generation 0 is bounded by the params' size limit, and bred generations by the
                // Evolve size limit.
                assertTrue(individual.getTreeSize() <= (generation == 0 ? params.getMaxTreeSize() : evolve.sizeLimit));
                // Random fitness gives breeding varied parents without evaluating any trees.
                individual.setKozaFitness(Evolve.getRandomNumber());
            }
            population = evolve.breed(population, params);
        }
    }

    static void assertTyped(Node node) {
        // Every child's return type must equal the type its parent asks for in that slot, all the
        // way down.
        for (int i = 0; i < node.child.length; i++) {
            assertEquals(node.getChildType(i), node.child[i].getReturnType());
            assertTyped(node.child[i]);
        }
    }
}
