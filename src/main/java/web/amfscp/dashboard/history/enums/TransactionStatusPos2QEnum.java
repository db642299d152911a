/*
 * Maps ten transaction status codes to value strings through a key index built once at class load.
 * Numeric codes are two-digit strings, so get("6") returns null while get("06") gives
 * "menunggu-konfirmasi". Unlike most other status tables here, "03" gives "menunggu-data" rather
 * than "tidak-diproses".
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPos2QEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-konfirmasi"),
    STATUS03("03", "menunggu-data"),
    STATUS04("04", "disetujui"),
    STATUS09("09", "disetujui"),
    /**
     * Four codes, "01", "08", "07" and "C", collapse to "proses-internal".
     */
    STATUS01("01", "proses-internal"),
    STATUS08("08", "proses-internal"),
    STATUS07("07", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPos2QEnum> lookup = new HashMap<String, TransactionStatusPos2QEnum>();

    static {
        for (TransactionStatusPos2QEnum d : TransactionStatusPos2QEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPos2QEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionStatusPos2QEnum get(String id) {
        return lookup.get(id);
    }

}
