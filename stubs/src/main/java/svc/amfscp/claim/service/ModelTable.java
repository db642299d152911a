package svc.amfscp.claim.service;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import svc.amfscp.claim.model.AuditedModel;

/**
 * Stand-in for one database table of the claim module: the rows in memory, keyed by primary key,
 * safe for several threads at once.
 */
class ModelTable<T extends AuditedModel> {
	private final Map<Long, T> rows = new ConcurrentHashMap<>();

	T update(T model) {
		rows.put(model.getPrimaryKey(), model);
		return model;
	}

	T delete(T model) {
		return rows.remove(model.getPrimaryKey());
	}

	/**
	 * The matching rows in primary key order.
	 */
	List<T> find(Predicate<T> predicate) {
		return rows.values().stream().filter(predicate).sorted(Comparator.comparingLong(AuditedModel::getPrimaryKey))
				.collect(Collectors.toList());
	}
}
