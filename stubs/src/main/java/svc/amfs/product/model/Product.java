package svc.amfs.product.model;

/**
 * Stand-in for the product module's model: read from products.json of the data folder.
 */
public class Product {
	private String productNameAtWebsite;
	private boolean benefitCriticalIllnessAMFS;
	private boolean benefitInpatientAMFS;
	private boolean benefitOutpatientAMFS;
	private boolean benefitInpatientAHS;
	private boolean benefitOutpatientAHS;

	public String getProductNameAtWebsite() {
		return productNameAtWebsite;
	}

	public boolean getBenefitCriticalIllnessAMFS() {
		return benefitCriticalIllnessAMFS;
	}

	public boolean getBenefitInpatientAMFS() {
		return benefitInpatientAMFS;
	}

	public boolean getBenefitOutpatientAMFS() {
		return benefitOutpatientAMFS;
	}

	public boolean getBenefitInpatientAHS() {
		return benefitInpatientAHS;
	}

	public boolean getBenefitOutpatientAHS() {
		return benefitOutpatientAHS;
	}
}
