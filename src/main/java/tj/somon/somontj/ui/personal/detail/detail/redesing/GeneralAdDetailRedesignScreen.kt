/*
 * Renders the owner's detail card for one of their own adverts in Jetpack Compose. It is driven
 * entirely by a PersonalAdCardState.UiState, and every user action is reported as a
 * PersonalAdCardEvent through a single onEvent callback. GeneralAdDetailScreen is the entry point:
 * while loading it shows a spinner, and otherwise a scrollable column of sections (image with
 * header actions, stats, price, location, status, pending payments, placements, middle actions,
 * details) with a row of icon buttons floating above it. The composables hold no state of their
 * own beyond remembered scroll and sheet state. Whether the history sheet is open is a flag in the
 * UiState, toggled by ShowHistory events, and which buttons appear depends on the
 * ActionButtonModel lists placed in the state.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.SubcomposeAsyncImage

import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.appTypography
import com.syverix.theme.backgroundOverlay
import com.syverix.theme.backgroundSecondary
import com.syverix.theme.bold
import com.syverix.theme.brandColor
import com.syverix.theme.greyscale0
import com.syverix.theme.greyscale500
import com.syverix.theme.iconSecondary
import com.syverix.theme.medium
import com.syverix.theme.textPrimaryLink
import com.syverix.theme.toColorCompose
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R

import tj.somon.somontj.domain.entity.HistoryLog
import tj.somon.somontj.domain.remote.WaitingTransaction
import tj.somon.somontj.model.Placement
import tj.somon.somontj.model.helpers.AdItemHelper
import tj.somon.somontj.model.helpers.FormatHelper
import tj.somon.somontj.ui.home.compose.ImageError
import tj.somon.somontj.ui.home.compose.ImageJobError
import tj.somon.somontj.ui.home.compose.ImagePlaceholder
import tj.somon.somontj.ui.personal.list.util.AdvertStatus

/**
 * Entry composable. The defaults let it be called with no arguments, which renders an empty
 * UiState and discards every event.
 */
