/*
 * Wraps a single push_active boolean, named to match its JSON key.
 */
package tj.somon.somontj.domain.favorites.searches

data class PushActive(val push_active: Boolean)
