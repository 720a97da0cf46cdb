package tj.somon.somontj.view.menu

import android.content.Context
import android.util.AttributeSet

/**
 * Root of the app's abc_menu_item_view, which replaces AppCompat's layout of the same name, so it
 * has to be AppCompat's menu item view.
 */
@Suppress("RestrictedApi")
class ListMenuItemView(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.view.menu.ListMenuItemView(context, attrs)
