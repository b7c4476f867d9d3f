/*
 * Runs genetic programming on its own thread. run() lets the problem fill the params and builds a
 * random population. It then loops: evaluate, sort best first, optionally tune the best's
 * constants, report to the listener, and breed the next generation, until a stop rule holds.
 * Breeding copies the elites and fills the rest with copies of tournament winners, changed by
 * subtree crossover, subtree mutation, point mutation and constant changes; a child that breaks
 * the depth or size limit is undone. Trees are walked as Place records, so an operator can swap
 * any node, including the root, and every draw here and in the ERCs comes from one shared
 * generator.
 */
package ac.essex.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.Debugger;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.TreeBuilder;

import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

/**
 * Evolves a population of programs for a problem, telling a listener how it goes.
 */
public class Evolve extends Thread {

    /**
     * When set, seeds the random generator as run() starts, so the run repeats exactly; -1 leaves
     * it unseeded.
     */
    public static long seed = -1;

    /**
     * Static, so every Evolve and every ERC draws from the same stream; run() replaces it with a
     * seeded one when seed is set.
     */
    protected static Random random = new Random();

    /**
     * Best first; an unevaluated (NaN) fitness ranks last.
     */
    protected static final Comparator<Individual> BY_FITNESS = Comparator.comparingDouble(Individual::getKozaFitness);

    protected Problem problem;
    protected GPActionListener listener;
    protected GPParams params;

    /**
     * The size limit under dynamic size limiting.
     */
    protected int sizeLimit;

    public Evolve(Problem problem) {
        this(problem, new ConsoleListener());
    }

    public Evolve(Problem problem, GPActionListener listener) {
        this(problem, listener, new GPParams());
    }

    public Evolve(Problem problem, GPActionListener listener, GPParams params) {
        this.problem = problem;
        this.listener = listener;
        this.params = params;
    }

    /**
     * A random number in [0, 1).
     */
    public static double getRandomNumber() {
        return random.nextDouble();
    }

    public void run() {
        if (seed != -1) {
            random = new Random(seed);
        }
        Debugger.reset();
        // params that already hold nodes were set up by the caller
        if (params.getNodes().isEmpty()) {
            problem.initialise(this, params);
            problem.customiseParameters(params);
        }
        // The listener resets its totals here, before any generation is reported to it.
        listener.startEvolution(params);
        long start = System.currentTimeMillis();

        TreeBuilder builder = params.getTreeBuilder();
        Vector<Individual> population = new Vector<Individual>();
        // Starts at the largest initial tree, so dynamic limiting never rejects a size the first
        // population already has; initial sizes 7, 15 and 3 give 15.
        sizeLimit = 0;
        for (int i = 0; i < params.getPopulationSize(); i++) {
            population.add(builder.generateIndividual(params));
            sizeLimit = Math.max(sizeLimit, population.lastElement().getTreeSize());
        }

        Individual bestOfRun = null;
        // Generations count from 0, and the body always runs at least once, so a listener always
        // gets at least one endGeneration.
        for (int generation = 0; ; generation++) {
            problem.onGenerationStart();
            int evaluated = problem.evaluateIndividuals(population, this, params, listener);
            // Ascending order puts the lowest fitness first and any NaN last, so firstElement is
            // the generation's best.
            population.sort(BY_FITNESS);
            Individual best = population.firstElement();
            if (params.isOptimisationEnabled()) {
                // optimise keeps only changes that lower best's fitness, so best stays first in
                // the sorted order.
                evaluated += optimise(best);
            }
            // Only a strictly lower fitness replaces the run's best, so a tie keeps the earlier
            // one; the dynamic limit then grows to admit that tree's size.
            if (bestOfRun == null || best.getKozaFitness() < bestOfRun.getKozaFitness()) {
                bestOfRun = best;
                sizeLimit = Math.max(sizeLimit, best.getTreeSize());
            }
            listener.endGeneration(generation, best, evaluated);

            // Stops after getGenerations generations (with 50, generation 49 is the last), at an
            // ideal fitness of 0, or once getMaxTime seconds have passed; time is checked only
            // between generations.
            if (generation + 1 >= params.getGenerations() || best.getKozaFitness() == 0
                    || System.currentTimeMillis() - start > params.getMaxTime() * 1000L) {
                break;
            }
            population = breed(population, params);
        }
        listener.endEvolution();
    }

