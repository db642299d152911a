/*
 * Maps six two-letter codes to value strings through a key index built once at class load.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum CodePosDMTMEnum {

    /**
     * Constant names mostly differ from their keys: get("CH") returns STATUS2, while valueOf("CH")
     * throws because no constant has that name.
     */
    CA("CA", "pembatalan"),
    STATUS2("CH", "perubahan"),
    STATUSQ("RE", "pemulihan"),
    STATUSU("CM", "komplain"),
    STATUS7("DP", "duplikat"),
    STATUSZ("LA", "kadaluarsa");
    
    private static final Map<String, CodePosDMTMEnum> lookup = new HashMap<String, CodePosDMTMEnum>();

    static {
        for (CodePosDMTMEnum d : CodePosDMTMEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private CodePosDMTMEnum(String key, String value) {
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
     * Returns null for any other code, including lower-case "ch" or null.
     */
    public static CodePosDMTMEnum get(String id) {
        return lookup.get(id);
    }

}
