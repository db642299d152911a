/*
 * Maps six transaction status codes to value strings through a key index built once at class load.
 * Codes "04", "01", "08" and "07" are absent, so get returns null for them. Here "06" gives
 * "menunggu-dokumen", like "25", rather than "menunggu-konfirmasi" as in most other status tables.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosEEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-dokumen"),
    STATUS03("03", "tidak-diproses"),
    STATUS09("09", "disetujui"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPosEEnum> lookup = new HashMap<String, TransactionStatusPosEEnum>();

    static {
        for (TransactionStatusPosEEnum d : TransactionStatusPosEEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosEEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionStatusPosEEnum get(String id) {
        return lookup.get(id);
    }

}
