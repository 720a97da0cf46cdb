/*
 * Provides Compose pieces for modal dialogs: a card layout with an optional title, a message and
 * one or two text buttons, and a wrapper that shows any content in a platform Dialog only while a
 * DialogState reports it is showing. A helper builds that state through rememberSaveable so it
 * survives recreation. The state from rememberDialogState goes to StateDialog, and
 * DefaultInfoDialogView can serve as its content.
 */
package com.syverix.coreui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.medium
import com.syverix.uneguimn.R

@Composable
fun DefaultInfoDialogView(
    title: String? = null,
    message: String,
    @StringRes positiveBtnRes: Int = R.string.btn_apply,
    onPositiveClick: () -> Unit,
    @StringRes negativeBtnRes: Int? = null,
    onNegativeClick: (() -> Unit)? = null,
) {
    // Used both as the Column's inset and as an extra top gap above the title and the button row.
    val padding = Dimens.size6x
    val spacing = Dimens.size2x

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.surface_primary)),
        shape = ShapeDefaults.Large,
    ) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title's top padding adds to the Column padding, so a titled dialog has a larger
            // top inset than an untitled one.
            title?.let {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = padding),
                    style = AppTheme.typography.h2,
                )
            }
            // With a title, the message gets size4x on top of the spacedBy spacing; without one,
            // only the Column padding sits above it.
            Text(
                text = message,
                modifier = Modifier.padding(top = if (title != null) Dimens.size4x else Dimens.size0x),
                style = AppTheme.typography.body2,
            )
            // End arrangement keeps the buttons at the right edge, with the negative one placed
            // before the positive one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = padding),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The negative button appears only when a resource is given; if onNegativeClick is
                // null, tapping it does nothing.
                negativeBtnRes?.let {
                    Text(
                        text = stringResource(negativeBtnRes),
                        modifier = Modifier
                            .padding(Dimens.size4x)
                            .clickable {
                                onNegativeClick?.invoke()
                            },
                        color = colorResource(R.color.brand_color),
                        style = AppTheme.typography.subtitle1.medium,
                    )
                }
                Text(
                    text = stringResource(positiveBtnRes),
                    modifier = Modifier
                        .clickable {
                            onPositiveClick()
                        }
                        .padding(Dimens.size4x),
                    color = colorResource(R.color.brand_color),
                    style = AppTheme.typography.subtitle1.medium,
                )
            }
        }
    }
}

@Composable
fun StateDialog(
    dialogState: DialogState,
    dismissible: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Nothing is composed while isShowing is false.
    if (dialogState.isShowing) {
        Dialog(
            onDismissRequest = {
                if (dismissible) {
                    dialogState.hide()
                    onDismiss?.invoke()
                }
            },
            content = content,
        )
    }
}

@Composable
fun rememberDialogState(dismissible: Boolean = false): DialogState {
    // The dismissible value is only used when the state is first created or restored, and it is
    // separate from StateDialog's own dismissible parameter.
    return rememberSaveable(saver = DialogState.Saver()) {
        DialogState(dismissible)
    }
}
