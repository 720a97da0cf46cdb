/*
 * Shows an explanation of an income inside a bottom sheet. newInstance turns the Income into JSON
 * and stores it in the fragment arguments. onCreateView parses it back and hosts
 * IncomeDescriptionScreen in a ComposeView wrapped in the app theme. The screen draws a banner
 * image, the income title and one IncomeProfit row per entry in income.info, with a close button
 * laid over the top end that calls the fragment's dismiss. Each row loads its icon from a URL and
 * shows a tinted placeholder until that image has loaded.
 */
package tj.somon.somontj.ui.personal.income

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.SyverixAppTheme
import com.syverix.theme.backgroundSecondary
import com.syverix.theme.bold
import com.syverix.theme.iconPrimary
import com.syverix.theme.textPrimary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.syverix.uneguimn.R

import tj.somon.somontj.model.personal.Income
import tj.somon.somontj.model.personal.IncomeProfit

/**
 * Stateless: everything shown comes from income, and closing is handed to onClose, so the screen
 * itself does not depend on being inside a sheet.
 */
@Composable
fun IncomeDescriptionScreen(
    income: Income,
    onClose: () -> Unit,
) {
    // The Box lets the close button overlap the column instead of taking a row of its own. It is
    // declared after the column, so it is drawn on top.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.size8x),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 180 dp decorative banner across the full width on the secondary background,
            // so it has no content description.
            Image(
                painter = painterResource(id = R.drawable.ic_income_large),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .background(MaterialTheme.colorScheme.backgroundSecondary),
                contentDescription = null,
            )
            Text(
                text = income.title,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.size4x, vertical = Dimens.size4x),
                color = MaterialTheme.colorScheme.textPrimary,
                style = AppTheme.typography.h3.bold,
            )

            // Rows follow the order of income.info. An empty list leaves only the banner and the
            // title.
            income.info.forEach {
                IncomeProfit(
                    title = it.text,
                    iconUrl = it.iconUrl,
                    modifier = Modifier.padding(top = Dimens.size2x),
                )
            }
        }
        // Aligned to TopEnd of the Box, so it sits over the banner's top right corner.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.textPrimary,
            )
        }
    }
}

/**
 * Each row is at least size12x tall so short texts keep rows even. Icon and text are top aligned,
 * so a wrapping title grows downward beside the icon.
 */
@Composable
private fun IncomeProfit(
    title: String,
    iconUrl: String,
    modifier: Modifier = Modifier,
) {
    val typography = AppTheme.typography
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = Dimens.size12x)
                .padding(horizontal = Dimens.size4x, vertical = Dimens.size2x),
        horizontalArrangement = Arrangement.spacedBy(Dimens.size2x),
        verticalAlignment = Alignment.Top,
    ) {
        // The subcompose variant lets the content lambda below decide, for each load state, what
        // to draw.
        SubcomposeAsyncImage(
            modifier =
                Modifier
                    .size(Dimens.iconSizeS),
            model =
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(iconUrl)
                    .crossfade(true)
                    .build(),
            contentDescription = null,
        ) {
            // Reading the painter's state flow as Compose state makes the row recompose when
            // loading ends. Every state other than Success shows the placeholder, including
            // loading and error, so an icon that fails to load keeps the placeholder.
            if (painter.state.collectAsState().value is AsyncImagePainter.State.Success) {
                SubcomposeAsyncImageContent()
            } else {
                placeholder()
            }
        }
        Text(
            text = title,
            color = MaterialTheme.colorScheme.textPrimary,
            style = typography.body1,
        )
    }
}

/**
 * Shared fallback image, tinted with the scheme's iconPrimary colour so it matches the current
 * theme.
 */
@Composable
fun placeholder() {
    Image(
        painter = painterResource(id = R.drawable.ic_load_placeholder),
        colorFilter = getTintColor(),
        contentDescription = null,
    )
}

@Composable
private fun getTintColor() =
    ColorFilter.tint(
        MaterialTheme.colorScheme.iconPrimary,
    )

// Sample entry describing how the income amount grows.
val incomeProfit: IncomeProfit
    get() =
        IncomeProfit(
            "",
            "Сумма увеличивается, когда вы снимаете объявление с публикации и\u00a0выбираете причину «Продал на\u00a0Somon.tj».",
        )

/**
 * The income explanation sheet of the personal cabinet. The income travels as JSON in the
 * arguments, so a recreated sheet shows it again.
 */
class IncomeBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was not built through newInstance. The JSON is
        // parsed again on every view creation, including after recreation.
        val income = Gson().fromJson(requireArguments().getString(ARG_INCOME), Income::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                SyverixAppTheme {
                    // dismiss is passed as the close callback, so the close button closes the
                    // sheet.
                    IncomeDescriptionScreen(income = income, onClose = ::dismiss)
                }
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the JSON in newInstance and to read it in onCreateView,
         * which keeps the two in step.
         */
        private const val ARG_INCOME = "com.syverix.uneguimn.EXTRA_INCOME"

        /**
         * The income is stored as a JSON string, so Income has to survive a round trip through
         * Gson intact.
         */
        fun newInstance(income: Income): IncomeBottomSheetFragment =
            IncomeBottomSheetFragment().apply { arguments = bundleOf(ARG_INCOME to Gson().toJson(income)) }
    }
}
