/*
 * Hosts a Compose screen for attaching documents to an existing ad item, which is identified by an
 * integer id passed in the launch intent. The view model is built by an injected factory that
 * receives that id. The screen draws the view model's UiState values, and each user action becomes
 * an EditVinEvent passed to processUIEvent. Each image pick goes through AppImagePicker and is
 * tagged as the first or second document slot. Skip and next send their event and then close with
 * RESULT_OK, while the navigation icon closes without setting a result.
 */
package tj.somon.somontj.presentation.vin

import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syverix.theme.SyverixAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import tj.somon.somontj.VinScreen
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.utils.AppImagePicker

@AndroidEntryPoint(AppCompatActivity::class)
class EditAdVinActivity : Hilt_EditAdVinActivity() {

    /**
     * Stays null until onCreate, so openImagePicker does nothing if it is called before then.
     */
    private var imagePicker: AppImagePicker? = null

    @Inject
    lateinit var factory: EditVinViewModel.Factory
    /**
     * Created lazily on first access inside setContent, after super.onCreate. The anonymous
     * factory reads the ad item id from the intent (-1 when the extra is missing) and passes it to
     * the injected factory.
     */
    val viewModel by viewModels<EditVinViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This key must match the one written in getStartInstance, or every launch sees
                // -1.
                val adItemId = intent.getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)
                return factory.create(adItemId) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContent so the picker callbacks always find it set.
        imagePicker = AppImagePicker(this, this)

        setContent {
            SyverixAppTheme {
                // Only UiState emissions reach the screen, and other EditVinState values are
                // dropped. A default UiState is shown until the first one arrives.
                val state by viewModel.provideState()
                    .filterIsInstance<EditVinState.UiState>()
                    .collectAsStateWithLifecycle(initialValue = EditVinState.UiState())

                VinScreen(
                    uiState = state,
                    onNavigationIconClickAction = { closeScreen(isResultOk = false) },
                    onLeftBlockClickAction = { openImagePicker(isFirst = true) },
                    onRightBlockClickAction = { openImagePicker(isFirst = false) },
                    onDocumentRemoveClickAction = { documentId, isFirstDocument ->
                        viewModel.processUIEvent(
                            EditVinEvent.RemoveDocument(
                                documentId = documentId,
                                isFirstDocument = isFirstDocument
                            )
                        )
                    },
                    onSkipActionClick = {
                        viewModel.processUIEvent(EditVinEvent.SkipActionClick)
                        closeScreen()
                    },
                    onNextActionClick = {
                        viewModel.processUIEvent(EditVinEvent.NextActionClick)
                        closeScreen()
                    },
                    onRetryUploadClickAction = { uri, isFirst ->
                        viewModel.processUIEvent(
                            EditVinEvent.RetryUploadDocument(
                                uri = uri,
                                isFirstDocument = isFirst
                            )
                        )
                    },
                    onCancelUploadClickAction = { isFirst ->
                        viewModel.processUIEvent(EditVinEvent.CancelUploadDocument(isFirstDocument = isFirst))
                    }
                )
            }
        }
    }

    /**
     * Each call replaces the result listener, so a picked Uri goes to the slot passed to the most
     * recent call.
     */
    private fun openImagePicker(isFirst: Boolean = true) {
        imagePicker?.let { appImagePicker ->
            appImagePicker.show(supportFragmentManager)
            appImagePicker.setOnImageUriResultListener { imageUri ->
                viewModel.processUIEvent(
                    EditVinEvent.PickDocument(
                        uri = imageUri,
                        isFirstDocument = isFirst
                    )
                )
            }
        }
    }

    private fun closeScreen(isResultOk: Boolean = true) {
        // When isResultOk is false no result is set here, so the caller gets the default result.
        if (isResultOk) setResult(Activity.RESULT_OK)
        // Closes through the back dispatcher, so any registered back callback runs instead of a
        // direct finish.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun getStartInstance(context: Context, adItem: AdItem): Intent {
            return Intent(context, EditAdVinActivity::class.java)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adItem.id)
        }
    }
}