    /**
     * Jitters each optimisable ERC of the individual a few times, keeping a change that lowers its
     * fitness. Returns the evaluations made.
     */
    protected int optimise(Individual individual) {
        int evaluations = 0;
        for (BasicERC erc : getERCs(individual.getTree())) {
            if (!erc.isOptimisable()) {
                continue;
            }
            // Five tries per ERC, each jittering from the value the last kept try left.
            for (int i = 0; i < 5; i++) {
                // Value, fitness and hits are saved so that a try which does not strictly lower
                // fitness can be undone in full; a NaN result counts as not lower.
                double value = erc.getValue();
                double fitness = individual.getKozaFitness();
                int hits = individual.getHits();
                erc.jitter();
                problem.evaluate(individual, new DataStack(), this);
                evaluations++;
                if (!(individual.getKozaFitness() < fitness)) {
                    erc.setValue(value);
                    individual.setKozaFitness(fitness);
                    individual.setHits(hits);
                }
            }
        }
        return evaluations;
    }

    /**
     * The next generation of an evaluated population: elites, then children of tournament winners
     * by crossover, mutation, point mutation and ERC changes, as the params set them.
     */
    public Vector<Individual> breed(Vector<Individual> population, GPParams params) {
        // Sorting again lets breed take a population in any order, since the elites and select
        // both rely on best first.
        population.sort(BY_FITNESS);
        // Under dynamic limiting the cap is the run's sizeLimit; otherwise it is the fixed maximum
        // from the params.
        int maxSize = params.isDynamicSizeLimiting() ? sizeLimit : params.getMaxTreeSize();
        Vector<Individual> next = new Vector<Individual>();
        // A count of elites above the population size stops at the population's end.
        for (int i = 0; i < params.getEliteCount() && i < population.size(); i++) {
            next.add(population.elementAt(i).copy());
        }
        while (next.size() < params.getPopulationSize()) {
            Individual parent = select(population, params);
            Individual child = parent.copy();
            // Each operator is tried on its own draw, so one child can get several changes, or
            // none and stay a plain copy.
            if (getRandomNumber() < params.getCrossoverProbability()) {
                crossover(child, select(population, params));
            }
            if (getRandomNumber() < params.getMutationProbability()) {
                // pick never returns null here, since every tree has at least its root as a place.
                Place place = pick(getPlaces(child.getTree()));
                // The new subtree is given the depth left below the place: a maximum of 8 at depth
                // 3 leaves 5.
                place.set(child, params.getTreeBuilder().generate(params, place.node.getReturnType(), place.parent, place.index, params.getMaxTreeDepth() - place.depth, false));
            }
            if (getRandomNumber() < params.getPointMutationProbability()) {
                pointMutate(child, params);
            }
            if (getRandomNumber() < params.getERCjitterProbability()) {
                // pick returns null for a tree with no ERCs, hence the check.
                BasicERC erc = pick(getERCs(child.getTree()));
                if (erc != null) {
                    erc.jitter();
                }
            }
            if (getRandomNumber() < params.getERCmutateProbability()) {
                BasicERC erc = pick(getERCs(child.getTree()));
                if (erc != null) {
                    erc.setValue(erc.initialise());
                }
            }
            // A child that breaks either limit is dropped and replaced by a fresh copy of its
            // parent, so no operator result over the limits is kept.
            if (child.getTree().getDepth() > params.getMaxTreeDepth() || child.getTreeSize() > maxSize) {
                child = parent.copy();
            }
            next.add(child);
        }
        return next;
    }

