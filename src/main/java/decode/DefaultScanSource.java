/*
 * Answers which scan to decode next from the scan numbers a ScanSource supplies, and builds decode
 * options for a given scan number. The no-argument constructor uses an empty source that lists no
 * scans and reports a count of zero.
 */
package decode;

import java.util.Collections;
import java.util.List;

import image.DecodeOptions;
import image.DecodeOptionsDefaults;

public class DefaultScanSource implements ScanTable {

    public interface ScanSource {
        List<Integer> getScans();

        int getScanCount();
    }

    private static class EmptyScanSource implements DefaultScanSource.ScanSource {
        @Override
        public List<Integer> getScans() {
            return Collections.emptyList();
        }

        @Override
        public int getScanCount() {
            return 0;
        }
    }

    public DefaultScanSource() {
        this(new DefaultScanSource.EmptyScanSource());
    }


    private final DefaultScanSource.ScanSource scanSource;

    public DefaultScanSource(DefaultScanSource.ScanSource source) {
        this.scanSource = common.Preconditions.checkNotNull(source);
    }

    @Override
    public int nextScanAfter(int current) {
        final List<Integer> scans = scanSource.getScans();
        // With no known scans, every number is the next scan: current 3 gives 4.
        if (scans == null || scans.isEmpty()) return current + 1;
        for (int i = 0; i < scans.size(); i++) {
            if (scans.get(i) > current) return scans.get(i);
        }
        // Scans are checked in list order and the first one above current wins: for [2, 5, 9],
        // current 5 gives 9, and current 9 finds none and gives MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    @Override
    public DecodeOptions scanOptionsAt(int scanNumber) {
        // The second flag is true once scanNumber reaches getScanCount(); with the empty source
        // that holds for every scan number from 0 up.
        return DecodeOptionsDefaults.of(
                scanNumber,
                scanNumber >= scanSource.getScanCount(),
                false);
    }
}
