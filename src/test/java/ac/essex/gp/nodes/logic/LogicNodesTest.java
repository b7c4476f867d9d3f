/*
 * Runs the logic, comparison and arithmetic nodes on constant children and checks that the tree
 * builder puts a DistFromCentre terminal and constants in its recorded range under each
 * comparison. node fills a node's children with SmallIntERC constants in order, and run executes
 * the result on an empty DataStack. check walks a generated tree recursively. It counts nodes
 * whose first child type is 2 and asserts that each child's return type matches what its parent
 * expects.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.IF_FP;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.DistFromCentre;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Debugger;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import org.junit.Test;

import static org.junit.Assert.*;

public class LogicNodesTest {

    static Node node(Node node, double... values) {
        // Values go into child slots from index 0, so the number of values given must fit the
        // node's child array.
        for (int i = 0; i < values.length; i++) {
            BasicERC erc = new SmallIntERC();
            erc.setValue(values[i]);
            node.child[i] = erc;
        }
        return node;
    }

    static double run(Node node, double... values) {
        return node(node, values).execute(new DataStack());
    }

    @Test
    public void eachNodeComputesWhatItsCommentsSay() {
        // Pairs containing 2 show that the logic nodes treat only exactly 1 as true, while the
        // comparisons see 2 as larger than 1.
        double[][] pairs = {{1, 1}, {1, 0}, {0, 1}, {0, 0}, {2, 1}, {1, 2}};
        double[][] expected = {
                {1, 0, 0, 0, 0, 0}, // AND: only both exactly 1
                {1, 1, 1, 0, 1, 1}, // OR: either exactly 1
                {0, 1, 1, 1, 1, 1}, // NAND
                {0, 0, 0, 1, 0, 0}, // NOR
                {0, 1, 0, 0, 1, 0}, // More, strict
                {0, 0, 1, 0, 0, 1}, // Less, strict
                {1, 0, 0, 1, 0, 0}, // Equals
        };
        for (int p = 0; p < pairs.length; p++) {
            Node[] nodes = {new AND(), new OR(), new NAND(), new NOR(), new More(), new Less(), new Equals()};
            for (int n = 0; n < nodes.length; n++) {
                assertEquals(nodes[n].getShortName() + " " + p, expected[n][p], run(nodes[n], pairs[p]), 0);
                // Both children of a node share one type: 2 if the first child takes 2, otherwise
                // 3.
                assertEquals(nodes[n].getChildType(0) == 2 ? 2 : 3, nodes[n].getChildType(1));
            }
        }
        assertEquals(0, run(new NOT(), 1), 0);
        // 2 is not exactly 1, so NOT treats it as false and returns 1.
        assertEquals(1, run(new NOT(), 2), 0);
        // Between is strict and swaps its bounds into order
        Node between = node(new Between(), 2, 3, 1);
        assertEquals(1, between.execute(new DataStack()), 0);
        assertEquals("((2.0 > 1.0) && (2.0 < 3.0))", between.toJava());
        // 3 equals the upper bound, so the strict test fails and the result is 0.
        assertEquals(0, run(new Between(), 3, 1, 3), 0);
        // a boolean chooses between numbers; a zero divisor gives 1
        assertEquals(5, run(new IF_FP(), 1, 5, 7), 0);
        // Only a condition of exactly 1 picks the second child, so the condition 2 falls through
        // to 7.
        assertEquals(7, run(new IF_FP(), 2, 5, 7), 0);
        assertEquals(1, run(new Div(), 4, 0), 0);
    }

    @Test
    public void comparisonsAreBuiltWithATerminalFirstAndAConstantInItsRange() {
        // The reset means that only the two executions below count toward the 100 to 142 range
        // that check demands of the constants.
        Debugger.reset();
        // the terminal has returned values from 100 to about 141
        PositionY.CURRENT_VALUE = 50;
        PositionX.CURRENT_VALUE = -50;
        new DistFromCentre().execute(new DataStack());
        PositionY.CURRENT_VALUE = -50;
        new DistFromCentre().execute(new DataStack());

        GPParams params = new GPParams();
        params.setReturnType(3);
        for (Node n : new Node[]{new AND(), new NOT(), new More(), new Less(), new Equals(), new Between(), new SmallIntERC(), new DistFromCentre()}) {
            params.registerNode(n);
        }
        int comparisons = 0;
        for (int i = 0; i < 100; i++) {
            // A hundred random trees make it very likely that comparisons get built, which the
            // count of more than 50 below requires.
            comparisons += check(params.getTreeBuilder().generateIndividual(params).getTree());
        }
        assertTrue(comparisons > 50);
    }

    static int check(Node node) {
        int comparisons = 0;
        // A node whose first child has type 2 is a comparison: its first child must be the
        // terminal, and every other child must be a constant inside the terminal's recorded range.
        if (node.getChildType(0) == 2) {
            comparisons++;
            assertTrue(node.child[0] instanceof DistFromCentre);
            for (int c = 1; c < node.child.length; c++) {
                double value = ((BasicERC) node.child[c]).getValue();
                assertTrue(value >= 100 && value <= 142);
            }
        }
        for (Node c : node.child) {
            assertEquals(node.getChildType(0) == 2 ? 2 : 3, c.getReturnType());
            // Recursion stops at terminals, so only inner nodes are counted.
            comparisons += c instanceof Terminal ? 0 : check(c);
        }
        return comparisons;
    }
}
