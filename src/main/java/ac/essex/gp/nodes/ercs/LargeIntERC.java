/*
 * Widens SmallIntERC's range to 0 to 255 while keeping its type and one-step jitter.
 */
package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;

/**
 * A whole number from 0 to 255.
 */
public class LargeIntERC extends SmallIntERC {

    public double initialise() {
        // Truncates a draw in [0, 256): a draw of 0.5 gives 128.
        return (int) (Evolve.getRandomNumber() * 256);
    }
}
