package tj.somon.somontj.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.LinearLayout
import com.syverix.uneguimn.R
import org.json.JSONObject
import tj.somon.somontj.databinding.AdMapContactViewBinding
import tj.somon.somontj.model.Author
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.PhoneType
import tj.somon.somontj.model.advert.CityEditableItem
import tj.somon.somontj.model.advert.Phone
import tj.somon.somontj.presentation.createadvert.finalstep.MapContactPageInfo
import tj.somon.somontj.utils.Strings
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.util.BaseAdView

/**
 * The last block of the posting flow: city, contact name, e-mail, phone, WhatsApp and how buyers
 * may reach the author. Every edit goes to the listener set through setCallback.
 */
class AdMapContactView : BaseAdView {

    private val binding = AdMapContactViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val whatsApp = CheckBox(context)
    private var callback: IMapContactChangeListener? = null
    private val cityItem = CityEditableItem()
    private val phone = Phone()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        Strings.linkify(context, binding.tvInfo, R.string.bottomText1)
        (binding.pickerPhone.parent as LinearLayout).let { it.addView(whatsApp, it.indexOfChild(binding.pickerPhone) + 1) }
        whatsApp.text = WHATSAPP
        whatsApp.visibility = View.GONE
        binding.pickerCity.setActionListener { callback?.cityClicked(cityItem.cities) }
        binding.pickerGeoCoder.visibility = View.GONE
        binding.etUser.setAfterTextChangeListener { name -> callback?.nameChanged(name.orEmpty()) }
        binding.etUser.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.etUser.setImeOptions(EditorInfo.IME_ACTION_DONE)
        binding.etEmail.setAfterTextChangeListener { email -> callback?.emailChanged(email.orEmpty()) }
        binding.etEmail.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        binding.etEmail.setImeOptions(EditorInfo.IME_ACTION_DONE)
        binding.pickerPhone.setActionListener { callback?.phoneClicked() }
        binding.btnNextAction.setOnClickListener { callback?.btnFinalActionClicked() }
    }

    fun setCallback(callback: IMapContactChangeListener?) {
        this.callback = callback
    }

    /** An empty author name shows the "name" text instead. */
    fun bindAuthor(author: Author) {
        bindPhone(author.phone.orEmpty(), PhoneType.PHONE)
        binding.etEmail.setValue(author.email)
        binding.etUser.setValue(author.name?.takeIf { it.isNotEmpty() } ?: resources.getString(R.string.name))
    }

    /**
     * Vacancies choose between phone and e-mail or e-mail only; other ads between phone and chat,
     * phone only, or chat only (only where the category lets the phone be hidden). The stored
     * choice is checked before the listeners are set, so it is not reported back as a change.
     */
    fun bindSwitcherBlock(pageInfo: MapContactPageInfo) {
        val hidePhone = pageInfo.enablePhoneSwitcher
        val disallowChat = pageInfo.enableChatSwitcher
        val vacancy = pageInfo.isJobStep
        val buttons = listOf(
            binding.buttonPhoneEmail, binding.buttonOnlyEmail, binding.buttonPhoneChat, binding.buttonOnlyPhone, binding.buttonOnlyChat
        )
        buttons.forEach { it.setOnCheckedChangeListener(null) }
        binding.buttonPhoneEmail.visibility = if (vacancy) View.VISIBLE else View.GONE
        binding.buttonOnlyEmail.visibility = if (vacancy) View.VISIBLE else View.GONE
        binding.buttonPhoneChat.visibility = if (vacancy) View.GONE else View.VISIBLE
        binding.buttonOnlyPhone.visibility = if (vacancy) View.GONE else View.VISIBLE
        binding.buttonOnlyChat.visibility = if (vacancy || !pageInfo.isCanPhoneHide) View.GONE else View.VISIBLE
        val checked = when {
            vacancy -> if (hidePhone) binding.buttonOnlyEmail else binding.buttonPhoneEmail
            hidePhone -> binding.buttonOnlyChat
            disallowChat -> binding.buttonOnlyPhone
            else -> binding.buttonPhoneChat
        }
        checked.isChecked = true
        val actions = listOf<() -> Unit>(
            { callback?.phoneAndEmailSelected() }, { callback?.onlyEmailSelected() }, { callback?.phoneAndChatSelected() },
            { callback?.onlyPhoneSelected() }, { callback?.onlyChatSelected() }
        )
        buttons.forEachIndexed { i, button ->
            button.setOnCheckedChangeListener { _, isChecked -> if (isChecked) actions[i]() }
        }
    }

    /**
     * A WhatsApp switch under the phone: on when the draft has a WhatsApp number. Business
     * accounts pick the number from their phones (bindPhone with WHATSAPP shows it).
     */
    fun bindWhatsAppBlock(pageInfo: MapContactPageInfo) {
        whatsApp.setOnCheckedChangeListener(null)
        whatsApp.visibility = View.VISIBLE
        // A business account without a WhatsApp number gets the presenter's placeholder label.
        val number = pageInfo.whatsAppPhone.takeIf { it != resources.getString(R.string.create_new_advert_whatsapp_empty) }.orEmpty()
        whatsApp.isChecked = number.isNotEmpty()
        whatsApp.text = if (pageInfo.isBusinessAccount && number.isNotEmpty()) {
            "$WHATSAPP: $number"
        } else {
            WHATSAPP
        }
        whatsApp.setOnCheckedChangeListener { _, isChecked -> callback?.whatsAppSelected(isChecked) }
    }

    fun bindPhone(phone: String, phoneType: PhoneType) {
        when (phoneType) {
            PhoneType.PHONE -> {
                this.phone.phone = phone
                binding.pickerPhone.value = this.phone
            }
            PhoneType.WHATSAPP -> {
                val empty = phone == resources.getString(R.string.create_new_advert_whatsapp_empty)
                whatsApp.text = if (empty) WHATSAPP else "$WHATSAPP: $phone"
            }
        }
    }

    fun bindDistricts(citiesMap: Map<City, List<District>>) {
        cityItem.cities = citiesMap
        binding.pickerCity.value = cityItem
    }

    fun showEmptyEmailError(error: String) {
        binding.etEmail.setError(error)
    }

    /**
     * Every field is checked, so each gets its own mark. E-mail and name errors may come at the
     * top level or under "user".
     */
    override fun checkErrors(errorJson: JSONObject): Boolean {
        val city = Views.checkCreateAdErrors(errorJson, "city", binding.pickerCity)
        val email = Views.checkCreateAdErrors(errorJson, "email", binding.etEmail)
        val user = errorJson.optJSONObject("user")
        val userEmail = user != null && Views.checkCreateAdErrors(user, "email", binding.etEmail)
        val userName = user != null && Views.checkCreateAdErrors(user, "name", binding.etUser)
        return city || email || userEmail || userName
    }

    interface IMapContactChangeListener {
        fun nameChanged(name: String)
        fun emailChanged(email: String)
        fun cityClicked(citiesMap: Map<City, List<District>>)
        fun phoneClicked()
        fun whatsAppSelected(isEnabled: Boolean)
        fun btnFinalActionClicked()
        fun onlyEmailSelected()
        fun phoneAndEmailSelected()
        fun phoneAndChatSelected()
        fun onlyPhoneSelected()
        fun onlyChatSelected()
    }

    private companion object {
        const val WHATSAPP = "WhatsApp"
    }
}