@Composable
fun GeneralAdDetailScreen(
    state: PersonalAdCardState.UiState = PersonalAdCardState.UiState(),
    onEvent: (PersonalAdCardEvent) -> Unit = {},
) {
    // Children of this Box are stacked in call order, so the icon row added after the scrolling
    // Column is drawn above it and stays fixed at the top while the content scrolls beneath.
    Box(contentAlignment = Alignment.TopStart) {
        // While loading, only the spinner and a back button render; keeping the back button here
        // lets the user leave before the data arrives.
        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(64.dp)
                    .align(Alignment.Center),
                color = AppTheme.colors.brandColor,
                trackColor = greyscale500,
            )
            TopIconAction(
                modifier = Modifier.padding(start = Dimens.size4x, top = Dimens.size4x),
                onClick = { onEvent(PersonalAdCardEvent.Back) },
                iconRes = R.drawable.ic_back,
            )
        } else {
            // The sheet is composed only while needShowHistory is true. Its dismissal sends
            // ShowHistory(false), and only the resulting state change removes it, so the sheet
            // stays composed until the handler clears that flag.
            if (state.needShowHistory) AdvertHistory(
                history = state.advertHistory,
                onDismiss = {
                    onEvent(PersonalAdCardEvent.ShowHistory(false))
                },
            )
            // verticalScroll gives this column unbounded height, which is why the lazy lists
            // placed inside it cap their own height.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(R.color.background_primary)),
            ) {
                // onEvent is passed through unchanged, so each header button sends the event
                // stored in its own model.
                ActionBarSection(
                    advertImageUrl = state.advertImageUrl,
                    isJob = state.isJob,
                    onEvent = onEvent,
                    topButtons = state.topButtons,
                )
                // Counts are turned into strings before display, so a count of 0 still shows as
                // "0".
                StatsRow(state.viewsCount.toString(), state.phoneViewCount.toString())
                // The context is read once here and reused for both the price and the date
                // formatting below.
                val context = LocalContext.current
                // With no price object, a null price and description and a currency id of 0 are
                // passed. A null result from the formatter becomes an empty string, which leaves
                // the price line blank while the title still renders.
                PriceSection(
                    price = AdItemHelper.formatPrice(
                        context,
                        state.price?.price,
                        state.price?.priceDescription,
                        state.price?.currencyId ?: 0,
                    ) ?: "",
                    title = state.title,
                )
                LocationSection(location = state.location)
                // The text, the deleted flag and the backend status code travel together because
                // the section picks the text color from the last two.
                StatusSection(text = state.status, isDeleted = state.isDeletedAdvert, state.statusCode)
                // Null lists from the state become empty lists, which these sections render as
                // nothing.
                WaitingTransactionsSection(
                    list = state.waitingTransaction ?: listOf(),
                    onEvent = onEvent,
                )
                PlacementItems(
                    list = state.placements ?: listOf(),
                )
                ActionMiddleButtons(
                    list = state.middleButtons,
                    onEvent = onEvent,
                )

                // A missing publication date is passed to the formatter as 0L instead of being
                // skipped. The advert id is shown through toString.
                AboutAdSection(
                    category = state.category,
                    publicationDate = FormatHelper.formatDateTime(
                        context,
                        state.publicationDate?.time ?: 0L,
                    ),
                    advertNumber = state.advertId.toString(),
                    phone = state.phone,
                    email = state.email,
                )
            }
            // Overlay row of circular icon buttons, with back at the start and history and delete
            // at the end. Its padding matches the inset of the back button shown while loading, so
            // the icon does not jump when loading ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.size4x, top = Dimens.size4x, end = Dimens.size4x),
            ) {
                TopIconAction(
                    onClick = { onEvent(PersonalAdCardEvent.Back) },
                    iconRes = R.drawable.ic_back,
                )
                Row(modifier = Modifier.align(Alignment.TopEnd)) {
                    TopIconAction(
                        onClick = { onEvent(PersonalAdCardEvent.ShowHistory(true)) },
                        iconRes = R.drawable.ic_ad_detail_history,
                    )
                    // The delete icon and its leading spacer sit inside the same condition, so a
                    // deleted advert shows the history icon alone with no trailing gap.
                    if (!state.isDeletedAdvert) {
                        Spacer(modifier = Modifier.width(Dimens.size4x))
                        TopIconAction(
                            onClick = { onEvent(PersonalAdCardEvent.DeleteAdvert) },
                            iconRes = R.drawable.ic_ad_detail_remove,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Header image with overlay action buttons near its bottom edge. The Box has a fixed 340dp height,
 * and the image fills it with Crop, so it always takes the same area whatever its aspect ratio.
 */
@Composable
fun ActionBarSection(
    advertImageUrl: String?,
    isJob: Boolean,
    topButtons: List<ActionButtonModel>?,
    onEvent: (PersonalAdCardEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(340.dp),
    ) {
        SubcomposeAsyncImage(
            model = advertImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            loading = {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = AppTheme.colors.brandColor,
                    strokeWidth = 0.dp,
                    trackColor = greyscale500,
                )
            },
            error = {
                when {
                    // Cases are checked in order. Job adverts always get the job error image,
                    // other adverts with a non-empty URL get the load-failure image, and an advert
                    // with a null or empty URL gets the generic placeholder.
                    isJob -> ImageJobError()
                    !advertImageUrl.isNullOrEmpty() -> ImageError()
                    else -> ImagePlaceholder()
                }
            },
            contentScale = ContentScale.Crop,
        )

        // Buttons are laid out across the full width and sit size5x above the bottom edge of the
        // image.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.size5x)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Spacers of the same size at both ends give the buttons a side margin matching the
            // rest of the screen.
            Spacer(Modifier.width(Dimens.size4x))
            // Null entries are dropped first, so i counts only real buttons, and a gap goes before
            // every button except the first. For three buttons that makes two gaps.
            topButtons?.filterNotNull()?.forEachIndexed { i, button ->
                if (i != 0) {
                    Spacer(Modifier.width(Dimens.size2x))
                }
                // Each box gets an equal weight, so with three buttons each takes a third of the
                // width left after the spacers and gaps.
                Box(Modifier.weight(1f)) {
                    TopActionButtons(
                        onClick = {
                            onEvent(button.event)
                        },
                        iconRes = button.iconRes,
                        text = button.text,
                        modifier =
                        if (topButtons.size > 1) {
                            // With more than one entry, each button stretches to fill its equal
                            // share. A lone button is instead fixed at 104dp and centred in its
                            // box, so it does not span the whole row.
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier
                                .width(104.dp)
                                .align(Alignment.Center)
                        },
                    )
                }
            }
            Spacer(Modifier.width(Dimens.size4x))
        }
    }
}

/**
 * Lists payments still waiting for this advert, each with a cancel link. Nothing is composed when
 * the list is empty.
 */
@Composable
private fun WaitingTransactionsSection(
    list: List<WaitingTransaction>,
    onEvent: (PersonalAdCardEvent) -> Unit,
) {
    if (list.isNotEmpty()) {
        // The 400dp max height is required: a LazyColumn inside a verticalScroll parent would get
        // an infinite height constraint, which Compose rejects at measure time. Beyond 400dp the
        // list scrolls inside itself.
        LazyColumn(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                )
                .heightIn(max = 400.dp),
        ) {
            // Lazy list keys must be unique. A transaction with a null transactionId is keyed by
            // its position instead, so several such items may appear in the list. The stable keys
            // also let animateItem animate insertions and moves.
            itemsIndexed(
                list,
                key = { index, transaction -> transaction.transactionId ?: "no-id-$index" },
            ) { _, item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .animateItem(),
                ) {
                    // The name takes the remaining width through weight, which pushes the cancel
                    // link to the row's end. A null name shows as empty text.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.name ?: "",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                    )
                    // A tap cancels the waiting payment by its id.
                    Text(
                        text = stringResource(R.string.cancel_payment),
                        modifier = Modifier.clickable { item.transactionId?.let { onEvent(PersonalAdCardEvent.CancelOrder(it)) } },
                        color = AppTheme.colors.textPrimaryLink,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

/**
 * Lists the advert's placements as a name chip, a dash and a value. Like the payments list, it
 * needs its 400dp cap inside the scrolling column and renders nothing when empty.
 */
@Composable
private fun PlacementItems(list: List<Placement>) {
    if (list.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                )
                .heightIn(max = 400.dp),
        ) {
            // Each Placement's place, inGroup and color are passed positionally as name, value and
            // chip background, with the color converted to a Compose Color by toColorCompose.
            items(list) { placement ->
                PlacementItem(placement.place, placement.inGroup, placement.color.toColorCompose())
            }
        }
    }
}

/**
 * Renders one placement line: a rounded chip with the name on the given background, a dash, then
 * the value in primary text at a larger size.
 */
@Composable
internal fun PlacementItem(
    name: String,
    value: String,
    backgroundColor: Color,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(vertical = 4.dp),
    ) {
        // The background is applied before the padding, so the coloured chip includes the 4dp
        // horizontal inset around the name.
        Box(
            modifier = Modifier
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
        ) {
            Text(
                text = name,
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
            )
        }

        Text(
            text = "—",
            color = AppTheme.colors.textSecondary,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 4.dp),
        )

        Text(
            text = value,
            color = AppTheme.colors.textPrimary,
            fontSize = 14.sp,
        )
    }
}

/**
 * Circular 40dp icon button on backgroundOverlay with a greyscale0 icon. The clip comes before
 * background and clickable, so both the fill and the press ripple are confined to the circle.
 */
@Composable
private fun TopIconAction(
    modifier: Modifier = Modifier,
    iconRes: Int,
    onClick: () -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(backgroundOverlay)
            .clickable(onClick = onClick),
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(Dimens.iconSize),
            tint = greyscale0,
        )
    }
}

