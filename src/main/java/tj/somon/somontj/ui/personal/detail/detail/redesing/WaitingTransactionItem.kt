/*
 * Draws one pending-transaction row in a lazy list: the transaction name, then a cancel-payment
 * link that sends a CancelOrder event to the callback given at construction. The row is found by
 * position, so itemIndex must lie within the list's bounds.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.textPositive
import com.syverix.theme.textPrimaryLink
import com.syverix.uneguimn.R
import tj.somon.somontj.domain.remote.WaitingTransaction

/**
 * Built once with the whole list and then invoked for each lazy-list index, so every row shares
 * one callback.
 */
internal class WaitingTransactionItem(
	private val items:List<WaitingTransaction>,
	private val onEvent: (PersonalAdCardEvent) -> Unit
) {
	@Composable
	operator fun invoke(scope: LazyItemScope,itemIndex:Int){
		val item = items.get(itemIndex)
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		){
			// A null name shows as empty text, and the cancel link below still appears.
			Text(
				text = item.name.orEmpty(),
				color = AppTheme.colors.textPositive,
				fontSize = 14.sp,
				style = AppTheme.typography.body2
			)
			Spacer(modifier = Modifier.height(Dimens.size1x))
			// A tap on a transaction with a null transactionId sends no event.
			Text(
				text = stringResource(R.string.cancel_payment),
				modifier = Modifier
					.clickable{item.transactionId?.let{onEvent(PersonalAdCardEvent.CancelOrder(it))}} ,
				color = AppTheme.colors.textPrimaryLink,

				fontSize = 14.sp,
				style = AppTheme.typography.body2
			)
		}

	}
}
