/*
 * A bottom sheet that shows the EmongoliaInfo passed in its arguments. An injected factory builds
 * the view model from that info. Its UI state drives EmongoliaInfoScreen, and a link click calls
 * linkUser. Effects come back while the view is started: OpenLink opens a browser at the redirect
 * url, and OpenLogin starts the login activity. Create the sheet through getInstance, because
 * requireInfo fails without the argument.
 */
package com.syverix.presentation.emongolia

import android.os.Build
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
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.settings.vw.ViewModelFactory

/**
 * Sheet that tells a seller's e-Mongolia verification; a signed-in user whose own account is not
 * linked yet is offered to link it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class EmongoliaInfoSheetFragment : Hilt_EmongoliaInfoSheetFragment() {

    @Inject lateinit var factory: EmongoliaInfoViewModel.Factory

    private val viewModel: EmongoliaInfoViewModel by viewModels {
        // The view model is created lazily on first use, so the arguments must already be set by
        // then; getInstance sets them.
        ViewModelFactory { factory.create(requireInfo()) }
    }

    private fun requireInfo(): EmongoliaInfo = requireNotNull(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The argument key is EmongoliaInfo's class name, the same key getInstance writes
            // under.
            requireArguments().getParcelable(EmongoliaInfo::class.java.name, EmongoliaInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(EmongoliaInfo::class.java.name)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AuthorBottomSheetTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                SyverixAppTheme {
                    val uiState by viewModel.provideUIState().collectAsStateWithLifecycle()
                    EmongoliaInfoScreen(uiState = uiState, linkClick = { viewModel.linkUser() })
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects are collected against viewLifecycleOwner at STARTED, so browser and login
        // launches follow the sheet's view lifecycle rather than the fragment's.
        viewModel.provideEffect().repeatableCollect(viewLifecycleOwner, Lifecycle.State.STARTED) { effect ->
            when (effect) {
                is EmongoliaEffect.OpenLink -> openBrowser(effect.redirectUrl)
                is EmongoliaEffect.OpenLogin -> startActivity(LogInActivity.getStartIntent(requireContext()))
            }
        }
    }

    companion object {
        fun getInstance(info: EmongoliaInfo) = EmongoliaInfoSheetFragment().apply {
            arguments = Bundle().apply { putParcelable(EmongoliaInfo::class.java.name, info) }
        }
    }
}