    /**
     * Tournament selection from a population sorted best first: the lowest index drawn wins.
     */
    protected Individual select(Vector<Individual> population, GPParams params) {
        // Starting at size lets any draw win. With a tournament size below 1 the loop never runs
        // and elementAt throws. With 100 individuals and draws of 42, 7 and 88, index 7 wins.
        int winner = population.size();
        for (int i = 0; i < params.getTournamentSize(); i++) {
            winner = Math.min(winner, (int) (getRandomNumber() * population.size()));
        }
        return population.elementAt(winner);
    }

    /**
     * Replaces a random subtree of the child with a copy of a subtree of the other parent that
     * returns the same type.
     */
    protected void crossover(Individual child, Individual other) {
        // Matching on return type keeps the child well typed; if the other tree has no node of
        // that type, the child is left unchanged.
        Place place = pick(getPlaces(child.getTree()));
        Vector<Place> matches = new Vector<Place>();
        for (Place p : getPlaces(other.getTree())) {
            if (p.node.getReturnType() == place.node.getReturnType()) {
                matches.add(p);
            }
        }
        if (!matches.isEmpty()) {
            // The inserted subtree is a copy, so the two trees share no nodes through it.
            place.set(child, pick(matches).node.copy());
        }
    }

    /**
     * Replaces a random node by a new one with the same return type and child types, keeping its
     * children.
     */
    protected void pointMutate(Individual child, GPParams params) {
        Place place = pick(getPlaces(child.getTree()));
        Node old = place.node;
        Vector<Node> matches = new Vector<Node>();
        // The root has no parent, so it gets -1 in place of a parent's child constraint.
        int constraint = place.parent == null ? -1 : place.parent.getChildConstraint(place.index);
        for (Node n : params.getTreeBuilder().getCandidates(params, old.getReturnType(), constraint)) {
            // A candidate must match the old node's child count and each child's type, so the old
            // children fit its slots unchanged.
            boolean same = n.child.length == old.child.length;
            for (int i = 0; same && i < old.child.length; i++) {
                same = n.getChildType(i) == old.getChildType(i);
            }
            if (same) {
                matches.add(n);
            }
        }
        if (!matches.isEmpty()) {
            Node node = pick(matches).newInstance();
            // The new node takes over the old node's children, so only that one node changes.
            System.arraycopy(old.child, 0, node.child, 0, old.child.length);
            place.set(child, node);
        }
    }

    protected <T> T pick(Vector<T> items) {
        // Uniform choice; null for an empty list.
        return items.isEmpty() ? null : items.elementAt((int) (getRandomNumber() * items.size()));
    }

    protected Vector<BasicERC> getERCs(Node tree) {
        // These are the tree's own nodes, so changing one changes the tree.
        Vector<BasicERC> ercs = new Vector<BasicERC>();
        for (Place p : getPlaces(tree)) {
            if (p.node instanceof BasicERC) {
                ercs.add((BasicERC) p.node);
            }
        }
        return ercs;
    }

    protected Vector<Place> getPlaces(Node tree) {
        // Preorder, with the root first: Add(x, 3) gives Add at depth 0 with a null parent, then x
        // at index 0 and 3 at index 1, both at depth 1.
        Vector<Place> places = new Vector<Place>();
        addPlaces(places, null, 0, tree, 0);
        return places;
    }

    protected void addPlaces(Vector<Place> places, Node parent, int index, Node node, int depth) {
        places.add(new Place(parent, index, node, depth));
        for (int i = 0; i < node.child.length; i++) {
            addPlaces(places, node, i, node.child[i], depth + 1);
        }
    }

    /**
     * A place in a tree: child index of the parent, or the root where the parent is null.
     */
    protected static class Place {
        Node parent;
        int index;
        Node node;
        int depth;

        Place(Node parent, int index, Node node, int depth) {
            this.parent = parent;
            this.index = index;
            this.node = node;
            this.depth = depth;
        }

        void set(Individual individual, Node replacement) {
            // The root has no parent slot, so it is replaced on the individual itself.
            if (parent == null) {
                individual.setTree(replacement);
            } else {
                parent.child[index] = replacement;
            }
        }
    }
}
