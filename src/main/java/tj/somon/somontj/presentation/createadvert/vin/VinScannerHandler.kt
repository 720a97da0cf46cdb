/*
 * Declares an empty class with no members or behaviour.
 */
package tj.somon.somontj.presentation.createadvert.vin

class VinScannerHandler
