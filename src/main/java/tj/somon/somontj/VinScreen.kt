/*
 * Renders a form with two photo slots, an info panel, an example image and Next/Skip buttons, all
 * driven by EditVinState.UiState. The state comes in from outside and every user action goes back
 * out through callbacks. The only state kept here is the error dialog's visibility and the scroll
 * position. Callbacks that concern one slot carry a Boolean that is true for the first (left) slot
 * and false for the second. While loading, both buttons are disabled and a full-screen progress
 * overlay covers the content.
 */
package tj.somon.somontj

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.syverix.coreui.compose.AppButton
import com.syverix.coreui.compose.AppTextButton
import com.syverix.coreui.compose.AppToolbar
import com.syverix.coreui.compose.DefaultInfoDialogView
import com.syverix.coreui.compose.DialogState
import com.syverix.coreui.compose.FullScreenCircularProgressBar
import com.syverix.coreui.compose.StateDialog
import com.syverix.coreui.compose.rememberDialogState
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundPrimary
import com.syverix.theme.backgroundPrimaryDark
import com.syverix.theme.backgroundSecondary
import com.syverix.theme.decorBlue100
import com.syverix.theme.iconBlackApplied
import com.syverix.theme.iconPrimary
import com.syverix.theme.textBlackApplied
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.presentation.vin.EditVinState

/**
 * Top-level entry point: a toolbar over the content, plus an error dialog that offers retry or
 * cancel for a pending upload. Slot-specific callbacks use the rule above: the Boolean is true for
 * the first slot. onRetryUploadClickAction receives the URI to upload again.
 * onDocumentRemoveClickAction receives the document id.
 */
@Composable
fun VinScreen(
    uiState: EditVinState.UiState,
    onNavigationIconClickAction: () -> Unit,
    onLeftBlockClickAction: () -> Unit,
    onRightBlockClickAction: () -> Unit,
    onDocumentRemoveClickAction: (Long, Boolean) -> Unit,
    onSkipActionClick: () -> Unit,
    onNextActionClick: () -> Unit,
    onRetryUploadClickAction: (Uri?, Boolean) -> Unit,
    onCancelUploadClickAction: (Boolean) -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.backgroundPrimary),
        topBar = {
            AppToolbar(
                title = stringResource(id = R.string.ad_vin_title),
                onNavigationIconClickAction = onNavigationIconClickAction
            )
        }
    ) { paddingValues ->
        val errorDialogState = rememberDialogState(false)
        // The content receives the Scaffold padding so that its column starts below the toolbar.
        VinScreenContent(
            state = uiState,
            values = paddingValues,
            onLeftBlockClick = onLeftBlockClickAction,
            onRightBlockClick = onRightBlockClickAction,
            onDocumentRemoveClick = onDocumentRemoveClickAction,
            onNextClick = onNextActionClick,
            onSkipClick = onSkipActionClick
        )

        // The string is resolved here, in composable scope, because the dialog's click lambdas
        // cannot call stringResource.
        val errorMessage = stringResource(id = R.string.create_ad_pick_image_error)

        // The first slot takes priority. If both URIs are set, retry sends the first URI with
        // true. Only when the first URI is null is the second URI sent, with false. Cancel derives
        // its flag the same way, so retry and cancel always refer to the same slot.
        ErrorDialog(
            dialogState = errorDialogState,
            message = errorMessage,
            onRetryClick = {
                onRetryUploadClickAction(
                    uiState.firstUploadDocumentUri ?: uiState.secondUploadDocumentUri,
                    uiState.firstUploadDocumentUri != null
                )
            },
            onCancelClick = {
                onCancelUploadClickAction(
                    uiState.firstUploadDocumentUri != null
                )
            }
        )

        // A pending upload URI means the last upload failed
        if (uiState.firstUploadDocumentUri != null || uiState.secondUploadDocumentUri != null)
            // This call runs during composition, so it repeats on every recomposition in which
            // either URI is non-null, not just once.
            errorDialogState.show()
    }
}

/**
 * An outer dark Box holds a column inset by the Scaffold padding. Inside the column, a scrolling
 * body sits above a fixed button area. The progress overlay is a sibling of the column inside the
 * Box.
 */
