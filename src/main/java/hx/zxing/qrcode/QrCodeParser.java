package hx.zxing.qrcode;

/**
 * Reads the text of a scanned device QR code. The scanner hands back the code's text as is; the
 * device code is that text (callers trim it).
 */
public class QrCodeParser {

    public static class Result {
        public final String text;

        public Result(String text) {
            this.text = text;
        }
    }

    private QrCodeParser() {
    }

    /**
     * Null for a missing scan result.
     */
    public static Result parse(String qrcode) {
        return qrcode == null ? null : new Result(qrcode);
    }
}
