package svc.amfscp.claim.service;

import java.util.List;

import svc.amfscp.claim.model.Claim;

/**
 * Stand-in for the claim module's Claim service over an in-memory table.
 */
public class ClaimLocalServiceUtil {
	private static final ModelTable<Claim> table = new ModelTable<>();

	/**
	 * Returns null when no claim has that policy and claim number.
	 */
	public static Claim findByPolicyAndClaimNo(String policyNo, String claimNo) {
		List<Claim> list = table.find(claim -> policyNo.equals(claim.getPolicyNo()) && claimNo.equals(claim.getClaimNo()));
		return list.isEmpty() ? null : list.get(0);
	}

	public static Claim createClaim(long claimId) {
		return new Claim(claimId);
	}

	public static Claim updateClaim(Claim claim) {
		return table.update(claim);
	}

	public static List<Claim> findByUserId(long userId) {
		return table.find(claim -> claim.getCreateBy() == userId);
	}

	public static Claim deleteClaim(Claim claim) {
		return table.delete(claim);
	}
}
