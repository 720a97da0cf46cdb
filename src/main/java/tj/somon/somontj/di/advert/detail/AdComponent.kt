/*
 * Declares AdComponent, an AdScope-annotated interface with an empty nested Builder interface and
 * no members.
 */
package tj.somon.somontj.di.advert.detail

@AdScope
interface AdComponent {

    interface Builder
}
