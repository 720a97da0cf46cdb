package tj.somon.somontj.ui.filter.viewmodel

/** What the location filter map shows: the whole country, a circle around a point, or a drawn area. */
enum class LocationMode { ALL_COUNTRY, CIRCLE_AREA, DRAW_AREA }