/**
 * Card listing the advert's details. DetailRow hides rows whose value is empty, so a missing phone
 * or email removes the whole line instead of leaving a bare label.
 */
@Composable
private fun AboutAdSection(
    category: String = "Motorbikes",
    publicationDate: String = "Today",
    advertNumber: String = "5637721",
    phone: String = "+992 000 000 000",
    email: String = "user@mail.example",
) {
    // The first padding is the card's outer margin, the rounded background is drawn inside it, and
    // the second padding insets the text from the card's edges. Reordering these changes which
    // area gets coloured.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(Dimens.size4x)
            .background(AppTheme.colors.backgroundSecondary, RoundedCornerShape(Dimens.size4x))
            .padding(Dimens.size4x),
    ) {
        Text(
            text = stringResource(R.string.about_ad),
            color = AppTheme.colors.textPrimary,
            fontSize = 18.sp,
            style = AppTheme.typography.title1.medium,
        )

        Spacer(modifier = Modifier.height(Dimens.size2x))

        DetailRow(
            label = stringResource(R.string.personal_advert_category),
            value = category,
        )

        DetailRow(
            label = stringResource(R.string.personal_advert_publication_date),
            value = publicationDate,
        )

        DetailRow(
            label = stringResource(R.string.personal_advert_number),
            value = advertNumber,
        )

        DetailRow(
            label = stringResource(R.string.personal_advert_phone),
            value = phone,
        )

        DetailRow(
            label = stringResource(R.string.personal_advert_email),
            value = email,
        )
    }
}

