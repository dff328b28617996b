/*
 * One menu row's label, icon and color ids, and tap action.
 */
package menu

import android.view.View

class MenuItem(val label: String, val icon: Int, val color: Int, val onClick: (View) -> Unit)
