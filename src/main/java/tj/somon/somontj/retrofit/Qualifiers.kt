/*
 * Dagger qualifiers that tell apart the injected base URL strings for the different Retrofit
 * services. Runtime retention lets the injector read them.
 */
package tj.somon.somontj.retrofit

import javax.inject.Qualifier

/** `<server>/[<lang>/]api/<version>/` */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProductionUrl

/** `<server>/[<lang>/]api/` */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WithoutVersionUrl

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrencyUrl

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SurveyUrl

/** `<server>/payments/` */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PaymentUrl

/** `<server>/` */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerUrl
