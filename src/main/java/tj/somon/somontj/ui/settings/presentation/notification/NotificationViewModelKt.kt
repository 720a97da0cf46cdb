package tj.somon.somontj.ui.settings.presentation.notification

// Id of the marketing push setting, which is stored locally instead of on the server
internal const val MARKETING_SETTING_ID = 196386284
