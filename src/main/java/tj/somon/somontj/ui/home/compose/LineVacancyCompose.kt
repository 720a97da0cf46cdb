/*
 * Draws one vacancy ad as a tappable rounded card: an image block, then a row with the price, a
 * verification label and a favorite toggle, then the title and the city-and-time line stacked
 * below. All input comes from the LiteAd and flags passed in, and the function keeps no state of
 * its own beyond a remembered interaction source. Taps are not handled here but forwarded through
 * the callbacks: the card tap passes the whole ad, and the favorite tap passes the ad plus the new
 * flag.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow

import com.syverix.theme.AppTheme
import com.syverix.theme.AppTypography
import com.syverix.theme.Dimens
import com.syverix.theme.TextSize
import com.syverix.theme.bold
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary

import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd

@Composable
fun LineVacancyCompose(
    liteAd: LiteAd,
    showEmongolia: Boolean,
    onItemClicked: (LiteAd) -> Unit,
    onFavoriteClicked: (LiteAd, Boolean) -> Unit,
    onEmongoliaClick: (EmongoliaInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(Dimens.size2x))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple()
        ) {
            onItemClicked.invoke(liteAd)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VacancyImageBlock(liteAd)
        Spacer(modifier = Modifier.height(Dimens.size2x))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // priceText must be set before this composes, since a null value throws here; an empty
            // string draws no price, which leaves the label first in the row.
            liteAd.priceText!!.let { priceText ->
                if (priceText.isNotEmpty()) {
                    Text(
                        text = priceText,
                        style = AppTheme.typography.h3.bold
                    )
                }
            }

            // Gets the user's emongolia info, which is null when the ad has no user.
            EmongoliaLabel(
                emongoliaInfo = liteAd.user?.emongolia,
                showVerifyIcon = showEmongolia,
                modifier = Modifier
                    .padding(start = Dimens.size2x)
                    .alignByBaseline(),
                onClick = onEmongoliaClick
            )

            // Takes all leftover width, which pushes the favorite icon to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            // Any value other than true, including null, shows the icon as not favorite.
            FavoriteIcon(liteAd.isFavorite == true, onFavoriteChanged = { isFavorite ->
                onFavoriteClicked(liteAd, isFavorite)
            })
        }

        Spacer(modifier = Modifier.height(Dimens.size1x))

        // A null title becomes empty, and surrounding whitespace is trimmed before at most three
        // lines are shown.
        Text(
            text = (liteAd.title ?: "").trim(),
            style = AppTheme.typography.body2,
            color = AppTheme.colors.textPrimary,
            fontSize = TextSize.SM.value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Spacer(modifier = Modifier.height(Dimens.size1x))

        // Missing text becomes empty; the line is capped at two lines.
        Text(
            text = liteAd.cityAndTimeText ?: "",
            style = AppTheme.typography.body2,
            color = AppTheme.colors.textSecondary,
            fontSize = TextSize.SM.value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

    }
}
