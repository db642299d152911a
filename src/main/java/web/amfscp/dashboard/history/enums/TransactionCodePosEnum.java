/*
 * Maps transaction codes to value strings. It covers single-character codes such as "1", "Q" or
 * "T", and the two-letter codes "CA" to "LA", which CodePosDMTMEnum maps to the same values. The
 * static block indexes each constant by key once at class load; all 18 keys are distinct, so none
 * overwrites another, and get returns null for anything else.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionCodePosEnum {

    /**
     * Several codes share a value: "1" and "2" both give "perubahan-data-polis", and "7", "Z" and
     * "E" all give "penarikan-dana-keseluruhan".
     */
    STATUS1("1", "perubahan-data-polis"),
    STATUS2("2", "perubahan-data-polis"),
    STATUSQ("Q", "perubahan-frekuensi"),
    STATUSU("U", "penarikan-dana-sebagian"),
    STATUS7("7", "penarikan-dana-keseluruhan"),
    STATUSZ("Z", "penarikan-dana-keseluruhan"),
    STATUSE("E", "penarikan-dana-keseluruhan"),
    STATUST("T", "top-up-premi"),
    STATUSJ("J", "ubah-dana"),
    STATUSN("N", "ubah-alokasi-dana"),
    STATUS4("4", "pemulihan-polis"),
    STATUSK("K", "cuti-premi"),
    
    CA("CA", "pembatalan"),
    CH("CH", "perubahan"),
    RE("RE", "pemulihan"),
    CM("CM", "komplain"),
    DP("DP", "duplikat"),
    LA("LA", "kadaluarsa");

    private static final Map<String, TransactionCodePosEnum> lookup = new HashMap<String, TransactionCodePosEnum>();

    static {
        for (TransactionCodePosEnum d : TransactionCodePosEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionCodePosEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionCodePosEnum get(String id) {
        return lookup.get(id);
    }

}
