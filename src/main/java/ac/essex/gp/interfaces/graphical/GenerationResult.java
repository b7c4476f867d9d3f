/*
 * Holds one generation's best for the summary. It keeps the individual itself, so its figures are
 * read when the line is built.
 */
package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.individuals.Individual;

/**
 * The best individual of one generation.
 */
class GenerationResult {

    int generation;
    Individual individual;

    GenerationResult(int generation, Individual individual) {
        this.generation = generation;
        this.individual = individual;
    }

    /**
     * Generation, fitness, hits and size, as a CSV line.
     */
    String toCSV() {
        return generation + ", " + individual.getKozaFitness() + ", " + individual.getHits() + ", " + individual.getTreeSize();
    }

    /**
     * The column order matches toCSV.
     */
    static String getCSVHeader() {
        return "Generation, Fitness, Hits, Size";
    }
}
