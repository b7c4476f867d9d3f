/*
 * Defines what a problem supplies to a run. It registers nodes in initialise, adjusts parameters
 * in customiseParameters (called after initialise), and sets each individual's Koza fitness in
 * evaluate. evaluateIndividuals is the per-generation entry point. By default it calls evaluate
 * once per individual, and subclasses may override it to add work around the evaluation, as the
 * coevolution problem does.
 */
package ac.essex.gp.problems;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;

import java.util.Vector;

/**
 * A problem that Evolve solves: it registers its nodes and scores each individual.
 */
public abstract class Problem {

    public abstract String getName();

    /**
     * Registers the nodes and the return type.
     */
    public abstract void initialise(Evolve evolve, GPParams params);

    /**
     * Sets the problem's own parameters, after initialise.
     */
    public abstract void customiseParameters(GPParams params);

    /**
     * Sets the individual's Koza fitness (lower is better) and hits.
     */
    public abstract void evaluate(Individual individual, DataStack dataStack, Evolve evolve);

    /**
     * This is a hook that does nothing by default. Subclasses override it for per-generation
     * setup.
     */
    public void onGenerationStart() {
    }

    /**
     * Evaluates each individual of the generation; returns how many were evaluated.
     */
    public int evaluateIndividuals(Vector<Individual> population, Evolve evolve, GPParams params, GPActionListener listener) {
        for (int i = 0; i < population.size(); i++) {
            // Each individual gets a new, empty data stack. Named values or positions set while
            // evaluating one individual never reach the next. The params and listener are not used
            // here.
            evaluate(population.elementAt(i), new DataStack(), evolve);
        }
        // This counts every individual once. Overrides that skip or repeat evaluations report
        // their own count.
        return population.size();
    }
}
