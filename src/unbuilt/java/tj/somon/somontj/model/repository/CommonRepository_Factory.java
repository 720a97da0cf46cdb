/*
 * Assembles CommonRepository from providers of the main API service, a StaticVersionApiService, a
 * payment API service and file utilities. Nothing is resolved in the constructor; get() reads all
 * four providers and passes the values to newInstance.
 */
package tj.somon.somontj.model.repository;

import com.syverix.network.api.StaticVersionApiService;

import dagger.internal.Provider;

import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.PaymentApiService;
import tj.somon.somontj.utils.FileUtils;

public final class CommonRepository_Factory implements Provider<CommonRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<StaticVersionApiService> staticApiServiceProvider;

  private final Provider<PaymentApiService> paymentApiServiceProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public CommonRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<StaticVersionApiService> staticApiServiceProvider,
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<FileUtils> fileUtilsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.staticApiServiceProvider = staticApiServiceProvider;
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public CommonRepository get() {
    // Queries each provider once per call, in field order, then builds a new CommonRepository. The
    // three services are separate types, so mixing them up in the argument list would not compile.
    return newInstance(apiServiceProvider.get(), staticApiServiceProvider.get(), paymentApiServiceProvider.get(), fileUtilsProvider.get());
  }

  /**
   * Usable without providers when the four dependencies are already at hand; nothing is checked or
   * copied on the way to the constructor.
   */
  public static CommonRepository newInstance(ApiService apiService,
      StaticVersionApiService staticApiService, PaymentApiService paymentApiService,
      FileUtils fileUtils) {
    return new CommonRepository(apiService, staticApiService, paymentApiService, fileUtils);
  }
}
