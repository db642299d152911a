/*
 * Maps eleven transaction status codes to value strings through a key index built once at class
 * load, matching TransactionStatusPosJEnum entry for entry.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosTEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-konfirmasi"),
    STATUS03("03", "tidak-diproses"),
    STATUS04("04", "disetujui"),
    /**
     * Among the status tables, only this one, TransactionStatusPosJEnum and
     * TransactionStatusPosU7ZEnum list "31", and the rest return null for it. Here "09" gives
     * "jual-beli-selesai" rather than "disetujui".
     */
    STATUS31("31", "proses-jual-beli"),
    STATUS09("09", "jual-beli-selesai"),
    STATUS01("01", "proses-internal"),
    STATUS08("08", "proses-internal"),
    STATUS07("07", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPosTEnum> lookup = new HashMap<String, TransactionStatusPosTEnum>();

    static {
        for (TransactionStatusPosTEnum d : TransactionStatusPosTEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosTEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionStatusPosTEnum get(String id) {
        return lookup.get(id);
    }

}
