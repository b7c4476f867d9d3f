/*
 * A node of a typed program tree. Subclasses say what type they return, what type each child must
 * have, how to compute a value from a data stack and how to print themselves as Java. The tree
 * builder matches those types and uses newInstance to place new nodes. Crossover and mutation code
 * relies on copy for deep copies, and on getSize and getDepth to check limits. Each node owns a
 * debugger that its execute passes results through.
 */
package ac.essex.gp.tree;

import ac.essex.gp.problems.DataStack;

/**
 * A node of a program tree: a function with children, or a leaf with none.
 * Type codes are plain ints: 1 meta chain, 2 number, 3 boolean, 6 x, 7 y, 50 colour.
 */
public abstract class Node implements Cloneable {

    /**
     * The node's children; subclasses read and reassign them.
     */
    public Node[] child;

    /**
     * Records the values this node returns.
     */
    public Debugger debugger;

    public Node(int children) {
        // Slots start out null and are filled by the tree builder or by the caller. getSize,
        // getDepth and toString expect every slot to be filled.
        child = new Node[children];
        debugger = new Debugger(this);
    }

    public abstract int getReturnType();

    public abstract int getChildType(int c);

    public abstract double execute(DataStack data);

    public abstract String toJava();

    /**
     * The node's Java as an operand of its parent: a function bracketed, a terminal as it is.
     */
    public String getName() {
        // For example, a child that prints "a + b" appears as "(a + b)" inside its parent, so the
        // parent's operators cannot regroup it.
        return child.length > 0 ? "(" + toJava() + ")" : toJava();
    }

    public String getShortName() {
        return getClass().getSimpleName();
    }

    public boolean isOptimisable() {
        // Defaults to true, and subclasses can return false to opt out.
        return true;
    }

    /**
     * 2: no ERC may stand at child c; 3: an ERC should stand there; anything else: no constraint.
     */
    public int getChildConstraint(int c) {
        // The tree builder passes -1 for a root, which has no parent and so no constraint.
        return -1;
    }

    /**
     * The range ID that an ERC at child c starts in, or -1 for none.
     */
    public int getChildRangeType(int c) {
        return -1;
    }

    /**
     * A new node of this kind, as the tree builder places it: the no-arg constructor runs, so an
     * ERC picks its own value.
     */
    public Node newInstance() {
        try {
            // This needs a no-argument constructor that reflection can reach. Non-static inner
            // classes have none, which is why XProgram overrides this method. Any failure is
            // rethrown unchecked, naming the class.
            return getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Can't create a " + getClass().getName(), e);
        }
    }

    /**
     * A deep copy of the subtree; subclass state such as an ERC's value is kept.
     */
    public Node copy() {
        try {
            // clone copies every field shallowly, which keeps subclass values such as an ERC's
            // value. The debugger and child array are then replaced so that nothing is shared with
            // the original.
            Node copy = (Node) super.clone();
            // A cloned debugger would still point at the original node and record for it.
            copy.debugger = new Debugger(copy);
            copy.child = new Node[child.length];
            for (int i = 0; i < child.length; i++) {
                // Empty slots stay empty in the copy, so a partly built tree can be copied.
                if (child[i] != null) {
                    copy.child[i] = child[i].copy();
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The number of nodes in this subtree.
     */
    public int getSize() {
        int size = 1;
        for (Node c : child) {
            // Recursion counts every node. For example, +(x, *(x, x)) has size 5.
            size += c.getSize();
        }
        return size;
    }

    /**
     * The number of levels below this node; a leaf has depth 0.
     */
    public int getDepth() {
        int depth = 0;
        for (Node c : child) {
            // A node is one level deeper than its deepest child. For example, +(x, *(x, x)) has
            // depth 2, because the * branch adds a level.
            depth = Math.max(depth, c.getDepth() + 1);
        }
        return depth;
    }

    /**
     * The subtree by short names, as in "+(x, *(x, x))".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(getShortName());
        for (int i = 0; i < child.length; i++) {
            // An empty child slot prints as "null", because StringBuffer appends null objects that
            // way.
            buf.append(i == 0 ? "(" : ", ").append(child[i]);
        }
        return child.length > 0 ? buf.append(")").toString() : buf.toString();
    }
}
