// Stand-in for the imaging library, written from its callers.
package ac.essex.ooechs.imaging.commons;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects numbers and reports simple statistics about them.
 * Every statistic is 0 while no data has been added.
 */
public class StatisticsSolver {

    private final List<Float> values;

    /** Creates an empty solver. */
    public StatisticsSolver() {
        values = new ArrayList<>();
    }

    /** Creates an empty solver with room for the given number of values. */
    public StatisticsSolver(int capacity) {
        values = new ArrayList<>(capacity);
    }

    /** Adds one value. */
    public void addData(float value) {
        values.add(value);
    }

    /** Returns the mean of the values. */
    public float getMean() {
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (float v : values) {
            sum += v;
        }
        return (float) (sum / values.size());
    }

    /** Returns the population standard deviation of the values. */
    public float getStandardDeviation() {
        if (values.isEmpty()) {
            return 0;
        }
        double mean = getMean();
        double sum = 0;
        for (float v : values) {
            sum += (v - mean) * (v - mean);
        }
        return (float) Math.sqrt(sum / values.size());
    }

    /** Returns the smallest value. */
    public float getMin() {
        if (values.isEmpty()) {
            return 0;
        }
        float min = values.get(0);
        for (float v : values) {
            min = Math.min(min, v);
        }
        return min;
    }

    /** Returns the largest value. */
    public float getMax() {
        if (values.isEmpty()) {
            return 0;
        }
        float max = values.get(0);
        for (float v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    /** Returns the largest value minus the smallest. */
    public float getRange() {
        return getMax() - getMin();
    }
}
