/*
 * Holds the settings of one run as plain fields with getters and setters, together with the nodes
 * that programs may be built from. A problem registers nodes in initialise and changes values in
 * customiseParameters. The tree builder then reads the nodes, the root type, the depth and size
 * limits and the building method from here. The setters store whatever they are given, with no
 * checks. Keeping values in range, such as probabilities within 0 to 1 and the minimum depth no
 * greater than the maximum, is up to the caller.
 */
package ac.essex.gp.params;

import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.TreeBuilder;

import java.util.Vector;

/**
 * The settings of a run and its registered nodes. The defaults are set here alone.
 */
public class GPParams {

    /**
     * Registered nodes are kept in registration order, duplicates included. The tree builder
     * filters them by type and picks uniformly, so a duplicate doubles a node's share.
     */
    protected Vector<Node> nodes = new Vector<Node>();

    protected int populationSize = 100;
    protected int generations = 50;
    /**
     * Seconds a run may take.
     */
    protected int maxTime = Integer.MAX_VALUE;
    protected int eliteCount = 1;
    protected int tournamentSize = 5;

    protected double crossoverProbability = 0.9;
    protected double mutationProbability = 0.1;
    protected double pointMutationProbability = 0.1;
    protected double ERCjitterProbability = 0.1;
    protected double ERCmutateProbability = 0.1;

    /**
     * Ramped building draws each tree's depth from this value up to maxTreeDepth. Above this depth
     * the builder places only functions, whenever any function fits.
     */
    protected int minTreeDepth = 2;
    /**
     * This is the depth limit for built trees, where a leaf counts as depth 0. With the default of
     * 6, a root may have six levels below it.
     */
    protected int maxTreeDepth = 6;
    /**
     * The builder begins each tree with this value minus 1 places to spare and spends one place
     * per child slot. The default of 100 therefore allows a root and 99 more nodes, unless no node
     * fits the limits and the builder overruns them.
     */
    protected int maxTreeSize = 100;
    protected boolean dynamicSizeLimiting = false;
    protected boolean optimisationEnabled = true;

    /**
     * This is the type code of a whole program's root. The default of 2 is a number in Node's type
     * codes.
     */
    protected int returnType = 2;
    /**
     * 1 grow, 2 full, 3 ramped half-and-half.
     */
    protected int treeBuilder = 1;

    /**
     * Adds a node that programs may use; a node registered twice is chosen twice as often.
     */
    public void registerNode(Node node) {
        nodes.add(node);
    }

    public Vector<Node> getNodes() {
        // This returns the live Vector, not a copy, so a caller that changes it changes the
        // registered nodes.
        return nodes;
    }

    public TreeBuilder getTreeBuilder() {
        // A new builder is made on every call. Each builder keeps its own remaining count and
        // depth table, so two callers never share them.
        return new TreeBuilder(treeBuilder);
    }

    public void setTreeBuilder(int treeBuilder) {
        this.treeBuilder = treeBuilder;
    }

    public int getPopulationSize() {
        return populationSize;
    }

    public void setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
    }

    public int getGenerations() {
        return generations;
    }

    public void setGenerations(int generations) {
        this.generations = generations;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getEliteCount() {
        return eliteCount;
    }

    public void setEliteCount(int eliteCount) {
        this.eliteCount = eliteCount;
    }

    public int getTournamentSize() {
        return tournamentSize;
    }

    public void setTournamentSize(int tournamentSize) {
        this.tournamentSize = tournamentSize;
    }

    public double getCrossoverProbability() {
        return crossoverProbability;
    }

    public void setCrossoverProbability(double crossoverProbability) {
        this.crossoverProbability = crossoverProbability;
    }

    public double getMutationProbability() {
        return mutationProbability;
    }

    public void setMutationProbability(double mutationProbability) {
        this.mutationProbability = mutationProbability;
    }

    public double getPointMutationProbability() {
        return pointMutationProbability;
    }

    public void setPointMutationProbability(double pointMutationProbability) {
        this.pointMutationProbability = pointMutationProbability;
    }

    public double getERCjitterProbability() {
        return ERCjitterProbability;
    }

    public void setERCjitterProbability(double ERCjitterProbability) {
        this.ERCjitterProbability = ERCjitterProbability;
    }

    public double getERCmutateProbability() {
        return ERCmutateProbability;
    }

    public void setERCmutateProbability(double ERCmutateProbability) {
        this.ERCmutateProbability = ERCmutateProbability;
    }

    public int getMinTreeDepth() {
        return minTreeDepth;
    }

    public void setMinTreeDepth(int minTreeDepth) {
        this.minTreeDepth = minTreeDepth;
    }

    public int getMaxTreeDepth() {
        return maxTreeDepth;
    }

    public void setMaxTreeDepth(int maxTreeDepth) {
        this.maxTreeDepth = maxTreeDepth;
    }

    public int getMaxTreeSize() {
        return maxTreeSize;
    }

    public void setMaxTreeSize(int maxTreeSize) {
        this.maxTreeSize = maxTreeSize;
    }

    public boolean isDynamicSizeLimiting() {
        return dynamicSizeLimiting;
    }

    public void setDynamicSizeLimiting(boolean dynamicSizeLimiting) {
        this.dynamicSizeLimiting = dynamicSizeLimiting;
    }

    public boolean isOptimisationEnabled() {
        return optimisationEnabled;
    }

    public void setOptimisationEnabled(boolean optimisationEnabled) {
        this.optimisationEnabled = optimisationEnabled;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }
}
