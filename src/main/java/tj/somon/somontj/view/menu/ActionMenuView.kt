package tj.somon.somontj.view.menu

import android.content.Context
import android.util.AttributeSet

/** Root of the menu_item_2 layout: AppCompat's action menu view. */
class ActionMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.ActionMenuView(context, attrs)
