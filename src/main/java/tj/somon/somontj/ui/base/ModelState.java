package tj.somon.somontj.ui.base;

/**
 * Loading states of a listing model. ALL_LOADED_MAIN ends the main results, ALL_LOADED_ADDITIONAL
 * ends the results from other regions that may follow them.
 */
public enum ModelState {
    STARTED,
    NETWORK_LOADING_STARTED,
    NETWORK_LOADING_ENDED,
    NETWORK_ERROR,
    ALL_LOADED,
    ALL_LOADED_MAIN,
    ALL_LOADED_ADDITIONAL
}
