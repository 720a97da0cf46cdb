package tj.somon.somontj.deeplink

/** Path segments of site pages (rules, help, CV form) that open in the browser, not in the app. */
val EXCLUDE_PATHS: Set<String> = setOf("about", "rules", "help", "get_cv")
