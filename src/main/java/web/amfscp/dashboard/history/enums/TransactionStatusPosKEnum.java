/*
 * Maps ten transaction status codes to value strings through a key index built once at class load.
 * Its entries equal those of TransactionStatusPos4Enum and TransactionStatusPosNEnum.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosKEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-konfirmasi"),
    STATUS03("03", "tidak-diproses"),
    STATUS04("04", "disetujui"),
    STATUS09("09", "disetujui"),
    STATUS01("01", "proses-internal"),
    STATUS08("08", "proses-internal"),
    STATUS07("07", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPosKEnum> lookup = new HashMap<String, TransactionStatusPosKEnum>();

    static {
        for (TransactionStatusPosKEnum d : TransactionStatusPosKEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosKEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Lookup is exact and case-sensitive: "c" or "3" give null, while "C" gives "proses-internal"
     * and "03" gives "tidak-diproses".
     */
    public static TransactionStatusPosKEnum get(String id) {
        return lookup.get(id);
    }

}
