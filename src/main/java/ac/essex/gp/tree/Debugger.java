/*
 * Records the values that nodes return, using one debugger per node and one table shared by all of
 * them. Terminals with a range ID widen the lowest-to-highest interval kept under that ID. The
 * tree builder later reads the interval so a new ERC can start among values its compared terminal
 * has produced. Because the table is static, ranges gather across every tree and every run until
 * reset is called.
 */
package ac.essex.gp.tree;

import java.util.Hashtable;

/**
 * Records the values a node returns: those of terminals with a range ID are pooled by that ID,
 * keeping the lowest and highest seen, so that an ERC compared with them can start in range.
 */
public class Debugger {

    /**
     * This maps a range ID to {lowest, highest} and is shared by all debuggers. It is a Hashtable,
     * so recording from several threads does not corrupt the map itself.
     */
    protected static Hashtable<Integer, double[]> ranges = new Hashtable<Integer, double[]>();

    /**
     * The node whose values this debugger records. Node.copy gives each copy its own debugger, so
     * this always refers to the node that owns it.
     */
    protected Node node;

    public Debugger(Node node) {
        this.node = node;
    }

    public double record(double v) {
        // Function nodes and NaN values are passed through without being recorded. Infinite values
        // are recorded and would widen a range to infinity.
        if (node instanceof Terminal && !Double.isNaN(v)) {
            int id = ((Terminal) node).getRangeID();
            // -1 means "no range", so nothing is ever stored under -1. getRange(-1) therefore
            // always returns null.
            if (id != -1) {
                double[] range = ranges.get(id);
                if (range == null) {
                    ranges.put(id, new double[]{v, v});
                } else {
                    // The interval is widened in place. For example, values 3, -1 and 7 under one
                    // ID leave {-1, 7}.
                    range[0] = Math.min(range[0], v);
                    range[1] = Math.max(range[1], v);
                }
            }
        }
        return v;
    }

    /**
     * The lowest and highest value seen in a range, or null when none was recorded.
     */
    public static double[] getRange(int id) {
        // This returns the live array, not a copy, so later recordings change it in the caller's
        // hands.
        return ranges.get(id);
    }

    /**
     * Forgets every recorded range (at the start of a run).
     */
    public static void reset() {
        ranges.clear();
    }
}