@Composable
private fun VinScreenContent(
    state: EditVinState.UiState,
    values: PaddingValues,
    onLeftBlockClick: () -> Unit,
    onRightBlockClick: () -> Unit,
    onDocumentRemoveClick: (Long, Boolean) -> Unit,
    onNextClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundPrimaryDark),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier
                .padding(values)
                .fillMaxSize()
                .background(colorResource(id = R.color.background_primary)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the scrolling body whatever height the buttons leave over. This
            // keeps ButtonsContent pinned to the bottom instead of scrolling away with the
            // content.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .weight(1f)
                    .padding(horizontal = Dimens.size4x),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.vin_header),
                    color = MaterialTheme.colorScheme.textPrimary,
                    style = AppTheme.typography.body2,
                )

                // Each card has weight 1f, so after the fixed spacer the two cards split the
                // remaining width equally.
                Row(
                    Modifier
                        .fillMaxSize()
                        .padding(top = Dimens.size3x),
                    Arrangement.SpaceBetween,
                    Alignment.Top
                ) {
                    // isFirstDocument = true is what tags this card's remove taps as belonging to
                    // the first slot.
                    BlockCard(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        text = stringResource(id = R.string.vin_left_block_text),
                        isFirstDocument = true,
                        document = state.firstDocument,
                        onClick = onLeftBlockClick,
                        onRemoveClick = onDocumentRemoveClick
                    )

                    Spacer(modifier = Modifier.width(Dimens.size2x))

                    // This card passes false, so removing its document reports the second slot.
                    BlockCard(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        text = stringResource(id = R.string.vin_right_block_text),
                        isFirstDocument = false,
                        document = state.secondDocument,
                        onClick = onRightBlockClick,
                        onRemoveClick = onDocumentRemoveClick
                    )
                }

                ParagraphBox()

                // defaultMinSize keeps at least 178dp of height for the example image, even before
                // its intrinsic size is known.
                Image(
                    painter = painterResource(id = R.drawable.ic_vin_example),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = Dimens.size3x)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 178.dp)
                )
            }

            ButtonsContent(
                isLoading = state.isLoadingState,
                isNextEnabled = state.isNextActionEnable,
                onNextClick = onNextClick,
                onSkipClick = onSkipClick
            )
        }

        // The overlay is declared after the column, so it is drawn on top of the content and the
        // buttons.
        FullScreenCircularProgressBar(
            isVisible = state.isLoadingState,
        )
    }

}

/**
 * Next is enabled only when both isNextEnabled is true and isLoading is false. For example,
 * isNextEnabled = true with isLoading = true still disables it. Skip depends only on isLoading.
 */
@Composable
private fun ButtonsContent(
    isLoading: Boolean = false,
    isNextEnabled: Boolean = false,
    onNextClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    Column(
        Modifier.padding(
            start = Dimens.size4x,
            top = Dimens.size4x,
            end = Dimens.size4x,
            bottom = Dimens.size8x
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppButton(
            Modifier.fillMaxWidth(),
            stringResource(id = R.string.btn_next_step),
            enabled = isNextEnabled && !isLoading
        ) {
            onNextClick()
        }

        AppTextButton(
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.size2x),
            stringResource(id = R.string.btn_skip_photo),
            enabled = !isLoading
        ) {
            onSkipClick()
        }
    }
}

/**
 * Clip and background come before the inner horizontal padding, so the rounded blue area includes
 * that padding. The first item's 14dp top spacing matches the label's 14dp bottom padding, which
 * balances the panel vertically.
 */
@Composable
private fun ParagraphBox() {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = Dimens.size3x)
            .clip(RoundedCornerShape(Dimens.size2x))
            .background(decorBlue100)
            .wrapContentHeight()
            .padding(horizontal = Dimens.size3x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParagraphItem(
            text = stringResource(id = R.string.vin_paragraph_1),
            topSpacing = 14.dp,
            icon = R.drawable.ic_cards_star
        )
        ParagraphItem(
            text = stringResource(id = R.string.vin_paragraph_2),
            topSpacing = Dimens.size2x,
            icon = R.drawable.ic_verified
        )
        // The last item has zero bottom spacing, so the label's own top padding alone sets the gap
        // below this item.
        ParagraphItem(
            text = stringResource(id = R.string.vin_paragraph_3),
            topSpacing = Dimens.size2x,
            bottomSpacing = Dimens.size0x,
            icon = R.drawable.ic_thumb_up
        )
        // The padding before clip acts as an outer margin, with a start indent of size6x. The
        // padding after background is the inner padding of the green pill.
        Text(
            modifier = Modifier
                .padding(
                    start = Dimens.size6x,
                    top = Dimens.size1x,
                    bottom = 14.dp
                )
                .clip(RoundedCornerShape(6.dp))
                .background(colorResource(id = R.color.colorFloorPlanGreen))
                .padding(
                    horizontal = 6.dp,
                    vertical = Dimens.size1x
                ),
            text = stringResource(id = R.string.vin_checked_label),
            color = colorResource(id = R.color.greyscale_0),
            style = AppTheme.typography.caption
        )
    }
}

