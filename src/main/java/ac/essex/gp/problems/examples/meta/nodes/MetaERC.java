package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.problems.DataStack;

public abstract class MetaERC extends BasicERC
{
    protected double value;

    public MetaERC()
    {
        super(1);
        // This calls initialise() during construction, before subclass fields are set, so
        // overrides must not use them.
        value = initialise();
    }

    public int getReturnType()
    {
        return 1;
    }

    public void jitter()
    {
        double var = 0.3;
        // scales the value by a random factor between 1.0 and 1.6; whole-number settings are
        // truncated where they are set
        double ratio = 1.0 + ((Evolve.getRandomNumber()*var)*2.0);
        // A draw of 0.5 gives ratio 1.3, turning 10 into 13.
        value = value * ratio;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public abstract double execute(DataStack dataStack);
    public abstract String toJava();

    public int getChildType(int childNumber)
    {
        // Every child must be another parameter node or End.
        return 1;
    }

    public boolean isOptimisable()
    {
        return false;
    }

    public int getRangeID()
    {
        // not used since an ERC is non-optimisable
        return -1;
    }
}
