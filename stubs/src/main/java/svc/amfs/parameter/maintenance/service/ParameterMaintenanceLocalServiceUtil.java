package svc.amfs.parameter.maintenance.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StubData;

import svc.amfs.parameter.maintenance.model.ParameterMaintenance;
import svc.amfs.parameter.maintenance.model.ParameterMaintenanceGroup;

/**
 * Stand-in for the parameter maintenance module's service: the parameters of a group, from
 * parameters.json of the data folder.
 */
public class ParameterMaintenanceLocalServiceUtil {
	private static final Gson gson = new Gson();

	public static List<ParameterMaintenance> findByParameterMaintenanceGroupId(long groupId) {
		List<ParameterMaintenance> list = new ArrayList<>();
		for (JsonElement element : StubData.readObject("parameters.json").asMap().values()) {
			ParameterMaintenanceGroup group = gson.fromJson(element, ParameterMaintenanceGroup.class);
			if (group.getParameterMaintenanceGroupId() == groupId && group.getParams() != null) {
				for (Map.Entry<String, Map<String, String>> param : group.getParams().entrySet()) {
					list.add(new ParameterMaintenance(param.getKey(), param.getValue()));
				}
			}
		}
		return list;
	}
}