/**
 * The function emits a Spacer, a Row and a Spacer straight into the caller's Column with no
 * wrapper. The spacings therefore stack. With the defaults, two consecutive items are separated by
 * 6dp + 6dp = 12dp beyond any explicit topSpacing.
 */
@Composable
private fun ParagraphItem(
    text: String,
    topSpacing: Dp = 6.dp,
    bottomSpacing: Dp = 6.dp,
    @DrawableRes icon: Int
) {
    Spacer(modifier = Modifier.height(topSpacing))
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(icon), contentDescription = null,
            tint = iconBlackApplied
        )

        Spacer(modifier = Modifier.width(Dimens.size2x))
        Text(
            text = text,
            color = textBlackApplied,
            style = AppTheme.typography.body2,
        )
    }
    Spacer(modifier = Modifier.height(bottomSpacing))
}

/**
 * Nothing is composed unless dialogState.isShowing is true. Both buttons call hide() before
 * running their callback. onDismiss runs the cancel callback without calling hide() here.
 */
@Composable
private fun ErrorDialog(
    dialogState: DialogState,
    message: String,
    onRetryClick: () -> Unit,
    onCancelClick: (() -> Unit)? = null
) {
    if (dialogState.isShowing) {
        StateDialog(
            dialogState,
            onDismiss = { onCancelClick?.invoke() }) {
            DefaultInfoDialogView(
                message = message,
                positiveBtnRes = R.string.retry,
                onPositiveClick = {
                    dialogState.hide()
                    onRetryClick()
                },
                negativeBtnRes = R.string.cancel,
                onNegativeClick = {
                    dialogState.hide()
                    onCancelClick?.invoke()
                })
        }
    }
}

/**
 * The card is 108dp high and has two modes. With a document, it shows the cropped preview and a
 * close button, and the card body is not clickable. Without a document, the whole area is
 * clickable and calls onClick. onRemoveClick receives the document's id and this card's
 * isFirstDocument flag.
 */
@Composable
fun BlockCard(
    modifier: Modifier = Modifier,
    text: String,
    isFirstDocument: Boolean = true,
    document: Vin? = null,
    onClick: () -> Unit,
    onRemoveClick: (Long, Boolean) -> Unit
) {
    Card(
        modifier = modifier
            .height(108.dp)
            .clip(RoundedCornerShape(Dimens.size2x))
            .background(MaterialTheme.colorScheme.backgroundSecondary)
    ) {
        if (document != null) {
            Box(modifier = Modifier.fillMaxSize()) {
                AsyncImage(
                    model = document.previewImage,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(Dimens.size2x)),
                    contentScale = ContentScale.Crop
                )
                // The modifier order matters here. Padding comes first and clickable comes last,
                // after size, clip and background. As a result, the tap target is only the round
                // icon, not its padding or the rest of the preview.
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_close_black_24dp),
                    null,
                    Modifier
                        .padding(Dimens.size2x)
                        .size(Dimens.iconSize)
                        .align(Alignment.TopEnd)
                        .clip(RoundedCornerShape(50))
                        .background(colorResource(id = R.color.colorWhite55Opacity))
                        .clickable { onRemoveClick(document.documentId, isFirstDocument) },
                    MaterialTheme.colorScheme.iconPrimary
                )
            }
        } else {
            // This empty-slot branch is the only place onClick is wired, so a filled slot can be
            // changed only by removing it first.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_add_photo_fill),
                    null,
                    Modifier.size(Dimens.iconSize)
                )
                Spacer(modifier = Modifier.height(Dimens.size2x))
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = Dimens.size3x),
                    style = AppTheme.typography.body2,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
