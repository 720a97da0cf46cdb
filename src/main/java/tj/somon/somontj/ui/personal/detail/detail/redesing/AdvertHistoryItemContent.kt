/*
 * Renders one HistoryLog entry as a top-aligned, start-aligned Compose column. It shows a
 * secondary-coloured header, then optional action and text lines in primary colour. The class is a
 * composable function object taking a LazyItemScope and an index, so a lazy list can call it per
 * position against the captured items list. The scope argument is never read.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.medium
import com.syverix.uneguimn.R
import tj.somon.somontj.domain.entity.HistoryLog

private class AdvertHistoryItemContent(
    private val items: List<HistoryLog>
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Each call reads items again, so the list must not shrink below the indexes the lazy list
     * asks for.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this throws.
        val item = items[index]
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.height(Dimens.size4x))
            // The moderator is appended only when it is non-null and non-empty: created "c" with
            // moderator "m" gives "c, m", and with no moderator gives just "c".
            Text(text = (item.created + (if(item.moderator == null || item.moderator.isEmpty()) "" else ", " + item.moderator)), style = AppTheme.typography.body2, color = colorResource(id = R.color.text_secondary))
            // A null action counts as empty, so both the spacer and the line are skipped and no
            // gap is left.
            if((item.action ?: "").isNotEmpty()){
                Spacer(modifier = Modifier.height(Dimens.size1x))
                Text(text = item.action ?: "", style = AppTheme.typography.subtitle1.medium, color = colorResource(id = R.color.text_primary))
            }
            // Same rule as action: a null or empty text adds neither a spacer nor a line.
            if((item.text ?: "").isNotEmpty()){
                Spacer(modifier = Modifier.height(Dimens.size1x))
                Text(text = item.text ?: "", style = AppTheme.typography.body1, color = colorResource(id = R.color.text_primary))
            }
        }
    }
}
