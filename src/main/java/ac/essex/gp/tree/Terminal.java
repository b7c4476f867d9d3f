/*
 * A node with no children by default. The only child type it reports is -1, and it has a range ID
 * that the debugger uses to pool the values the terminal returns. A protected constructor lets
 * meta ERCs, which are built like terminals, still carry children.
 */
package ac.essex.gp.tree;

/**
 * A node with no children.
 */
public abstract class Terminal extends Node {

    public Terminal() {
        super(0);
    }

    /**
     * For a node built like a terminal that still carries children (a meta ERC).
     */
    protected Terminal(int children) {
        super(children);
    }

    public int getChildType(int c) {
        // -1 matches no real type code. It is returned because a terminal has no children to type.
        return -1;
    }

    /**
     * The range that this terminal's values are pooled in, or -1 for none.
     */
    public int getRangeID() {
        // This delegates to getDefaultRangeType, so a subclass can override either one: the
        // default, or the ID for each instance.
        return getDefaultRangeType();
    }

    public int getDefaultRangeType() {
        return -1;
    }
}
