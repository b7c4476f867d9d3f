/*
 * A whole-number constant of type 2.
 */
package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;

/**
 * A whole number from 0 to 9.
 */
public class SmallIntERC extends BasicERC {

    public double initialise() {
        // A draw of 0.97 gives 9.7, which truncates to 9, so 10 is never drawn.
        return (int) (Evolve.getRandomNumber() * 10);
    }

    public int getReturnType() {
        return 2;
    }

    /**
     * Moves the value one up or down, so it stays whole.
     */
    public void jitter() {
        setValue(getValue() + (Evolve.getRandomNumber() < 0.5 ? -1 : 1));
    }
}
