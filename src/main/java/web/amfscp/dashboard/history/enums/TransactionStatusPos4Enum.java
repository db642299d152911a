/*
 * Maps ten transaction status codes to value strings through a key index built once at class load.
 * Its entries match TransactionStatusPosKEnum and TransactionStatusPosNEnum exactly. Numeric codes
 * are zero-padded strings, so "4" returns null where "04" gives "disetujui".
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPos4Enum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-konfirmasi"),
    STATUS03("03", "tidak-diproses"),
    /**
     * "04" and "09" both give "disetujui", and "01", "08", "07" and "C" all give
     * "proses-internal", so getValue cannot recover the original code.
     */
    STATUS04("04", "disetujui"),
    STATUS09("09", "disetujui"),
    STATUS01("01", "proses-internal"),
    STATUS08("08", "proses-internal"),
    STATUS07("07", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPos4Enum> lookup = new HashMap<String, TransactionStatusPos4Enum>();

    static {
        for (TransactionStatusPos4Enum d : TransactionStatusPos4Enum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPos4Enum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionStatusPos4Enum get(String id) {
        return lookup.get(id);
    }

}
