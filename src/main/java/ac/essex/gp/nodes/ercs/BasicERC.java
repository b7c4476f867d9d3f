/*
 * Base for constants that evolve. Each holds a value that its subclass's initialise draws when the
 * node is built, outputs that value unchanged and prints it. Evolve can jitter the value or reset
 * it through initialise.
 */
package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * An ephemeral random constant: a leaf whose value is picked by initialise() as it is made.
 */
public abstract class BasicERC extends Terminal {

    private double value;

    public BasicERC() {
        this(0);
    }

    /**
     * For an ERC that carries children.
     */
    protected BasicERC(int children) {
        super(children);
        // The subclass's initialise runs during construction, before any subclass field is set, so
        // initialise must not rely on such fields.
        value = initialise();
    }

    /**
     * The starting value.
     */
    public abstract double initialise();

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * A small random change of the value.
     */
    public void jitter() {
        // Scales the value by a factor in (0.9, 1.1]. A draw of 0.25 gives 1.05, so 5 becomes
        // 5.25; a value of 0 never moves.
        value *= 1.1 - (Evolve.getRandomNumber() * 0.2);
    }

    public double execute(DataStack data) {
        data.value = value;
        return value;
    }

    public String toJava() {
        return String.valueOf(value);
    }

    /**
     * The value, so a printed tree shows it.
     */
    public String getShortName() {
        return toJava();
    }

    /**
     * 0: the ERC may start within the range of the place it is built in; -1 where it may not.
     */
    public int getRangeID() {
        return 0;
    }
}