/**
 * Renders the middle action buttons in a full-width column with 8dp gaps. A null list yields an
 * empty, padded column.
 */
@Composable
private fun ActionMiddleButtons(
    list: List<ActionButtonModel>?,
    onEvent: (PersonalAdCardEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        list?.filterNotNull()?.forEach {
            // isOutlineType selects the outlined style, and every other button gets the filled
            // brand-coloured style. Both send the model's event on click.
            if (it.isOutlineType) {
                ActionMiddleSecondaryButton(
                    iconRes = it.iconRes,
                    text = it.text,
                    onClick = { onEvent(it.event) },
                )
            } else {
                ActionMiddlePrimaryButton(
                    iconRes = it.iconRes,
                    text = it.text,
                    onClick = { onEvent(it.event) },
                )
            }
        }
    }
}

/**
 * Shows a label and a value side by side. The whole row, label included, is skipped when the value
 * is empty.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    if (value.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.size1x),
        ) {
            Text(
                text = label,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body1,
            )

            Spacer(modifier = Modifier.width(Dimens.size2x))

            Text(
                text = value,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle1.medium,
            )
        }
    }
}

/**
 * Shows the price in a bold heading style above the title. Both lines always render, even when the
 * price string is empty.
 */
@Composable
private fun PriceSection(price: String = "€17.200", title: String = "Bmw gs 1250 adventure te exclusive") {
    Column(
        modifier = Modifier.padding(start = Dimens.size4x, top = Dimens.size4x),
    ) {
        Text(
            text = price,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.h3.bold,
        )

        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title1.medium,
        )
    }
}

/**
 * Location line, left out entirely when the text is empty.
 */
@Composable
private fun LocationSection(location: String = "Larnaca, Aradippou - Apostolos Loukas") {
    if (location.isNotEmpty()) {
        Text(
            text = location,
            modifier = Modifier.padding(start = Dimens.size4x, top = Dimens.size1x),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body2,
        )
    }
}

/**
 * Colours the status text according to the status mapped from the backend code. An empty text
 * hides the section.
 */
@Composable
private fun StatusSection(text: String, isDeleted: Boolean, statusCode: Int) {
    if (text.isNotEmpty()) {
        // fromBackendStatus maps the numeric code to a status whose colorRes is used below. It is
        // looked up even for deleted adverts, whose colour then comes from the branch that follows
        // instead.
        val status = AdvertStatus.fromBackendStatus(statusCode)
        // Deleted adverts are always shown in the secondary text color
        val colorRes = if (isDeleted) R.color.text_secondary else status.colorRes
        Text(
            text = text,
            modifier = Modifier.padding(start = Dimens.size4x, top = Dimens.size2x, end = Dimens.size4x),
            color = colorResource(colorRes),
            style = AppTheme.typography.body2,
        )
    }
}

/**
 * One statistic: an icon and its value, both tinted with the same iconSecondary colour.
 */
@Composable
private fun StatItem(value: String, iconRes: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size4x),
            colorFilter = ColorFilter.tint(AppTheme.colors.iconSecondary),
        )

        Spacer(Modifier.width(Dimens.size1x))

        Text(
            text = value,
            color = AppTheme.colors.iconSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.body2,
        )
    }
}

/**
 * Shows the views count and the phone-views count side by side, 16dp apart.
 */
@Composable
private fun StatsRow(viewsCount: String, phoneViewCount: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        StatItem(viewsCount, R.drawable.ic_ad_detail_eye)
        StatItem(phoneViewCount, R.drawable.ic_ad_detail_person)
    }
}

