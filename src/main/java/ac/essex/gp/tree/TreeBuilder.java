/*
 * Builds random typed trees from the nodes registered in a GPParams. generate first works out the
 * least depth at which a tree of each type can end. create then places nodes top-down, and only
 * where their child types can still be finished within the depth limit and the remaining size.
 * When a new ERC sits under a parent that names a range, it starts inside the values the debugger
 * has seen for that range. generate resets the builder's fields, so one builder must build one
 * tree at a time.
 */
package ac.essex.gp.tree;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.params.GPParams;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds typed trees from the registered nodes: 1 grow, 2 full, 3 ramped half-and-half.
 */
public class TreeBuilder {

    /**
     * 1 is grow, 2 is full and 3 is ramped half-and-half. Other values build like grow.
     */
    protected int method;

    /**
     * How many more nodes the tree being built may take beyond the places already reserved.
     */
    protected int remaining;

    /**
     * The least depth of a tree of each type.
     */
    protected Hashtable<Integer, Integer> minDepths;

    public TreeBuilder(int method) {
        this.method = method;
    }

    /**
     * A new individual of the return type, within the depth and size limits.
     */
    public Individual generateIndividual(GPParams params) {
        int maxDepth = params.getMaxTreeDepth();
        boolean full = method == 2;
        if (method == 3) {
            // ramped: a depth from the minimum to the maximum, and grow or full by chance
            maxDepth = params.getMinTreeDepth() + (int) (Evolve.getRandomNumber() * (maxDepth - params.getMinTreeDepth() + 1));
            // Each ramped tree also chooses full or grow independently, with even odds.
            full = Evolve.getRandomNumber() < 0.5;
        }
        return new Individual(generate(params, params.getReturnType(), null, 0, maxDepth, full));
    }

    /**
     * A tree of the type for child c of the parent (null for a root), at most maxDepth deep (a
     * leaf is 0 deep).
     */
    public Node generate(GPParams params, int type, Node parent, int c, int maxDepth, boolean full) {
        // One place goes to the root, so 100 leaves 99 for everything below it.
        remaining = params.getMaxTreeSize() - 1;
        minDepths = new Hashtable<Integer, Integer>();
        // the shallowest tree that each type can end in, from the leaves up
        boolean changed = true;
        // This repeats until nothing improves. Leaves set their return type to 0 first, then a
        // function whose children all have known depths sets its type to one more than its deepest
        // child. For example, x gives type 2 a depth of 0, and + over two numbers then gives 1.
        // Depths only decrease, so the loop ends. Types that no chain of nodes can finish stay at
        // Integer.MAX_VALUE.
        while (changed) {
            changed = false;
            for (Node n : params.getNodes()) {
                int depth = getMinDepth(n);
                if (depth < getMinDepth(n.getReturnType())) {
                    minDepths.put(n.getReturnType(), depth);
                    changed = true;
                }
            }
        }
        return create(params, type, parent, c, 0, maxDepth, full);
    }

    protected int getMinDepth(int type) {
        Integer depth = minDepths.get(type);
        // An unknown type counts as impossible to finish rather than as depth 0.
        return depth == null ? Integer.MAX_VALUE : depth;
    }

    protected int getMinDepth(Node node) {
        int depth = 0;
        for (int i = 0; i < node.child.length; i++) {
            depth = Math.max(depth, getMinDepth(node.getChildType(i)));
        }
        // An unreachable child type stays Integer.MAX_VALUE without the +1, which would wrap it to
        // a large negative depth. A leaf is 0.
        return node.child.length == 0 || depth == Integer.MAX_VALUE ? depth : depth + 1;
    }

    protected Node create(GPParams params, int type, Node parent, int c, int depth, int maxDepth, boolean full) {
        // The constraint comes from the slot in the parent. A root has no parent and gets -1,
        // meaning no constraint.
        Vector<Node> nodes = getCandidates(params, type, parent == null ? -1 : parent.getChildConstraint(c));
        if (nodes.isEmpty()) {
            throw new RuntimeException("No registered node returns type " + type);
        }
        Vector<Node> leaves = new Vector<Node>();
        Vector<Node> functions = new Vector<Node>();
        for (Node n : nodes) {
            if (n.child.length == 0) {
                leaves.add(n);
            } else if (n.child.length <= remaining && depth + getMinDepth(n) <= maxDepth) {
                functions.add(n);
            }
        }
        // a type with only leaves ends its branch early
        Vector<Node> choice = leaves;
        // In full mode, and above the minimum depth, only functions are chosen whenever one fits.
        // In grow mode, leaves and fitting functions are pooled and one is picked uniformly.
        if (!functions.isEmpty() && (full || depth < params.getMinTreeDepth())) {
            choice = functions;
        } else if (!functions.isEmpty()) {
            choice = new Vector<Node>(leaves);
            choice.addAll(functions);
        }
        // This happens only when the type has no leaves and no function fits. The limits are then
        // overrun by the smallest amount the type allows, and remaining may fall below zero.
        if (choice.isEmpty()) {
            // nothing fits within the limits: the shallowest nodes overrun them least
            int least = Integer.MAX_VALUE;
            for (Node n : nodes) {
                least = Math.min(least, getMinDepth(n));
            }
            for (Node n : nodes) {
                if (getMinDepth(n) == least) {
                    choice.add(n);
                }
            }
        }
        // Each candidate is equally likely, and the copy comes from newInstance, never from the
        // registered node itself.
        Node node = choice.elementAt((int) (Evolve.getRandomNumber() * choice.size())).newInstance();
        // Every child slot is reserved at once, so siblings built later cannot use places their
        // older siblings still need.
        remaining -= node.child.length;

        if (node instanceof BasicERC && parent != null && ((BasicERC) node).getRangeID() != -1) {
            // start within the values that the compared terminal has given
            double[] range = Debugger.getRange(parent.getChildRangeType(c));
            if (range != null) {
                ((BasicERC) node).setValue(range[0] + Evolve.getRandomNumber() * (range[1] - range[0]));
            }
        }

        // children in order, so a later child's range can depend on an earlier one
        for (int i = 0; i < node.child.length; i++) {
            // Children are built left to right, so earlier children record their types and ranges
            // before later siblings are built.
            node.child[i] = create(params, node.getChildType(i), node, i, depth + 1, maxDepth, full);
        }
        return node;
    }

    /**
     * The registered nodes of a type that may stand in a place with the given constraint
     * (2 no ERC, 3 an ERC), the constraint being dropped where no registered node meets it.
     */
    public Vector<Node> getCandidates(GPParams params, int type, int constraint) {
        Vector<Node> all = new Vector<Node>();
        Vector<Node> ercs = new Vector<Node>();
        Vector<Node> others = new Vector<Node>();
        for (Node n : params.getNodes()) {
            if (n.getReturnType() == type) {
                all.add(n);
                (n instanceof BasicERC ? ercs : others).add(n);
            }
        }
        // With constraint 2, the non-ERC nodes of the type are returned. If the type has only
        // ERCs, the constraint is dropped and all nodes are returned.
        if (constraint == 2 && !others.isEmpty()) {
            return others;
        }
        if (constraint == 3 && !ercs.isEmpty()) {
            return ercs;
        }
        return all;
    }
}
