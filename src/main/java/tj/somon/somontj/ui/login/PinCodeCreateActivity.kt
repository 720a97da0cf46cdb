/*
 * Hosts the PIN creation screens. It inflates the layout, shows a toolbar with an up arrow and
 * seeds the activity-scoped PinCodeCreateViewModel from intent extras. It also mirrors the view
 * model's loader LiveData onto a progress overlay, which fragments sharing that view model switch
 * on and off around a request.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import tj.somon.somontj.databinding.ActivityPinCodeBinding
import tj.somon.somontj.ui.BaseActivity
import tj.somon.somontj.ui.login.viewmodel.PinCodeCreateViewModel

class PinCodeCreateActivity : BaseActivity() {

    private val viewModel: PinCodeCreateViewModel by viewModels()
    private var binding: ActivityPinCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPinCodeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If the "pinCodeLength" extra is missing, the PIN is 6 digits long. PinCodeCreateFragment
        // uses this value for both the number of input fields and the prompt text.
        viewModel.pinCodeLength = intent.getIntExtra("pinCodeLength", 6)
        // This stays null when no "phone" extra is passed. createPinCode dereferences it with !!,
        // so it must be set before a PIN is submitted.
        viewModel.fullPhone = intent.getStringExtra("phone")
        viewModel.loader.observe(this) {
            binding?.progress?.loader?.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is routed to the same handling as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
