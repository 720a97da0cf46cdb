/*
 * Sets the router and the presenter fields on an AdPriceFragment that already exists, with one
 * static method per field; nothing is created, checked or cached.
 */
package tj.somon.somontj.presentation.createadvert.price;

import com.github.terrakok.cicerone.Router;

public final class AdPriceFragment_MembersInjector {

	public static void injectRouter(AdPriceFragment instance, Router router) {
		instance.router = router;
	}

	public static void injectIgnoredPresenter(
			AdPriceFragment instance, AdPricePresenter ignoredPresenter) { instance.ignoredPresenter = ignoredPresenter; }
}
