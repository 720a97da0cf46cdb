/*
 * Declares system actions: opening links externally or in-app, WhatsApp, dialing and email.
 */
package com.syverix.core.providers

interface SystemProvider {

    fun openUrl(url: String)

    fun openUrlInApp(url: String)

    fun handleWhatsappClick(whatsapp: String)

    fun handleCallToPhone(phone: String)

    fun sendEmail(recipient: String, subject: String? = null, text: String? = null)
}
