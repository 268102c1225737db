package com.gn.android.marketing.model.marketing.promotion;

/**
 * Checks the promotion codes which the user enters.
 */
public interface PromotionManagerInterface {

	/**
	 * @param promotionCode The entered code, which is not allowed to be null.
	 * @return True, if the code is one of the app's promotion codes.
	 */
	boolean isPromotionCodeValid(String promotionCode);
}
