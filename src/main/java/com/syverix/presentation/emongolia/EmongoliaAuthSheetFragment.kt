/*
 * Shows a bottom sheet whose Compose content draws EmongoliaAuthScreen from the view model's UI
 * state. A tap on the link calls linkUser, which later emits an OpenLink effect, and the fragment
 * opens that URL in a browser. The view model is built lazily through the injected assisted
 * factory, so it must not be touched before Hilt has injected the fragment.
 */
package com.syverix.presentation.emongolia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syverix.core.provideUIState
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import com.universal.view.openBrowser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.ui.settings.vw.ViewModelFactory

/**
 * Hilt generates Hilt_EmongoliaAuthSheetFragment as a subclass of BottomSheetDialogFragment, and
 * this class extends it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class EmongoliaAuthSheetFragment : Hilt_EmongoliaAuthSheetFragment() {

    @Inject lateinit var factory: EmongoliaAuthViewModel.Factory

    val viewModel: EmongoliaAuthViewModel by viewModels {
        ViewModelFactory {
            factory.create()
        }
    }

    companion object {
        fun getInstance(): EmongoliaAuthSheetFragment {
            return EmongoliaAuthSheetFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the view is at least STARTED; a pending send stays suspended
        // until collection resumes, so the effect is not lost.
        viewModel.provideEffect().repeatableCollect(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { effect ->
            when (effect) {
                is EmongoliaEffect.OpenLink -> openBrowser(effect.redirectUrl)
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, and onCreate precedes onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AuthorBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SyverixAppTheme {
                    // The empty initial state is shown until the state flow first emits.
                    val uiState by viewModel.provideUIState()
                        .collectAsStateWithLifecycle(initialValue = EmongoliaAuthState())

                    EmongoliaAuthScreen(
                        uiState = uiState,
                        linkClick = { viewModel.linkUser() }
                    )
                }
            }
        }
    }
}
