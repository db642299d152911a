package svc.amfs.parameter.maintenance.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import stubs.StubData;

import svc.amfs.parameter.maintenance.model.ParameterMaintenanceGroup;

/**
 * Stand-in for the parameter maintenance module's group service: groups by code, from
 * parameters.json of the data folder.
 */
public class ParameterMaintenanceGroupLocalServiceUtil {
	private static final Gson gson = new Gson();

	/**
	 * Returns null for an unknown code.
	 */
	public static ParameterMaintenanceGroup findByCode(String code) {
		JsonElement group = StubData.readObject("parameters.json").get(code);
		return group == null ? null : gson.fromJson(group, ParameterMaintenanceGroup.class);
	}
}
