package tj.somon.somontj.ui.settings.vw

/**
 * A screen state. An effect (isEffect = true) is delivered once; a plain state (false) is kept
 * and replayed to each new collector.
 */
abstract class BaseState(val isEffect: Boolean = true)
