package svc.amfscp.loyalty.dto;

/**
 * Stand-in for the loyalty module's policy: read from loyalty.json of the data folder.
 */
public class PolicyDto {
	private String policyNumber;

	public String getPolicyNumber() {
		return policyNumber;
	}
}
