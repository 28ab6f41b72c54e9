package app.device

/**
 * A row of the third-party accounts list; [type] is its view type (0 account, 1 description).
 */
interface Typed {
    val type: Int
}
