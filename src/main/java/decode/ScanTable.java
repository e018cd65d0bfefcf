/*
 * Contract for stepping through scan numbers and getting each scan's decode options.
 */
package decode;

import image.DecodeOptions;

public interface ScanTable {

    int nextScanAfter(int current);

    DecodeOptions scanOptionsAt(int scanNumber);

}
