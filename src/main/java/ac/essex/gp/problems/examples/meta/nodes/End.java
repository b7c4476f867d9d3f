package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Terminal node that ends a chain of meta parameter nodes.
 */
public class End extends Node
{
    public End()
    {
        // Takes no children, so it is the only registered meta node that can close a chain.
        super(0);
    }

    public int getReturnType()
    {
        // Matches the child type MetaERC asks for, so End can stand wherever a parameter node can.
        return 1;
    }

    public double execute(DataStack dataStack)
    {
        // terminal: nothing further to evaluate
        return 1;
    }

    public String toJava()
    {
        return "-- END --";
    }

    public int getChildType(int i)
    {
        return 0;
    }

    public String getShortName()
    {
        return "End";
    }

    public boolean isOptimisable()
    {
        return false;
    }
}
