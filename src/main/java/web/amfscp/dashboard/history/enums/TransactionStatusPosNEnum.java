/*
 * Maps ten transaction status codes to value strings through a key index built once at class load,
 * with the same entries as TransactionStatusPos4Enum and TransactionStatusPosKEnum.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosNEnum {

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

    /**
     * Declared before the static block so the map exists when the block fills it. Since all keys
     * are distinct, the map holds one entry per constant.
     */
    private static final Map<String, TransactionStatusPosNEnum> lookup = new HashMap<String, TransactionStatusPosNEnum>();

    static {
        for (TransactionStatusPosNEnum d : TransactionStatusPosNEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosNEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionStatusPosNEnum get(String id) {
        return lookup.get(id);
    }

}
