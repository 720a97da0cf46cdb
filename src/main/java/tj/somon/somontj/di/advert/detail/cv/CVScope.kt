/*
 * Declares CVScope, a javax.inject scope annotation kept at runtime for reflection.
 */
package tj.somon.somontj.di.advert.detail.cv

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CVScope
