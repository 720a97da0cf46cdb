/*
 * Bundles an Author, five boolean flags and a WhatsApp phone string in read-only properties; as a
 * data class it gets value equality, copy and componentN.
 */
package tj.somon.somontj.presentation.createadvert.finalstep

import tj.somon.somontj.model.Author

data class MapContactPageInfo(val isBusinessAccount: Boolean,
                              val isJobStep: Boolean,
                              val author: Author,
                              val enablePhoneSwitcher: Boolean,
                              val enableChatSwitcher: Boolean,
                              val isCanPhoneHide: Boolean,
                              val whatsAppPhone: String,)
