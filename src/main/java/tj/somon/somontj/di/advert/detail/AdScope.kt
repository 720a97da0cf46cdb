/*
 * Declares AdScope, a marker annotation kept at runtime so reflection can read it.
 */
package tj.somon.somontj.di.advert.detail

@Retention(AnnotationRetention.RUNTIME)
annotation class AdScope
