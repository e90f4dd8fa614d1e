package app.pool

import androidx.recyclerview.widget.RecyclerView

/** The view pool a notes adapter shares among its note holders. */
typealias ViewPool = RecyclerView.RecycledViewPool
