package svc.amfs.product.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import stubs.StubData;

import svc.amfs.product.model.Product;

/**
 * Stand-in for the product module's service: products by plan code, from products.json of the
 * data folder.
 */
public class ProductLocalServiceUtil {
	private static final Gson gson = new Gson();

	public static List<Product> getProductByPlanCode(String planCode) {
		List<Product> list = new ArrayList<>();
		JsonElement product = StubData.readObject("products.json").get(planCode);
		if (product != null) {
			list.add(gson.fromJson(product, Product.class));
		}
		return list;
	}
}
