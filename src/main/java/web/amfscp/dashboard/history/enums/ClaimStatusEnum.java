/*
 * Maps claim status codes, from short ones such as "R09" to phrases such as "Pay & File by AMFS",
 * onto one of three value strings: "approved", "pending" or "reject". The static block indexes
 * each constant by its key once at class load. After that, get resolves a raw code by exact,
 * case-sensitive match, so many different codes collapse into the same bucket.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum ClaimStatusEnum {

    APPROVED("P", "approved"),
    PENDING("S", "pending"),
    REJECT("R", "reject"),
    CANCEL("C", "pending"),
    REJECT09("R09", "pending"),
    CAP("CAP", "approved"),
    LYZ("LYZ", "pending"),
    APP("APP", "approved"),
    PEN("PEN", "pending"),
    CAN("CAN", "pending"),
    REJ("REJ", "reject"),
    REV("REV", "pending"),
    EXG("EXG", "pending"),
    DECLINE("Declined","reject"),
    
    //AMFS
    PENDING2("Pending", "pending"),
    FINAL_CLOSING("Final Closing", "pending"),
    PEN_AMFS("Pending by AMFS", "pending"),
    APPROVAL("Approval", "pending"),
    PAYFILE("Pay & File", "pending"),
    SAVE("SAVE", "pending"),
    APPRAMFS("Approved by AMFS", "pending"),
    DECAMFS("Declined by AMFS", "pending"),
    CLOSED("Closed", "pending"),
    APPROVE("Approved", "approved"),
    NEW("NEW", "pending"),
    PAYFILE_AMFS("Pay & File by AMFS", "pending"),
    
    //CORE
    DECLINE_CORE("Decline", "pending"),
    CLOSE_CORE("Close", "pending"),
    HOLD("Hold", "pending"),
    ADJ_APPR("Adjuster Approval", "pending"),
    CHECK_APPR("Checker Approval", "pending"),
    REJECT_CORE("Reject", "reject"),
    RELEASE("Release", "approved");

    /**
     * Declared above the static block so the map exists when the block fills it. All 33 keys are
     * distinct, so no put overwrites another.
     */
    private static final Map<String, ClaimStatusEnum> lookup = new HashMap<String, ClaimStatusEnum>();

    static {
        for (ClaimStatusEnum d : ClaimStatusEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private ClaimStatusEnum(String key, String value) {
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
     * Returns null for an unlisted or differently cased code: "Approved" gives APPROVE, whose
     * value is "approved", while "approved" gives null.
     */
    public static ClaimStatusEnum get(String id) {
        return lookup.get(id);
    }

}
