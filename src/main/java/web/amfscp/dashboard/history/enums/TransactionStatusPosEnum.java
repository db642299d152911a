/*
 * Maps nine transaction status codes to value strings through a key index built once at class
 * load. There is no "04" entry, so get("04") returns null here, although most other status tables
 * map it to "disetujui"; only "09" carries that value.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-konfirmasi"),
    STATUS03("03", "tidak-diproses"),
    STATUS09("09", "disetujui"),
    STATUS01("01", "proses-internal"),
    STATUS08("08", "proses-internal"),
    STATUS07("07", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPosEnum> lookup = new HashMap<String, TransactionStatusPosEnum>();

    static {
        for (TransactionStatusPosEnum d : TransactionStatusPosEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosEnum(String key, String value) {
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
     * Matches exactly on zero-padded keys: "9" gives null, while "09" gives STATUS09.
     */
    public static TransactionStatusPosEnum get(String id) {
        return lookup.get(id);
    }

}
