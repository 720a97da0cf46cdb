/*
 * Draws a horizontal, lazily composed strip of attributes. Each one shows an optional remote icon
 * followed by its trimmed value and unit. AttributesRow walks the list by index and draws each
 * entry through AttributeCompose. It then puts that entry's own splitter text after it, except
 * after the last one.
 */
package com.syverix.coreui.items.attribute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import coil3.compose.AsyncImage
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens

@Composable
fun AttributesRow(
    textColor: Color,
    attributes: List<Attribute>,
    modifier: Modifier = Modifier,
) {
    // An empty list composes nothing, so the given modifier's padding or size is not applied
    // either.
    if (attributes.isNotEmpty()) {
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(Dimens.size0x)
        ) {
            itemsIndexed(attributes) { index, attribute ->
                AttributeCompose(textColor, attribute)

                // The separator comes from the current entry, not the next one. For three
                // attributes, the splitters of entries 0 and 1 are shown and entry 2's is never
                // drawn.
                if (index < attributes.lastIndex) {
                    Text(
                        modifier = Modifier.width(Dimens.size4x),
                        text = attribute.splitter,
                        style = AppTheme.typography.body2,
                        color = textColor,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

@Composable
fun AttributeCompose(textColor: Color, attribute: Attribute, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Null and empty URLs both skip the icon and its end padding, so the text starts flush.
        if (!attribute.iconUrl.isNullOrEmpty()) {
            AsyncImage(
                modifier = Modifier
                    .padding(end = Dimens.size1x)
                    .size(Dimens.iconSize),
                model = attribute.iconUrl,
                contentDescription = null,
            )
        }

        // Parts that are blank after trimming are dropped, so no stray space appears. Value " 5 "
        // with unit "" gives "5", while "5" and "kg" give "5 kg".
        val attrText = listOfNotNull(
            attribute.value.trim(),
            attribute.measureUnit.trim(),
        ).filter { it.isNotEmpty() }.joinToString(" ")

        Text(
            text = attrText,
            style = AppTheme.typography.body2,
            color = textColor,
        )
    }
}
