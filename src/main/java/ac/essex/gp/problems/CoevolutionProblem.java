/*
 * Runs a second population of programs, built from its own params, beside the main one. initialise
 * must run first, because it creates xParams, lets the subclass register nodes for both
 * populations, and adds the XProgram leaf to the main params. customiseParameters then builds the
 * second population, which XProgram leaves draw from, so main trees can be built only after it. In
 * each generation the main programs are evaluated, every second program gets the best fitness
 * among the main trees that contain it, and the second population is bred.
 */
package ac.essex.gp.problems;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

import java.util.Vector;

/**
 * A problem with a second population, built from xParams, that evolves beside the main one: the
 * main programs' leaves are programs of the second population.
 */
public abstract class CoevolutionProblem extends Problem {

    /**
     * Settings and nodes of the second population. They are created fresh in initialise, so this
     * is null before that call.
     */
    protected GPParams xParams;

    /**
     * The current second population. It is built in customiseParameters and replaced by the bred
     * population after every evaluation.
     */
    protected Vector<Individual> xPopulation;

    /**
     * Registers the nodes of both populations.
     */
    public abstract void initialise(Evolve evolve, GPParams params, GPParams xParams);

    public abstract void customiseParameters(GPParams params, GPParams xParams);

    public void initialise(Evolve evolve, GPParams params) {
        xParams = new GPParams();
        initialise(evolve, params, xParams);
        // This registered instance has no program of its own. The tree builder places only copies
        // made by newInstance, and each copy picks a program.
        params.registerNode(new XProgram());
    }

    /**
     * Customises both populations' params, then builds the second population.
     */
    public void customiseParameters(GPParams params) {
        customiseParameters(params, xParams);
        xPopulation = new Vector<Individual>();
        // Each second program is built with its own new tree builder from xParams, so it follows
        // that population's root type and limits.
        for (int i = 0; i < xParams.getPopulationSize(); i++) {
            xPopulation.add(xParams.getTreeBuilder().generateIndividual(xParams));
        }
    }

    /**
     * Evaluates the main programs, scores each second-population program by the best fitness of
     * the main programs that use it, then breeds the second population.
     */
    public int evaluateIndividuals(Vector<Individual> population, Evolve evolve, GPParams params, GPActionListener listener) {
        // The main programs are scored first, because the second population's fitness is taken
        // from theirs.
        int evaluated = super.evaluateIndividuals(population, evolve, params, listener);
        for (Individual x : xPopulation) {
            // NaN marks "not used yet". A program that no main tree contains still has NaN when it
            // is bred.
            x.setKozaFitness(Double.NaN);
        }
        for (Individual individual : population) {
            // Every node of every main tree is visited, so a second program reached through
            // several trees ends with the lowest of their fitnesses.
            score(individual.getTree(), individual.getKozaFitness());
        }
        xPopulation = evolve.breed(xPopulation, xParams);
        return evaluated;
    }

    /**
     * This walks the subtree depth first. When a leaf runs a second program, it lowers that
     * program's fitness to this tree's fitness, or sets it if still NaN. Lower is better. For
     * example, a program used by trees scoring 3.0 and 1.5 ends at 1.5. An XProgram has no
     * children, so the loop does nothing for it.
     */
    protected void score(Node node, double fitness) {
        if (node instanceof XProgram) {
            Individual x = ((XProgram) node).program;
            if (Double.isNaN(x.getKozaFitness()) || fitness < x.getKozaFitness()) {
                x.setKozaFitness(fitness);
            }
        }
        for (Node c : node.child) {
            score(c, fitness);
        }
    }

    /**
     * A leaf of the main population that runs a program of the second population on the same
     * data stack.
     */
    protected class XProgram extends Terminal {

        protected Individual program;

        /**
         * The type is read from xParams at call time, so it always matches the second population's
         * root type.
         */
        public int getReturnType() {
            return xParams.getReturnType();
        }

        public double execute(DataStack data) {
            // The second program reads and changes the same data stack, including its value, as
            // the main tree does.
            data.value = program.execute(data);
            return debugger.record(data.value);
        }

        /**
         * The second program's Java is inlined in place, bracketed when its root is a function.
         */
        public String toJava() {
            return program.getTree().getName();
        }

        public String getShortName() {
            return "[" + program + "]";
        }

        /**
         * A leaf running a program picked from the second population as it is now.
         */
        public Node newInstance() {
            XProgram node = new XProgram();
            // The random number is scaled by the population size and truncated. With 100 programs,
            // 0.537 picks index 53. This fails when customiseParameters has not yet built the
            // population. Node.copy clones fields shallowly, so a copied leaf refers to the same
            // Individual.
            node.program = xPopulation.elementAt((int) (Evolve.getRandomNumber() * xPopulation.size()));
            return node;
        }
    }
}
