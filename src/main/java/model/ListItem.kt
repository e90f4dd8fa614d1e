package model

/** One row of a list note. */
data class ListItem(@JvmField var text: String, @JvmField var checked: Boolean)