/**
 * Tile for a header action: an icon above a label on backgroundOverlay. It is clipped to rounded
 * corners before background and clickable, so the ripple follows the corners. text is a string
 * resource id resolved here.
 */
@Composable
private fun TopActionButtons(
    modifier: Modifier,
    iconRes: Int,
    text: Int,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(CornerSize(Dimens.size2x)))
            .background(backgroundOverlay)
            .clickable(onClick = onClick),
    ) {
        // Equal spacers above the icon and below the label give the tile the same padding at top
        // and bottom.
        Spacer(Modifier.height(Dimens.size2x))
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(Dimens.iconSize)
                .align(Alignment.CenterHorizontally),
            tint = greyscale0,
        )
        Spacer(Modifier.height(Dimens.size1x))
        Text(
            stringResource(text),
            Modifier.align(Alignment.CenterHorizontally),
            color = colorResource(R.color.colorWhite),
            style = appTypography.caption,
        )
        Spacer(Modifier.height(Dimens.size2x))
    }
}

/**
 * Filled, full-width, 56dp button in the brand colour with a white label. text is a string
 * resource id resolved here.
 */
@Composable
private fun ActionMiddlePrimaryButton(
    iconRes: Int,
    text: Int,
    onClick: () -> Unit,
) {
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(Dimens.size2x),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.brand_color),
        ),
        onClick = onClick,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
        )
        Spacer(Modifier.width(Dimens.size1x))
        Text(
            text = stringResource(text),
            color = Color.White,
        )
    }
}

/**
 * Outlined counterpart with a transparent fill and brand-coloured content. Its border is the
 * default outlined border copied with the width raised to 2dp.
 */
@Composable
private fun ActionMiddleSecondaryButton(
    iconRes: Int,
    text: Int,
    onClick: () -> Unit,
) {
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(Dimens.size2x),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorResource(R.color.brand_color),
        ),
        border = ButtonDefaults.outlinedButtonBorder().copy(width = 2.dp),
        onClick = onClick,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
        )
        Spacer(Modifier.width(Dimens.size1x))
        Text(
            text = stringResource(text),
            color = colorResource(R.color.brand_color),
        )
    }
}

/** One history entry: date and moderator, then the action and the text when they are not empty. */
@Composable
private fun historyItem(item: HistoryLog) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(Dimens.size4x))
        // The moderator is appended after a comma only when present: created X with moderator Y
        // gives "X, Y", and with no moderator just "X".
        Text(
            text = item.created + if (item.moderator.isNullOrEmpty()) "" else ", " + item.moderator,
            style = AppTheme.typography.body2,
            color = colorResource(id = R.color.text_secondary),
        )
        if (!item.action.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.size1x))
            Text(text = item.action, style = AppTheme.typography.subtitle1.medium, color = colorResource(id = R.color.text_primary))
        }
        if (!item.text.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.size1x))
            Text(text = item.text, style = AppTheme.typography.body1, color = colorResource(id = R.color.text_primary))
        }
    }
}

/**
 * Bottom sheet listing the advert's history entries under a title. The drag handle slot is an
 * empty lambda, so no handle is drawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AdvertHistory(
    history: List<HistoryLog>,
    onDismiss: () -> Unit,
) {
    // The sheet state is remembered across recompositions, so the sheet keeps its position while
    // it stays shown.
    val modalBottomSheetState = rememberModalBottomSheetState()

    // Swiping the sheet down or tapping outside it calls onDismissRequest. The caller must then
    // clear the flag that keeps this sheet composed.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = modalBottomSheetState,
        shape = RoundedCornerShape(
            topStart = Dimens.size4x,
            topEnd = Dimens.size4x,
        ),
        containerColor = AppTheme.colors.surface,
        tonalElevation = Dimens.size4x,
        dragHandle = { },
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.activity_ad_history_title),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.h3.medium,
            )

            Spacer(modifier = Modifier.height(Dimens.size2x))

            // This LazyColumn is not inside a verticalScroll, so it needs no height cap and
            // composes entries only as they scroll into view.
            LazyColumn {
                items(history) {
                    historyItem(it)
                }
            }
        }
    }
}
