package app.purchase

/**
 * One line of what a product or purchase includes (e.g. "2 per week"), as the permission lists show it.
 */
data class PermissionInfoModelView(
    val text: String
)
