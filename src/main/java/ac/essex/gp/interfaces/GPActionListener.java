/*
 * Base for run observers. Evolve calls startEvolution once, endGeneration once per generation,
 * then endEvolution. Each of these updates the shared figures before it calls its hook, so a
 * subclass sees current totals inside its hooks. Only onGenerationEnd must be written; the start
 * and end hooks do nothing by default.
 */
package ac.essex.gp.interfaces;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;

/**
 * What Evolve tells a listener. The figures kept here restart with each run it is handed to.
 */
public abstract class GPActionListener {

    /**
     * Holds the individual that was passed in, not a copy.
     */
    protected Individual bestIndividual;
    protected int generation;
    protected long totalIndividualsEvaluated;
    protected long startTime;
    protected long totalTime;

    /**
     * Called as a run starts.
     */
    public void startEvolution(GPParams params) {
        bestIndividual = null;
        generation = 0;
        totalIndividualsEvaluated = 0;
        totalTime = 0;
        startTime = System.currentTimeMillis();
        onStartEvolution(params);
    }

    /**
     * Called at the end of each generation with its best individual and how many were evaluated.
     */
    public void endGeneration(int generation, Individual best, int evaluated) {
        this.generation = generation;
        // Summed over generations: 500 then 505 gives 1005.
        totalIndividualsEvaluated += evaluated;
        totalTime = System.currentTimeMillis() - startTime;
        // The first generation's best is always taken; a later one replaces it only when its
        // fitness is strictly lower, so ties keep the earlier individual.
        if (bestIndividual == null || best.getKozaFitness() < bestIndividual.getKozaFitness()) {
            bestIndividual = best;
        }
        onGenerationEnd(generation, best);
    }

    /**
     * Called as a run ends.
     */
    public void endEvolution() {
        // Refreshed here as well, so the total includes the time after the last generation.
        totalTime = System.currentTimeMillis() - startTime;
        onEndEvolution();
    }

    protected void onStartEvolution(GPParams params) {
    }

    protected abstract void onGenerationEnd(int generation, Individual best);

    protected void onEndEvolution() {
    }

    /**
     * The best individual of the run.
     */
    public Individual getBestIndividual() {
        return bestIndividual;
    }

    public int getGeneration() {
        return generation;
    }

    public long getTotalIndividualsEvaluated() {
        return totalIndividualsEvaluated;
    }

    /**
     * Milliseconds since the run started.
     */
    public long getTotalTime() {
        return totalTime;
    }

    public boolean bestIndividualWasIdeal() {
        return bestIndividual != null && bestIndividual.getKozaFitness() == 0;
    }
}
