package tj.somon.somontj.ui.personal.deactivateadvert.view

/** What the deactivation sheet asks of its view model. */
sealed class DeactivateAdvertEvent {
    object ShowContent : DeactivateAdvertEvent()
}
