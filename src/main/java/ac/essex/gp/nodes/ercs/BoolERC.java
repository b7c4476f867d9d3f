/*
 * A boolean leaf of type 3, the type IF_FP needs for its condition.
 */
package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;

/**
 * A boolean constant: 1.0 true, 0.0 false.
 */
public class BoolERC extends BasicERC {

    public double initialise() {
        // True and false have even odds.
        return Evolve.getRandomNumber() < 0.5 ? 1 : 0;
    }

    public int getReturnType() {
        return 3;
    }

    /**
     * Flips the value.
     */
    public void jitter() {
        setValue(getValue() == 1 ? 0 : 1);
    }

    public String toJava() {
        // Printed as a Java literal, so IF_FP's printed ternary has a boolean condition.
        return getValue() == 1 ? "true" : "false";
    }
}
