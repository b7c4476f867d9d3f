// Stand-in for the imaging library, written from its callers.
package ac.essex.ooechs.imaging.commons;

/**
 * A set of pixel offsets around a centre pixel, kept in walking order.
 * The offsets are walked in runs of a fixed length; a closed shape also
 * steps from its last pixel back to its first.
 */
public class PixelShape {

    /** Grey level change above which a step counts as an edge. */
    static final int EDGE_THRESHOLD = 32;

    private final int[][] offsets;
    private final int runLength;
    private final boolean closed;

    private PixelShape(int[][] offsets, int runLength, boolean closed) {
        this.offsets = offsets;
        this.runLength = runLength;
        this.closed = closed;
    }

    /** A line of the given length centred on the pixel, one or more pixels wide. */
    static PixelShape line(boolean horizontal, int length, int width) {
        int[][] offsets = new int[length * width][];
        int i = 0;
        for (int w = 0; w < width; w++) {
            for (int d = -length / 2; d < length - length / 2; d++) {
                offsets[i++] = horizontal ? new int[]{d, w} : new int[]{w, d};
            }
        }
        return new PixelShape(offsets, length, false);
    }

    /** The ring of pixels at the given chessboard distance, walked clockwise. */
    static PixelShape ring(int r) {
        int[][] offsets = new int[8 * r][];
        int i = 0;
        for (int d = -r; d < r; d++) {
            offsets[i++] = new int[]{d, -r};
        }
        for (int d = -r; d < r; d++) {
            offsets[i++] = new int[]{r, d};
        }
        for (int d = r; d > -r; d--) {
            offsets[i++] = new int[]{d, r};
        }
        for (int d = r; d > -r; d--) {
            offsets[i++] = new int[]{-r, d};
        }
        return new PixelShape(offsets, offsets.length, true);
    }

    /** Returns statistics of the grey values of the shape's pixels around (x, y). */
    public StatisticsSolver getStatistics(PixelLoader image, int x, int y) {
        StatisticsSolver stats = new StatisticsSolver(offsets.length);
        for (int[] o : offsets) {
            stats.addData(image.getGreyValue(x + o[0], y + o[1]));
        }
        return stats;
    }

    /** Counts the steps along the shape where the grey value jumps by more than the threshold. */
    public int getEdgeCount(PixelLoader image, int x, int y) {
        int[] grey = new int[offsets.length];
        for (int i = 0; i < offsets.length; i++) {
            grey[i] = image.getGreyValue(x + offsets[i][0], y + offsets[i][1]);
        }
        int count = 0;
        for (int i = 1; i < grey.length; i++) {
            if (i % runLength != 0 && Math.abs(grey[i] - grey[i - 1]) > EDGE_THRESHOLD) {
                count++;
            }
        }
        if (closed && Math.abs(grey[0] - grey[grey.length - 1]) > EDGE_THRESHOLD) {
            count++;
        }
        return count;
    }
}
