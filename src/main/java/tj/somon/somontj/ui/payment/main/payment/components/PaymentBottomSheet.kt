/*
 * Shows a modal bottom sheet with one input field, a message line and a confirm button, all driven
 * by the PaymentDialogState passed in. Edits and taps go back out through the callbacks, and the
 * field never keeps its own text, so a change appears only once the caller feeds it back through
 * state.value. DialogType.ADD_MONEY makes the field digits-only with a numeric keyboard; every
 * other type uppercases the input and spreads the letters apart. The only local state is the focus
 * requester and a focus flag, which together drive the initial focus and the border colour.
 */
package tj.somon.somontj.ui.payment.main.payment.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syverix.coreui.compose.AppButton
import com.syverix.coreui.compose.AppCircularProgressIndicator
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.medium
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R

import tj.somon.somontj.ui.payment.main.payment.util.DialogType
import tj.somon.somontj.ui.payment.main.payment.util.PaymentDialogState

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun PaymentBottomSheet(
    visible: Boolean,
    state: PaymentDialogState,
    onValueChange: (String) -> Unit,
    onConfirmClickAction: () -> Unit,
    onDismissClickAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before any remember call drops the sheet state and focus flag while hidden, so
    // each reopening starts collapsed with an unfocused flag and runs the open-time effect again.
    if (!visible) return

    // One requester is shared by the field's focusRequester modifier and the open-time effect,
    // which is how the effect can focus a field composed later inside the sheet.
    val focusRequester = remember { FocusRequester() }

    // The numeric keyboard is only a hint to the input method; the digit filter in onValueChange
    // is what actually keeps letters out of an ADD_MONEY value.
    val keyboardOptions = KeyboardOptions(
        keyboardType = if (state.type == DialogType.ADD_MONEY) KeyboardType.Number else KeyboardType.Text
    )
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )
    // Written by the field's onFocusChanged and read when choosing the border colour, so focusing
    // the field recomposes the border.
    val focused = remember { mutableStateOf(false)}

    ModalBottomSheet(
        onDismissRequest = { onDismissClickAction() },
        modifier = modifier,
        sheetState = sheetState
    ) {
        // The sheet composes its content in a window of its own, after this function: read there,
        // the field is attached when the effect runs and the keyboard is the sheet window's. Unit
        // key runs this once each time the sheet opens, focusing the field and raising the keyboard.
        val keyboardController = LocalSoftwareKeyboardController.current
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.size4x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = AbsoluteAlignment.Left
        ) {
            Text(
                text = state.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                color = MaterialTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.h3.medium
            )

            // The border picks its colour by priority: an error wins over focus, so a focused
            // field with isError set shows the error colour; unfocused and error-free gives a
            // transparent border.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.size14x)
                    .border(
                        Dimens.size1dp,
                        when {
                            state.isError -> MaterialTheme.colorScheme.error
                            focused.value -> MaterialTheme.colorScheme.primary
                            else -> Color.Transparent
                        },
                        RoundedCornerShape(Dimens.size2x)
                    )
                    .background(
                        MaterialTheme.colorScheme.backgroundTertiary,
                        RoundedCornerShape(Dimens.size2x)
                    )
                    .padding(
                        horizontal = Dimens.size4x,
                        vertical = Dimens.size3x
                    ),
                contentAlignment = Alignment.Center
            ) {

                BasicTextField(
                    value = if (state.type == DialogType.ADD_MONEY) state.value else state.value.uppercase(),
                    onValueChange = {
                        if (state.type == DialogType.ADD_MONEY) {
                            // A rejected edit calls nothing, so state.value stays as it was and
                            // the field keeps its old text; typing "12a" over "12" is dropped. An
                            // empty string passes all(), so clearing the field is reported.
                            if (it.all { char -> char.isDigit() })
                            onValueChange(it)
                        } else {
                            // The caller always receives capitals, so "ab1" arrives as "AB1"
                            // whatever the keyboard sent.
                            onValueChange(it.uppercase())
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            focused.value = focusState.isFocused
                        },
                    textStyle = AppTheme.typography.subtitle1.copy(
                        color = if (state.isError) MaterialTheme.colorScheme.error
                        else MaterialTheme.colorScheme.textPrimary,
                        letterSpacing = if (state.type == DialogType.ADD_MONEY) (0).sp else 8.sp,
                    ),
                    keyboardOptions = keyboardOptions,
                    singleLine = true,
                    cursorBrush = SolidColor(
                        if (state.isError) MaterialTheme.colorScheme.error
                        else MaterialTheme.colorScheme.textPrimary
                    ),
                    decorationBox = { innerTextField ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The hint is tested against the raw state.value rather than the
                                // uppercased display; both are empty together, so the result is
                                // the same.
                                if (state.value.isEmpty()) {
                                    Text(
                                        text = state.hint,
                                        color = MaterialTheme.colorScheme.textSecondary,
                                        style = AppTheme.typography.subtitle1
                                    )
                                }
                                // The inner field is drawn after the hint in the same Box, so the
                                // cursor and typed text sit on top of it at the start edge.
                                innerTextField()
                            }
                            // The currency label is shown for every dialog type, to the right of
                            // the weighted input area, which takes all the remaining width.
                            Text(
                                text = state.currency,
                                modifier = Modifier.padding(start = Dimens.size2x),
                                color = MaterialTheme.colorScheme.textSecondary,
                                style = AppTheme.typography.subtitle1
                            )
                        }
                    }
                )
            }

            // The message line is always composed, even for an empty message, and turns to the
            // error colour together with the border, text and cursor.
            Text(
                text = state.message,
                modifier = Modifier
                    .padding(top = Dimens.size1x),
                color = if (!state.isError) MaterialTheme.colorScheme.textSecondary
                else MaterialTheme.colorScheme.error,
                style = AppTheme.typography.subtitle1
            )

            Box(
                modifier = Modifier
                    .padding(vertical = Dimens.size8x)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // While loading, the button label is blanked and the button is disabled, so it
                // keeps its size and a tap cannot fire onConfirmClickAction again.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = if (state.isLoading) "" else stringResource(id = R.string.continueButton),
                    enabled = state.isConfirmEnabled && !state.isLoading,
                    onClickAction = onConfirmClickAction
                )

                if (state.isLoading) {
                    // Declared after the button in a centre-aligned Box, so the spinner is drawn
                    // over the middle of the blank button rather than beside it.
                    AppCircularProgressIndicator()
                }
            }
        }
    }
}
