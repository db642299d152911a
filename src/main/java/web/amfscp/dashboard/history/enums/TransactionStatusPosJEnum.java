/*
 * Maps eleven transaction status codes to value strings through a key index built once at class
 * load. It adds "31" with "proses-jual-beli", and "09" gives "jual-beli-selesai" instead of
 * "disetujui". The table matches TransactionStatusPosTEnum entry for entry.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosJEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-konfirmasi"),
    STATUS03("03", "tidak-diproses"),
    STATUS04("04", "disetujui"),
    STATUS31("31", "proses-jual-beli"),
    STATUS09("09", "jual-beli-selesai"),
    STATUS01("01", "proses-internal"),
    STATUS08("08", "proses-internal"),
    STATUS07("07", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPosJEnum> lookup = new HashMap<String, TransactionStatusPosJEnum>();

    static {
        for (TransactionStatusPosJEnum d : TransactionStatusPosJEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosJEnum(String key, String value) {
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
     * Returns null for unlisted or unpadded codes, such as "9" instead of "09", so callers must
     * check before calling getValue.
     */
    public static TransactionStatusPosJEnum get(String id) {
        return lookup.get(id);
    }

}
