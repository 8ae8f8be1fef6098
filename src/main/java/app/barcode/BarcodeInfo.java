package app.barcode;

/**
 * One stored barcode: its number, renewal and issue times (ms) and whether points can be used.
 */
public final class BarcodeInfo {
    public final String barcodeNumber;
    public final long renewAt;
    public final boolean pointsUsable;
    public final long issuedAt;

    public BarcodeInfo(String barcodeNumber, long renewAt, boolean pointsUsable, long issuedAt) {
        this.barcodeNumber = barcodeNumber;
        this.renewAt = renewAt;
        this.pointsUsable = pointsUsable;
        this.issuedAt = issuedAt;
    }
}
