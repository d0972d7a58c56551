package app.ui2;

import app.common.ValueComparisons;
import app.scan.ScanCandidate;

import java.util.Comparator;

/**
 * Orders scan candidates by format. Mode 0 ranks format 2048 first, then 256, then all others;
 * any other mode only puts format 2048 ahead of the rest.
 */
public final class FormatOrderComparator implements Comparator {
    public final int mode;

    public FormatOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    int format = ((ScanCandidate) o).format();
                    // Rank 0 for format 2048, 1 for 256 and 2 for any other format; lower ranks
                    // come first.
                    Integer rank = format != 256 ? format != 2048 ? 2 : 0 : 1;
                    int otherFormat = ((ScanCandidate) o1).format();
                    return ValueComparisons.compare(rank, otherFormat != 256 ? otherFormat != 2048 ? 2 : 0 : 1);
                }
            // Only two ranks here: 2048 is 0 and every other format is 1, so 256 ties with the
            // rest.
            default:
                return ValueComparisons.compare(((ScanCandidate) o).format() == 2048 ? 0 : 1,
                        ((ScanCandidate) o1).format() == 2048 ? 0 : 1);
        }
    }
}
