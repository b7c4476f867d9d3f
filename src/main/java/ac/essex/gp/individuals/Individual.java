/*
 * Pairs a program tree with the fitness and hits that a problem sets on it. Evolve sorts, copies
 * and edits individuals through these accessors, and the listeners read them to report.
 */
package ac.essex.gp.individuals;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * A program tree with its fitness.
 */
public class Individual {

    protected Node tree;

    /**
     * Lower is better; 0 is ideal. Unevaluated individuals rank worst.
     */
    protected double kozaFitness = Double.NaN;

    /**
     * Kept with the fitness; optimise restores both together when it undoes a change.
     */
    protected int hits;

    public Individual(Node tree) {
        this.tree = tree;
    }

    public Node getTree() {
        return tree;
    }

    public void setTree(Node tree) {
        this.tree = tree;
    }

    public double execute(DataStack data) {
        // Runs the tree's root on the data, so the caller must set up the data stack first.
        return tree.execute(data);
    }

    public double getKozaFitness() {
        return kozaFitness;
    }

    public void setKozaFitness(double kozaFitness) {
        this.kozaFitness = kozaFitness;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getTreeSize() {
        // Read from the tree each time, so it reflects any edit made through setTree or a child
        // slot.
        return tree.getSize();
    }

    /**
     * The program as a Java method: public double signature { return tree; }
     */
    public String toJava(String signature) {
        return "    public double " + signature + " {\n        return " + tree.toJava() + ";\n    }\n";
    }

    /**
     * A copy with its own tree, fitness and hits.
     */
    public Individual copy() {
        Individual copy = new Individual(tree.copy());
        copy.kozaFitness = kozaFitness;
        copy.hits = hits;
        return copy;
    }

    public String toString() {
        return tree.toString();
    }
}
