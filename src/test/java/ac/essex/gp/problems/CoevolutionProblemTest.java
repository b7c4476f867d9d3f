/*
 * Tests CoevolvedMathsProblem, whose main programs have CoevolutionProblem.XProgram leaves that
 * each hold a program from a second population of x programs. One test runs main twice and
 * compares the captured console output to show the run repeats. It then evolves again silently and
 * checks that the best tree's Java, with its x programs written inside, is what main printed. The
 * other test builds, scores and breeds by hand for five generations, checking depths, node kinds
 * and how each x program is scored. unseed resets Evolve.seed after each test.
 */
package ac.essex.gp.problems;

import ac.essex.gp.Evolve;
import ac.essex.gp.EvolveTest;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.examples.coevolve.CoevolvedMathsProblem;
import ac.essex.gp.tree.Node;
import org.junit.After;
import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.*;

public class CoevolutionProblemTest {

    @After
    public void unseed() {
        // Setting the seed back to -1 after each test means no later test starts from whatever
        // seed this run left behind.
        Evolve.seed = -1;
    }

    @Test
    public void coevolvedMathsProblemRepeatsItsRunWithSecondPopulationProgramsInside() {
        String run = EvolveTest.capture(() -> CoevolvedMathsProblem.main(null));
        // Two runs of main printing exactly the same text show that the run is repeatable.
        assertEquals(run, EvolveTest.capture(() -> CoevolvedMathsProblem.main(null)));
        assertTrue(run.startsWith("Generation, Fitness, Hits, Size\n0, "));
        assertTrue(run.contains("\nBest program: "));

        ConsoleListener listener = new ConsoleListener(ConsoleListener.SILENT);
        // run() evolves on this thread. Its best tree must match the Java printed by main, so this
        // silent run repeats main's evolution.
        new Evolve(new CoevolvedMathsProblem(), listener).run();
        Node best = listener.getBestIndividual().getTree();
        assertTrue(run.contains("\nJava: " + best.toJava() + "\n"));
        for (Node leaf : leaves(best, new Vector<Node>())) {
            // Each leaf's x program must appear inside the main program's Java, so x programs are
            // written out inline.
            assertTrue(best.toJava().contains(((CoevolutionProblem.XProgram) leaf).program.getTree().toJava()));
        }
    }

    @Test
    public void bothPopulationsAreBuiltScoredAndBredWithinTheirOwnLimits() {
        CoevolvedMathsProblem problem = new CoevolvedMathsProblem();
        GPParams params = new GPParams();
        // The problem is set up with no Evolve and no listener, so this test can step through the
        // generations itself.
        problem.initialise(null, params);
        problem.customiseParameters(params);
        Evolve evolve = new Evolve(problem, null, params);
        Vector<Individual> population = new Vector<Individual>();
        for (int i = 0; i < params.getPopulationSize(); i++) {
            population.add(params.getTreeBuilder().generateIndividual(params));
        }
        for (int generation = 0; generation < 5; generation++) {
            Vector<Individual> xs = problem.xPopulation;
            for (Individual x : xs) {
                // x programs are at most depth 2, with X only as a leaf and Add or Mul only as an
                // inner node.
                assertTrue(x.getTree().getDepth() <= 2);
                assertBuiltFrom(x.getTree(), X.class, Add.class, Mul.class);
            }
            for (Individual individual : population) {
                assertTrue(individual.getTree().getDepth() <= 3);
                assertBuiltFrom(individual.getTree(), CoevolutionProblem.XProgram.class, Add.class, Sub.class, Mul.class, Div.class);
            }
            problem.evaluateIndividuals(population, evolve, params, null);
            // Evaluation swaps in a new x population, while xs keeps the one that the population
            // just scored actually used.
            assertNotSame(xs, problem.xPopulation);
            // an x program scores the best fitness of the main programs that use it
            for (Individual x : xs) {
                // NaN stands for "used by no main program". When nothing uses x, expected stays
                // NaN, and JUnit's assertEquals passes only if x's fitness is NaN too.
                double expected = Double.NaN;
                for (Individual individual : population) {
                    for (Node leaf : leaves(individual.getTree(), new Vector<Node>())) {
                        double f = individual.getKozaFitness();
                        if (((CoevolutionProblem.XProgram) leaf).program == x && (Double.isNaN(expected) || f < expected)) {
                            expected = f;
                        }
                    }
                }
                assertEquals(expected, x.getKozaFitness(), 0);
            }
            // breed returns the next generation, which the loop builds on.
            population = evolve.breed(population, params);
        }
    }

    static Vector<Node> leaves(Node node, Vector<Node> leaves) {
        // Leaves are collected depth first into the vector passed in, which is also returned.
        if (node.child.length == 0) {
            leaves.add(node);
        }
        for (Node c : node.child) {
            leaves(c, leaves);
        }
        return leaves;
    }

    static void assertBuiltFrom(Node node, Class<?>... kinds) {
        boolean known = false;
        for (Class<?> kind : kinds) {
            // kinds[0] is the only kind allowed as a leaf, and every other kind must have
            // children. For example, with X first, an X node counts only as a leaf and Add only as
            // an inner node.
            known |= kind.isInstance(node) && (node.child.length == 0) == (kind == kinds[0]);
        }
        assertTrue(node.toString(), known);
        for (Node c : node.child) {
            assertBuiltFrom(c, kinds);
        }
    }
}
