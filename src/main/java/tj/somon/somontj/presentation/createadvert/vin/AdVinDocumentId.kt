package tj.somon.somontj.presentation.createadvert.vin

/** Server id of an uploaded VIN document photo (Vin.documentId). */
typealias AdVinDocumentId = Long
