package svc.amfscp.loyalty.dto;

import java.util.List;

/**
 * Stand-in for the loyalty module's account: read from loyalty.json of the data folder.
 */
public class LoyaltyAccountDto {
	private long userId;
	private List<PolicyDto> policies;

	public long getUserId() {
		return userId;
	}

	public List<PolicyDto> getPolicies() {
		return policies;
	}
}
