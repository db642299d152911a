package svc.amfscp.loyalty.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StubData;

import svc.amfscp.loyalty.dto.LoyaltyAccountDto;
import svc.amfscp.loyalty.dto.PolicyDto;

/**
 * Stand-in for the loyalty module's service: accounts by screen name, with their policies, from
 * loyalty.json of the data folder.
 */
public class LoyaltyLocalServiceUtil {
	private static final Gson gson = new Gson();

	/**
	 * Returns null when the screen name has no account.
	 */
	public static LoyaltyAccountDto getLoyaltyAccountByUsername(String username) {
		JsonElement account = StubData.readObject("loyalty.json").get(username);
		return account == null ? null : gson.fromJson(account, LoyaltyAccountDto.class);
	}

	public static List<PolicyDto> getPolicyByUserId(long userId) {
		List<PolicyDto> list = new ArrayList<>();
		for (Map.Entry<String, JsonElement> entry : StubData.readObject("loyalty.json").entrySet()) {
			LoyaltyAccountDto account = gson.fromJson(entry.getValue(), LoyaltyAccountDto.class);
			if (account.getUserId() == userId && account.getPolicies() != null) {
				list.addAll(account.getPolicies());
			}
		}
		return list;
	}
}
